/*
 * A concrete fragment over ForecastResultFragment that supplies the lifecycle wiring. onCreate
 * reads resultId and registers for view binding, and onCreateView keeps rootView. onViewCreated
 * then fires onViewChanged, which looks up every view, attaches click listeners, picks a saved
 * city and fills the screen. Three overrides hand work to another thread by posting task objects
 * that later call the package-private superX methods, which run the base versions. View fields are
 * shared with the base class and hold views only between onViewChanged and onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveren.weather.R;
import com.belveren.weather.event.ForecastCityEvent.RequestFailedEvent;
import com.belveren.weather.event.ForecastCityEvent.ResponseErrorEvent;
import com.github.badoualy.ui.listener.FragmentTransactionHandler;
import com.mbiamont.ga_annotations.AnalyticsManager;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the result views, reads the "resultId" argument, and runs forecast fetches and error
 * displays on a background or UI thread before handing them to the base class.
 */
public final class ForecastResultFragmentWrapper extends ForecastResultFragment
    implements HasViews, OnViewChangedListener {

  /**
   * One notifier per fragment. It holds the listeners registered while onCreate swaps it in, and
   * onViewCreated fires it.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  /**
   * The root of the inflated hierarchy, set in onCreateView and cleared in onDestroyView;
   * findViewById, and so every lookup in onViewChanged, goes through it.
   */
  private View rootView;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // This fragment's notifier is swapped in only while onCreate runs, so
    // registerOnViewChangedListener attaches to it. The previous notifier is restored at the end.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    new WeatherPreferences(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle arguments = getArguments();
    // Without a "resultId" argument, the field keeps the value the base class gives it.
    if (arguments != null && arguments.containsKey("resultId")) {
      // resultId is a position in the saved city list, not a database id; loadVals later uses the
      // chosen city's own id.
      resultId = arguments.getInt("resultId");
    }
    // The argument is read before super.onCreate, so the base class already sees resultId.
    super.onCreate(savedInstanceState);
    // Without this restore, a listener registered later by other code would attach to this
    // fragment's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final View findViewById(int id) {
    // Lookups return null before onCreateView and after onDestroyView.
    return (rootView == null ? null : rootView.findViewById(id));
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // fragment_result is inflated only when the base class returns no view.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // attachToRoot is false because the fragment manager adds the returned view to container
      // itself.
      rootView = inflater.inflate(R.layout.fragment_result, container, false);
    }
    return rootView;
  }

  @Override
  public final void onDestroyView() {
    // The base teardown runs before the fields are cleared, so it can still use the views.
    super.onDestroyView();
    // Every view reference is cleared so the fragment does not keep a destroyed view hierarchy
    // while it stays alive.
    rootView = null;
    dateText = null;
    locationText = null;
    windDirText = null;
    windSpeedText = null;
    weatherCodeText = null;
    humidityText = null;
    precipitationText = null;
    tempText = null;
    tempMaxText = null;
    tempMinText = null;
    titleDay1 = null;
    titleDay2 = null;
    titleDay3 = null;
    titleDay4 = null;
    tempDay1 = null;
    tempDay2 = null;
    tempDay3 = null;
    tempDay4 = null;
    detailButton = null;
    imageBack = null;
    imageMed = null;
    imageFront = null;
    dayButton1 = null;
    dayButton2 = null;
    dayButton3 = null;
    dayButton4 = null;
    imageDay1 = null;
    imageDay2 = null;
    imageDay3 = null;
    imageDay4 = null;
  }

  @Override
  public final void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views are bound after super.onViewCreated, so onViewChanged sees the complete hierarchy.
    viewChangedNotifier.notifyViewChanged(this);
  }

  /**
   * A static factory; each call returns a new ForecastResultFragmentBuilder.
   */
  public static ForecastResultFragmentBuilder newBuilder() {
    return new ForecastResultFragmentBuilder();
  }

  /**
   * Runs once per view creation, through viewChangedNotifier. hasViews is this fragment, so each
   * lookup searches rootView.
   */
  @Override
  public final void onViewChanged(HasViews hasViews) {
    // Each cast assumes the view with that id has that widget class. A different class throws
    // ClassCastException, and a missing id leaves the field null.
    dateText = (TextView) hasViews.findViewById(R.id.text_date);
    locationText = (TextView) hasViews.findViewById(R.id.text_location);
    windDirText = (TextView) hasViews.findViewById(R.id.text_windDir);
    windSpeedText = (TextView) hasViews.findViewById(R.id.text_windSpeed);
    weatherCodeText = (TextView) hasViews.findViewById(R.id.text_weatherCode);
    humidityText = (TextView) hasViews.findViewById(R.id.text_humidity);
    precipitationText = (TextView) hasViews.findViewById(R.id.text_precipitation);
    tempText = (TextView) hasViews.findViewById(R.id.text_temp);
    tempMaxText = (TextView) hasViews.findViewById(R.id.text_temp_max);
    tempMinText = (TextView) hasViews.findViewById(R.id.text_temp_min);
    titleDay1 = (TextView) hasViews.findViewById(R.id.title_day_1);
    titleDay2 = (TextView) hasViews.findViewById(R.id.title_day_2);
    titleDay3 = (TextView) hasViews.findViewById(R.id.title_day_3);
    titleDay4 = (TextView) hasViews.findViewById(R.id.title_day_4);
    tempDay1 = (TextView) hasViews.findViewById(R.id.temp_day_1);
    tempDay2 = (TextView) hasViews.findViewById(R.id.temp_day_2);
    tempDay3 = (TextView) hasViews.findViewById(R.id.temp_day_3);
    tempDay4 = (TextView) hasViews.findViewById(R.id.temp_day_4);
    detailButton = (ImageView) hasViews.findViewById(R.id.button_detail);
    imageBack = (ImageView) hasViews.findViewById(R.id.image_back);
    imageMed = (ImageView) hasViews.findViewById(R.id.image_med);
    imageFront = (ImageView) hasViews.findViewById(R.id.image_front);
    dayButton1 = (LinearLayout) hasViews.findViewById(R.id.button_day_1);
    dayButton2 = (LinearLayout) hasViews.findViewById(R.id.button_day_2);
    dayButton3 = (LinearLayout) hasViews.findViewById(R.id.button_day_3);
    dayButton4 = (LinearLayout) hasViews.findViewById(R.id.button_day_4);
    imageDay1 = (ImageView) hasViews.findViewById(R.id.img_day_1);
    imageDay2 = (ImageView) hasViews.findViewById(R.id.img_day_2);
    imageDay3 = (ImageView) hasViews.findViewById(R.id.img_day_3);
    imageDay4 = (ImageView) hasViews.findViewById(R.id.img_day_4);
    // A listener is attached only when its view exists in the layout.
    if (dayButton1 != null) {
      // Each day button gets its own listener class holding this fragment, one class per forecast
      // slot.
      dayButton1.setOnClickListener(new ForecastDay1ClickListener(this));
    }
    if (dayButton2 != null) {
      dayButton2.setOnClickListener(new ForecastDay2ClickListener(this));
    }
    if (dayButton3 != null) {
      dayButton3.setOnClickListener(new ForecastDay3ClickListener(this));
    }
    if (dayButton4 != null) {
      dayButton4.setOnClickListener(new ForecastDay4ClickListener(this));
    }
    if (detailButton != null) {
      detailButton.setOnClickListener(new DetailsClickListener(this));
    }
    if (imageBack != null) {
      imageBack.setOnClickListener(new WeatherIconClickListener(this));
    }
    // Runs on every view creation, so recreating the view, for example after a rotation, records
    // the screen again.
    AnalyticsManager.getInstance().trackScreen("Be-Weather - landing page");
    // The list is used with isEmpty and get, so the loader must return an empty list, never null,
    // when nothing is saved.
    List<CityForecast> cities = ResultStore.loadMyCityResults(getActivity());
    // With no saved city, the search screen is shown and no forecast is loaded.
    if (cities.isEmpty()) {
      ((FragmentTransactionHandler) getActivity()).displayFragment(
          GeneratedCitySearchFragment.newBuilder().withButton(false).newFragment(), false, true);
      // no saved city yet: the search screen takes over
      return;
    } else if (cities.size() < 2) {
      // With exactly one city, resultId is ignored and the first entry is used.
      city = cities.get(0);
    } else {
      // With two or more cities, resultId must be a valid index into the list; for example, 1
      // selects the second saved city.
      city = cities.get(resultId);
    }
    // Unboxes city.id, so a saved city without an id throws NullPointerException; the days loaded
    // are keyed by that id.
    forecasts = ResultStore.loadVals(getActivity(), city.id.longValue());
    // Runs only after city and forecasts are both set, on the thread that delivered onViewChanged.
    updateUi();
  }

  @Override
  public void showRequestFailed(final RequestFailedEvent event) {
    // Posted with no delay so the base handler runs on the UI thread whichever thread delivered
    // the event.
    UiThreadExecutor.runTask("", new RequestFailedRunnable(this, event), 0);
  }

  @Override
  public void showResponseError(final ResponseErrorEvent event) {
    // The same zero-delay handoff as showRequestFailed, here for the response-error handler.
    UiThreadExecutor.runTask("", new ResponseErrorRunnable(this, event), 0);
  }

  /**
   * Returns before any data is loaded, since the base fetch runs later on a background executor;
   * callers must not expect a result right after the call.
   */
  @Override
  public void fetchForecast(final int day) {
    // The base fetch runs on a background executor, and day is passed through unchanged.
    BackgroundExecutor.execute(new LoadForecastTask(this, "", 0, "", day));
  }

  // base implementations, run by the posted tasks
  void superFetchForecast(int day) {
    // Calling super here reaches the base version, which the fetchForecast override would
    // otherwise hide from the task classes.
    super.fetchForecast(day);
  }

  /**
   * Package-private so the task classes in this package can reach the base handler; once posted,
   * it runs on the UI thread.
   */
  void superShowRequestFailed(RequestFailedEvent event) {
    super.showRequestFailed(event);
  }

  void superShowResponseError(ResponseErrorEvent event) {
    super.showResponseError(event);
  }
}
