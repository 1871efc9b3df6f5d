/*
 * Concrete search fragment that supplies the wiring behind CitySearchFragment's annotations.
 * onCreate loads preferences and the hasButton argument, onCreateView inflates the search layout,
 * and onViewCreated triggers onViewChanged, which looks up the views, attaches listeners and fills
 * the country list and hint. Each @UiThread method is overridden to post a Runnable through
 * UiThreadExecutor, and each @Background method to queue a task on BackgroundExecutor. The
 * super-prefixed methods expose the base code to those tasks. onDestroyView clears the view
 * fields, so later posted work sees null views.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.belveren.weather.R;
import com.belveren.weather.event.ForecastCityEvent.RequestFailedEvent;
import com.belveren.weather.event.ForecastCityEvent.ResponseErrorEvent;
import com.mbiamont.ga_annotations.AnalyticsManager;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeneratedCitySearchFragment extends CitySearchFragment implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  private View rootView;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // This fragment's notifier is swapped in so that the listener registration below attaches to
    // it. The previous notifier is restored at the end, leaving other components' registrations
    // untouched.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    // prefs and hasButton must be set before super.onCreate, because the base onCreate reads the
    // request count and tip flag from prefs.
    prefs = new WeatherPreferences(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle arguments = getArguments();
    // Without the key, hasButton keeps its current value, false on a fresh instance.
    if (arguments != null && arguments.containsKey("hasButton")) {
      hasButton = arguments.getBoolean("hasButton");
    }
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final View findViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so onViewChanged then leaves the
    // view fields null.
    return (rootView == null ? null : rootView.findViewById(id));
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Falls back to inflating the search layout when no parent class supplies a view; attachToRoot
    // is false because the fragment manager adds the view itself.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_search, container, false);
    }
    return rootView;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Nulling these releases the destroyed hierarchy and makes the null checks in posted work skip
    // it.
    rootView = null;
    sendButton = null;
    cityEdit = null;
    countryInput = null;
    locationButton = null;
  }

  @Override
  public final void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Calls back onViewChanged, since this fragment registered itself on viewChangedNotifier in
    // onCreate.
    viewChangedNotifier.notifyViewChanged(this);
  }

  public static CitySearchFragmentBuilder newBuilder() {
    return new CitySearchFragmentBuilder();
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    sendButton = (Button) hasViews.findViewById(R.id.button_send);
    cityEdit = (MaterialEditText) hasViews.findViewById(R.id.edit_city);
    countryInput = (AutoCompleteTextView) hasViews.findViewById(R.id.spinner_country);
    locationButton = (FloatingActionButton) hasViews.findViewById(R.id.fab_location);
    // Each listener is attached only if its view was found in the layout.
    if (sendButton != null) {
      sendButton.setOnClickListener(new SearchClickListener(this));
    }
    if (locationButton != null) {
      locationButton.setOnClickListener(new GeolocationClickListener(this));
    }
    if (cityEdit != null) {
      cityEdit.setOnFocusChangeListener(new EnterCityFocusLogger(this));
    }
    if (countryInput != null) {
      countryInput.setOnFocusChangeListener(new CountryFocusListener(this));
    }
    AnalyticsManager.getInstance().trackScreen("Be-Weather - search city");
    this.context = getActivity();
    FragmentActivity activity = getActivity();
    String currentCountry = null;
    // The country is looked up from the SIM ISO code. A match gives its countryName, while no
    // match gives "Unknown".
    if (CountriesRepository.findCountryByIsoCode(activity, BeUtils.getSimCountryIso2(activity)) != null) {
      if (CountriesRepository.findCountryByIsoCode(activity, BeUtils.getSimCountryIso2(activity)) != null) {
        currentCountry = CountriesRepository.findCountryByIsoCode(activity, BeUtils.getSimCountryIso2(activity)).countryName;
      }
    } else {
      currentCountry = "Unknown";
    }
    // updateHint shows it followed by " (Current position)".
    this.currentCountry = currentCountry;
    List<String> countryNames = new ArrayList<>();
    for (Country country : CountriesRepository.loadAllCountries(context)) {
      // Each entry is the name, a space and the ISO code, e.g. name "Belgium" and code "BE" give
      // "Belgium BE".
      countryNames.add(country.countryName + " " + country.countryIsoCode);
    }
    countries = countryNames;
    // countries is assigned before updateCountries is posted, so the adapter receives the complete
    // list.
    updateCountries();
    updateHint();
  }

  @Override
  public void updateHint() {
    // Posted to the main thread with no delay rather than run inline.
    UiThreadExecutor.runTask("", new UpdateHintRunnable(this), 0);
  }

  @Override
  public void updateCountries() {
    UiThreadExecutor.runTask("", new UpdateCountriesRunnable(this), 0);
  }

  @Override
  public void showRequestFailedError(final RequestFailedEvent error) {
    UiThreadExecutor.runTask("", new SearchRequestFailedRunnable(this, error), 0);
  }

  @Override
  public void showResponseErrorDialog(final ResponseErrorEvent error) {
    UiThreadExecutor.runTask("", new SearchResponseErrorRunnable(this, error), 0);
  }

  @Override
  public void returnToMainScreen() {
    UiThreadExecutor.runTask("", new ReturnToMainScreenRunnable(this), 0);
  }

  @Override
  public void showGeolocPopup() {
    // The 1000 ms delay matches the delay declared on the base showGeolocPopup.
    UiThreadExecutor.runTask("", new ShowGeolocPopupRunnable(this), 1000);
  }

  @Override
  public void loadByLocation() {
    BackgroundExecutor.execute(new LoadWeatherTask(this, "", 0, ""));
  }

  @Override
  public void loadByCity() {
    BackgroundExecutor.execute(new LoadCityTask(this, "", 0, ""));
  }

  // base implementations, run by the posted tasks
  void superUpdateHint() {
    super.updateHint();
  }

  void superShowRequestFailedError(RequestFailedEvent error) {
    super.showRequestFailedError(error);
  }

  void superShowResponseErrorDialog(ResponseErrorEvent error) {
    super.showResponseErrorDialog(error);
  }

  void superUpdateCountries() {
    super.updateCountries();
  }

  void superReturnToMainScreen() {
    super.returnToMainScreen();
  }

  void superShowGeolocPopup() {
    super.showGeolocPopup();
  }

  void superLoadByLocation() {
    super.loadByLocation();
  }

  void superLoadByCity() {
    super.loadByCity();
  }
}
