/*
 * Search screen that requests a forecast either by city and country or by position, and reacts to
 * the outcome through EventBus. loadByCity and loadByLocation send the request on a background
 * thread using the cityName/countryCode or latitude/longitude fields, so those must be set first.
 * showProgress opens a waiting dialog that every result and error handler cancels. A
 * ForecastCityEvent rebuilds the drawer and opens the result pager, while the two error events
 * show dialogs. The @UiThread and @Background methods are overridden by
 * GeneratedCitySearchFragment to run on those threads.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.weather.R;
import com.belveren.weather.activity.MainActivity_;
import com.belveren.weather.event.ForecastCityEvent;
import com.belveren.weather.event.ForecastCityEvent.RequestFailedEvent;
import com.belveren.weather.event.ForecastCityEvent.ResponseErrorEvent;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_search)
public class CitySearchFragment extends AnalyticsFragment {

    /**
     * Filled from the fragment arguments by the subclass's onCreate; here it only selects the
     * value returned by getDisplayFlags.
     */
    @FragmentArg public boolean hasButton;
    @ViewById(R.id.button_send) Button sendButton;
    @ViewById(R.id.edit_city) MaterialEditText cityEdit;
    @ViewById(R.id.spinner_country) AutoCompleteTextView countryInput;
    @ViewById(R.id.fab_location) FloatingActionButton locationButton;
    @Pref public WeatherPreferences prefs;

    Context context;
    /**
     * cityName and countryCode feed loadByCity, latitude and longitude feed loadByLocation; the
     * matching pair must be set before either call.
     */
    String cityName;
    String countryCode;
    float latitude;
    float longitude;
    String currentCountry;
    List<String> countries;
    /**
     * Set only by showProgress; each event handler cancels it when present and otherwise skips it.
     */
    private MaterialDialog progressDialog;

    @Override
    public CharSequence getTitle() {
        return getString(R.string.search_title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration hands over an event posted while the fragment was stopped, such as a
        // forecast that finished in between, right after registering. onStop unregisters so a
        // stopped fragment gets no events.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The geolocation tip appears only when exactly one request has been counted and the
        // isTip1Shown flag is still true. The flag is cleared before showing, so later onCreate
        // calls skip it.
        if (prefs.getRequestCount().get() == 1 && prefs.isTip1Shown().get()) {
            prefs.isTip1Shown().put(false);
            showGeolocPopup();
        }
    }

    @UiThread
    public void updateHint() {
        // This runs posted to the UI thread, possibly after onDestroyView has nulled countryInput
        // or before onViewChanged has set currentCountry, so both are checked.
        if(currentCountry != null && countryInput != null) {
            countryInput.setHint(currentCountry + " (Current position)");
        }
    }

    @UiThread
    public void updateCountries() {
        // countries must be filled before this runs; onViewChanged builds the list just before
        // calling it.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, countries);
        countryInput.setAdapter(adapter);
    }

    @Background
    public void loadByLocation() {
        // Uses whatever latitude and longitude hold; fields never set are 0.
        CityWeatherRequests.requestForecastByLatLong(latitude, longitude);
    }

    @Background
    public void loadByCity() {
        CityWeatherRequests.requestForecastByCity(cityName, countryCode);
    }

    /**
     * progressDialog is null when the fragment was recreated after showProgress, so there is none
     * to cancel.
     */
    public void onEvent(ForecastCityEvent forecastCityEvent) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        // Any delivered forecast ends the first-launch state.
        if(prefs.isFirstLaunch().get()) {
            prefs.isFirstLaunch().put(false);
        }
        returnToMainScreen();
        getTransactionHandler().displayFragment(ResultPagerFragment.newBuilder().withGotoEnd(false).newFragment(), false, true);
        // The handled flag lets only the first delivery try to stop further subscribers from
        // receiving this event.
        if(!forecastCityEvent.handled) {
            forecastCityEvent.handled = true;
            try {
                EventBus.getDefault().cancelEventDelivery(forecastCityEvent);
            } catch (EventBusException e) {
                // A sticky delivery at registration is no post, so there is nothing to cancel.
            }
        }
        // Without removing the sticky copy, the next onStart registration would deliver the same
        // forecast again and reopen the pager.
        EventBus.getDefault().removeStickyEvent(forecastCityEvent);
    }

    public void onEvent(RequestFailedEvent error){
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        error.getError();
        // Removing the sticky copy keeps the same error dialog from reappearing on the next
        // registration. The dialog itself goes through the UI-thread method, since delivery can
        // happen on the posting thread.
        EventBus.getDefault().removeStickyEvent(error);
        showRequestFailedError(error);
    }

    @UiThread
    public void showRequestFailedError(RequestFailedEvent error) {
        // The cast requires the host activity to be MainActivity_; any other host throws
        // ClassCastException.
        ErrorDialogHelper.handleResult((MainActivity_)getActivity(), error);
    }

    public void onEvent(ResponseErrorEvent error){
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        error.getError();
        EventBus.getDefault().removeStickyEvent(error);
        showResponseErrorDialog(error);
    }

    @UiThread
    public void showResponseErrorDialog(ResponseErrorEvent error) {
        ForecastErrorDialogHelper.handleForecastError((MainActivity_) getActivity(), error);
    }

    @Override
    protected int getDisplayFlags() {
        return hasButton ? 7 : 8;
    }

    @UiThread
    public void returnToMainScreen() {
        // The kept activity, since the pager may have replaced this fragment before this runs.
        ((MainActivity_)context).rebuildDrawerItems();
    }
    public final void showProgress() {
        // Must run on the UI thread. The dialog is indeterminate and is kept so that the event
        // handlers can cancel it.
        progressDialog = new MaterialDialog.Builder(getActivity())
            .widgetColorRes(R.color.color_b)
            .content(R.string.dialog_please_wait)
            .progress(true, 0)
            .show();
    }

    @UiThread(delay = 1000)
    public void showGeolocPopup() {
        // Uses the stored context rather than getActivity, because this runs one second after
        // being posted.
        MaterialDialog tip1Dialog = new MaterialDialog.Builder(context)
                .backgroundColor(context.getResources().getColor(R.color.md_white_1000))
                .customView(R.layout.item_popup, true)
                .positiveText(R.string.dialog_ok)
                .positiveColor(context.getResources().getColor(R.color.primary))
                .onPositive((dialog, which) -> {
                    trackEvent("Be-Weather - tips - click on ok T1");
                    dialog.dismiss();
                }).build();
        // The title, message and image are filled only when the dialog built its custom view; the
        // dialog is shown either way.
        if(tip1Dialog.getCustomView() != null) {
            ((TextView) tip1Dialog.getCustomView().findViewById(R.id.lbl_title)).setText(R.string.popup_geoloc_title);
            ((TextView) tip1Dialog.getCustomView().findViewById(R.id.lbl_message)).setText(R.string.popup_geoloc_message);
            ((ImageView) tip1Dialog.getCustomView().findViewById(R.id.img)).setImageResource(R.drawable.img_t1);
        }
        tip1Dialog.show();
    }
}
