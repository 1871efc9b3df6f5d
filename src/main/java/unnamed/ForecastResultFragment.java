/*
 * Shows one city's current weather and a four-day forecast on a pager page, and handles the bus
 * events that answer this page's requests. It registers for sticky events between onStart and
 * onStop, so answers posted while it was stopped still arrive. A request starts with showProgress
 * and fetchForecast, which tags the request with toString(). The handlers compare that tag or
 * check the open dialog to decide whether an answer belongs to this page. They then close the
 * dialog, drop the sticky event so it is not delivered again, and open the detail view or an error
 * dialog.
 */
package unnamed;

import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.weather.R;
import com.belveren.weather.activity.MainActivity_;
import com.belveren.weather.event.DetailCityEvent;
import com.belveren.weather.event.ForecastCityEvent;
import com.github.badoualy.ui.fragment.DelegateFragment;
import com.github.badoualy.ui.listener.FragmentTransactionHandler;
import com.mbiamont.ga_annotations.AnalyticsManager;
import com.mbiamont.ga_annotations.Event;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_result)
public class ForecastResultFragment
		extends DelegateFragment {
	@ViewById(value = R.id.img_day_1)
	ImageView imageDay1;
	@ViewById(value = R.id.img_day_2)
	ImageView imageDay2;
	@ViewById(value = R.id.img_day_3)
	ImageView imageDay3;
	@ViewById(value = R.id.img_day_4)
	ImageView imageDay4;
	/**
	 * Read from the fragment arguments; the pager adapter passes each page's position through its
	 * builder's setResultId.
	 */
	@FragmentArg
	int resultId;
	public CityForecast city;
	List<DayForecast> forecasts;
	/**
	 * Day offset passed as the delta to the detail screen when a matching DetailCityEvent arrives.
	 */
	int selectedDay;
	private MaterialDialog progressDialog;
	@ViewById(value = R.id.text_date)
	TextView dateText;
	@ViewById(value = R.id.text_location)
	TextView locationText;
	@ViewById(value = R.id.text_windDir)
	TextView windDirText;
	@ViewById(value = R.id.text_windSpeed)
	TextView windSpeedText;
	@ViewById(value = R.id.text_weatherCode)
	TextView weatherCodeText;
	@ViewById(value = R.id.text_humidity)
	TextView humidityText;
	@ViewById(value = R.id.text_precipitation)
	TextView precipitationText;
	@ViewById(value = R.id.text_temp)
	TextView tempText;
	@ViewById(value = R.id.text_temp_max)
	TextView tempMaxText;
	@ViewById(value = R.id.text_temp_min)
	TextView tempMinText;
	@ViewById(value = R.id.title_day_1)
	TextView titleDay1;
	@ViewById(value = R.id.title_day_2)
	TextView titleDay2;
	@ViewById(value = R.id.title_day_3)
	TextView titleDay3;
	@ViewById(value = R.id.title_day_4)
	TextView titleDay4;
	@ViewById(value = R.id.temp_day_1)
	TextView tempDay1;
	@ViewById(value = R.id.temp_day_2)
	TextView tempDay2;
	@ViewById(value = R.id.temp_day_3)
	TextView tempDay3;
	@ViewById(value = R.id.temp_day_4)
	TextView tempDay4;
	@ViewById(value = R.id.button_detail)
	ImageView detailButton;
	@ViewById(value = R.id.image_back)
	ImageView imageBack;
	@ViewById(value = R.id.image_med)
	ImageView imageMed;
	@ViewById(value = R.id.image_front)
	ImageView imageFront;
	@ViewById(value = R.id.button_day_1)
	LinearLayout dayButton1;
	@ViewById(value = R.id.button_day_2)
	LinearLayout dayButton2;
	@ViewById(value = R.id.button_day_3)
	LinearLayout dayButton3;
	@ViewById(value = R.id.button_day_4)
	LinearLayout dayButton4;

	@Override
	public void onStart() {
		super.onStart();
		// Sticky registration delivers the latest sticky event of each handled type at once, so an
		// answer posted while this page was stopped is still handled.
		EventBus.getDefault().registerSticky(this);
	}

	@Override
	public void onStop() {
		// Unregistering before super.onStop keeps handlers from touching this page's views or
		// dialog after it leaves the screen.
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the page the parent pager shows redraws on resume; the cast requires the parent
		// fragment to be a MainFragment.
		if (((MainFragment) this.getParentFragment()).currentFragment() == this) {
			this.refreshIfVisible();
		}
	}

	/**
	 * Fills every view from city and forecasts. Forecasts must hold at least five entries: index 0
	 * gives today's min and max, and indices 1 to 4 fill the four day slots, so a shorter list
	 * throws IndexOutOfBoundsException. Units are appended as plain text, so a windSpeed of 12
	 * becomes "12km/h" and a humidity of 80 becomes "80%".
	 */
	public final void updateUi() {
		this.dateText.setText(BeUtils.formatLongDate(this.city.date.longValue()));
		this.locationText.setText(this.city.location + ", " + this.city.country);
		this.windDirText.setText(this.city.windDirection);
		this.windSpeedText.setText(this.city.windSpeed + "km/h");
		this.weatherCodeText.setText(BeUtils.getWeatherDescription(this.getActivity(), this.city.weatherCode.intValue()));
		this.humidityText.setText(this.city.humidity + "%");
		this.precipitationText.setText(this.city.precipitation + "mm");
		this.tempText.setText(BeUtils.formatTemperature(this.city.temperature.intValue()));
		// The newline puts the label on a second line under the formatted temperature.
		this.tempMinText.setText(BeUtils.formatTemperature(this.forecasts.get(0).min.intValue()) + "\nmin");
		this.tempMaxText.setText(BeUtils.formatTemperature(this.forecasts.get(0).max.intValue()) + "\nmax");
		this.titleDay1.setText(BeUtils.getDayName(this.getActivity(), this.forecasts.get(1).day.intValue()));
		this.titleDay2.setText(BeUtils.getDayName(this.getActivity(), this.forecasts.get(2).day.intValue()));
		this.titleDay3.setText(BeUtils.getDayName(this.getActivity(), this.forecasts.get(3).day.intValue()));
		this.titleDay4.setText(BeUtils.getDayName(this.getActivity(), this.forecasts.get(4).day.intValue()));
		this.imageBack.setImageResource(BeUtils.getWeatherIconById(this.getActivity(), this.city.weatherCode.intValue()));
		this.imageMed.setImageResource(BeUtils.getWeatherDayIcon(this.getActivity(), this.city.weatherCode.intValue()));
		this.imageFront.setImageResource(BeUtils.getWeatherNightIcon(this.getActivity(), this.city.weatherCode.intValue()));
		this.imageDay1.setImageResource(BeUtils.getWeatherCodeIcon(this.getActivity(), this.forecasts.get(1).weatherCode.intValue()));
		this.imageDay2.setImageResource(BeUtils.getWeatherCodeIcon(this.getActivity(), this.forecasts.get(2).weatherCode.intValue()));
		this.imageDay3.setImageResource(BeUtils.getWeatherCodeIcon(this.getActivity(), this.forecasts.get(3).weatherCode.intValue()));
		this.imageDay4.setImageResource(BeUtils.getWeatherCodeIcon(this.getActivity(), this.forecasts.get(4).weatherCode.intValue()));
		// The min is wrapped in b tags so Html.fromHtml renders it bold, followed by a space and
		// the plain max.
		String tempDay1Html = "<b>" + BeUtils.formatTemperature(this.forecasts.get(1).min.intValue()) + "</b> " + BeUtils.formatTemperature(this.forecasts.get(1).max.intValue());
		this.tempDay1.setText(Html.fromHtml(tempDay1Html));
		String tempDay2Html = "<b>" + BeUtils.formatTemperature(this.forecasts.get(2).min.intValue()) + "</b> " + BeUtils.formatTemperature(this.forecasts.get(2).max.intValue());
		this.tempDay2.setText(Html.fromHtml(tempDay2Html));
		String tempDay3Html = "<b>" + BeUtils.formatTemperature(this.forecasts.get(3).min.intValue()) + "</b> " + BeUtils.formatTemperature(this.forecasts.get(3).max.intValue());
		this.tempDay3.setText(Html.fromHtml(tempDay3Html));
		String tempDay4Html = "<b>" + BeUtils.formatTemperature(this.forecasts.get(4).min.intValue()) + "</b> " + BeUtils.formatTemperature(this.forecasts.get(4).max.intValue());
		this.tempDay4.setText(Html.fromHtml(tempDay4Html));
	}

	/**
	 * Category and action are fixed, so only the label tells these click events apart.
	 */
	public static void trackEvent(String label) {
		Event event = new Event.Builder().withCategory("Be-Weather").withAction("on_click").withLabel(label).build();
		AnalyticsManager.getInstance().trackEvent(event);
	}

	/**
	 * Runs off the UI thread. If the city's date is today it requests the detail of the day,
	 * otherwise a full forecast. toString() is the key that matches the reply to this fragment.
	 */
	@Background
	public void fetchForecast(int day) {
		if (BeUtils.isSameDay(new Date(this.city.date.longValue()), new Date())) {
			CityWeatherRequests.requestCityDetail(this.city.location, this.city.country, day, this.toString());
			return;
		}
		CityWeatherRequests.requestForecastByCityTagged(this.city.location, this.city.country, this.toString());
	}

	/**
	 * The dialog is dismissed for any detail answer, but only an answer whose key equals this
	 * page's toString() opens the detail view, with selectedDay as the day delta.
	 */
	public void onEventMainThread(DetailCityEvent detailCityEvent) {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		if (detailCityEvent.key.equals(this.toString())) {
			((FragmentTransactionHandler) this.getActivity()).displayFragment(DetailFragmentWrapper.newBuilder().withDelta(this.selectedDay).create());
		}
	}

	public void onEventMainThread(ForecastCityEvent forecastCityEvent) {
		// Untagged answers (searches, refreshes) have a null key and match no page.
		if (this.toString().equals(forecastCityEvent.cityKey)) {
			// Removing the sticky event keeps it from being delivered again when a page registers
			// in a later onStart.
			this.progressDialog.cancel();
			EventBus.getDefault().removeStickyEvent(forecastCityEvent);
		}
	}

	public final void showProgress() {
		// Kept in a field so the event handlers can close it, and in the pager's, whose handlers
		// run first and may replace this page before its own handler runs.
		this.progressDialog = new MaterialDialog.Builder(this.getActivity()).widgetColorRes(R.color.color_b).content(R.string.dialog_please_wait).progress(true, 0).show();
		((MainFragment) this.getParentFragment()).dialog = this.progressDialog;
	}

	/**
	 * Does nothing while detached, because updateUi needs getActivity() for resources. Callers
	 * such as onResume and the page listener decide whether this is the visible page.
	 */
	public final void refreshIfVisible() {
		if (this.getActivity() != null) {
			this.updateUi();
		}
	}

	/**
	 * Runs on the posting thread, so the error dialog goes through showRequestFailed, which runs
	 * on the UI thread. Every registered page receives this event, with or without an open dialog.
	 */
	public void onEvent(ForecastCityEvent.RequestFailedEvent requestFailedEvent) {
		if (this.progressDialog != null) {
			this.progressDialog.cancel();
		}
		requestFailedEvent.getError();
		EventBus.getDefault().removeStickyEvent(requestFailedEvent);
		this.showRequestFailed(requestFailedEvent);
	}

	/**
	 * The UiThread annotation makes this call run on the main thread before the error dialog is
	 * built.
	 */
	@UiThread
	public void showRequestFailed(ForecastCityEvent.RequestFailedEvent requestFailedEvent) {
		ErrorDialogHelper.handleResult((MainActivity_) this.getActivity(), requestFailedEvent);
	}

	/**
	 * Same steps as the request-failed handler: cancel any dialog, drop the sticky event, then
	 * show the forecast error on the UI thread.
	 */
	public void onEvent(ForecastCityEvent.ResponseErrorEvent responseErrorEvent) {
		if (this.progressDialog != null) {
			this.progressDialog.cancel();
		}
		responseErrorEvent.getError();
		EventBus.getDefault().removeStickyEvent(responseErrorEvent);
		this.showResponseError(responseErrorEvent);
	}

	@UiThread
	public void showResponseError(ForecastCityEvent.ResponseErrorEvent responseErrorEvent) {
		ForecastErrorDialogHelper.handleForecastError((MainActivity_) this.getActivity(), responseErrorEvent);
	}

	/**
	 * A detail request refused (RequestErrorNotifier). Only the page whose "Please wait…" is open
	 * asked for it.
	 */
	public void onEventMainThread(ServerErrorEvent serverErrorEvent) {
		// The isShowing check limits handling to the page whose dialog is open. Other pages leave
		// the sticky event untouched.
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.cancel();
			EventBus.getDefault().removeStickyEvent(serverErrorEvent);
			ErrorDialogHelper.handleResult((MainActivity_) this.getActivity(), serverErrorEvent);
		}
	}

	/**
	 * A detail answered with an error code, 66 for a day without data.
	 */
	public void onEventMainThread(NetworkErrorEvent networkErrorEvent) {
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.cancel();
			EventBus.getDefault().removeStickyEvent(networkErrorEvent);
			// The code and message are repackaged as a ResponseErrorEvent so the forecast error
			// dialog shows them the same way as any other forecast error.
			ForecastErrorDialogHelper.handleForecastError((MainActivity_) this.getActivity(),
					new ForecastCityEvent.ResponseErrorEvent(networkErrorEvent.code, networkErrorEvent.message));
		}
	}
}
