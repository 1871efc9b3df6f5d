/*
 * Pages through the results marked as my-city in a ViewPager and reacts to forecast events from
 * EventBus. onCreate may schedule one of three tips, depending on the request count. Between
 * onStart and onStop the fragment is subscribed, and sticky events arrive on registration. A
 * ForecastCityEvent reloads the results and rebuilds the pager adapter and the drawer. Failure and
 * error events cancel the dialog field, stop further delivery and hand off to the dialog helpers.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.weather.R;
import com.belveren.weather.activity.MainActivity_;
import com.belveren.weather.event.ForecastCityEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Main
 */
@EFragment(R.layout.fragment_main)
@OptionsMenu(R.menu.menu_result)
public class MainFragment extends AnalyticsFragment {

	@FragmentArg
	public boolean newCity;

	@ViewById(R.id.pager)
	ViewPager pager;

	@Pref
	public WeatherPreferences prefs;

	ResultPagerAdapter adapter;

	List<CityForecast> results;

	MaterialDialog dialog;

	int currentPage;

	private Context context;

	@Override
	public CharSequence getTitle() {
		return "";
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// Kept because the tip methods run a second later and build their dialogs from this
		// context.
		context = getActivity();
		// Each tip is tied to one request count (2, 3 or 4), and its flag is cleared before it
		// shows, so each appears at most once; a count of 3 with tip 3 still flagged schedules
		// only the updated tip.
		if (prefs.getRequestCount().get() == 2 && prefs.isTip2Shown().get()) {
			prefs.isTip2Shown().put(false);
			showDetailsTip();
		}

		if (prefs.getRequestCount().get() == 3 && prefs.isTip3Shown().get()) {
			prefs.isTip3Shown().put(false);
			showUpdatedTip();
		}
		if (prefs.getRequestCount().get() == 4 && prefs.isTip4Shown().get()) {
			prefs.isTip4Shown().put(false);
			showHistoryTip();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each handler removes its sticky copy, so a later onStart does not replay the same event.
		EventBus.getDefault().registerSticky(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	protected int getDisplayFlags() {
		return 4;
	}

	/**
	 * Runs off the main thread and reads the city from the pager's current page, so it relies on
	 * adapter having been set by onEventMainThread.
	 */
	@Background
	public void refreshWeather() {
		CityWeatherRequests.requestForecastByCity(
			currentFragment().city.location, currentFragment().city.country
		);
	}

	public void onEventMainThread(ForecastCityEvent event) {
		if (dialog != null) {
			dialog.cancel();
		}

		results.clear();
		results = ResultStore.loadMyCityResults(getActivity());
		// The adapter holds the page count, so a new one takes the reloaded results.
		adapter = new ResultPagerAdapter(getChildFragmentManager(), results.size());
		pager.setAdapter(adapter);

		// Jumps to the first page, which is the newest result because the query orders by date
		// descending.
		setPage(0, true);
		((MainActivity_) getActivity()).rebuildDrawerItems();

		EventBus.getDefault().removeStickyEvent(event);

	}

	/**
	 * Runs on the UI thread after 1000 ms. The popup has a white background, a primary-coloured OK
	 * button and the item_popup layout, which is filled only when a custom view exists.
	 */
	@UiThread(delay = 1000)
	public void showDetailsTip() {
		MaterialDialog dialog = new MaterialDialog.Builder(context)
			.backgroundColor(context.getResources().getColor(R.color.md_white_1000))
			.customView(R.layout.item_popup, true).positiveText(R.string.dialog_ok)
			.positiveColor(context.getResources().getColor(R.color.primary))
			.onPositive(DetailsTipClickListener.create(this))
			.build();

		if (dialog.getCustomView() != null) {
			((TextView) dialog.getCustomView().findViewById(R.id.lbl_title))
				.setText(R.string.popup_details_title);
			((TextView) dialog.getCustomView().findViewById(R.id.lbl_message))
				.setText(R.string.popup_details_message);
			((ImageView) dialog.getCustomView().findViewById(R.id.img))
				.setImageResource(R.drawable.img_t2);
		}
		dialog.show();
	}

	/**
	 * Same popup as the details tip, with the updated texts and image; TipOkT3Listener handles OK.
	 */
	@UiThread(delay = 1000)
	public void showUpdatedTip() {
		MaterialDialog dialog = new MaterialDialog.Builder(context)
			.backgroundColor(context.getResources().getColor(R.color.md_white_1000))
			.customView(R.layout.item_popup, true).positiveText(R.string.dialog_ok)
			.positiveColor(context.getResources().getColor(R.color.primary))
			.onPositive(TipOkT3Listener.create(this)).build();

		if (dialog.getCustomView() != null) {
			((TextView) dialog.getCustomView().findViewById(R.id.lbl_title))
				.setText(R.string.popup_updated_title);
			((TextView) dialog.getCustomView().findViewById(R.id.lbl_message))
				.setText(R.string.popup_updated_message);
			((ImageView) dialog.getCustomView().findViewById(R.id.img))
				.setImageResource(R.drawable.img_t3);
		}
		dialog.show();
	}

	/**
	 * Same popup, with the history texts and image; TipOkT4Listener handles OK.
	 */
	@UiThread(delay = 1000)
	public void showHistoryTip() {
		MaterialDialog dialog = new MaterialDialog.Builder(context)
			.backgroundColor(context.getResources().getColor(R.color.md_white_1000))
			.customView(R.layout.item_popup, true).positiveText(R.string.dialog_ok)
			.positiveColor(context.getResources().getColor(R.color.primary))
			.onPositive(TipOkT4Listener.create(this))
			.build();

		if (dialog.getCustomView() != null) {
			((TextView) dialog.getCustomView().findViewById(R.id.lbl_title))
				.setText(R.string.popup_history_title);
			((TextView) dialog.getCustomView().findViewById(R.id.lbl_message))
				.setText(R.string.popup_history_message);
			((ImageView) dialog.getCustomView().findViewById(R.id.img))
				.setImageResource(R.drawable.img_t4);
		}
		dialog.show();
	}

	@UiThread
	public void setPage(int position, boolean smoothScroll) {
		// Skips the move while the pager view is not bound.
		if (pager != null) {
			pager.setCurrentItem(position, smoothScroll);
		}
	}

	public final ForecastResultFragment currentFragment() {
		// Asks the adapter for the page at the pager's current index; anything other than a
		// ForecastResultFragment yields null.
		Object obj = adapter.instantiateItem(pager, pager.getCurrentItem());

		if (obj != null && obj instanceof ForecastResultFragment) {
			return (ForecastResultFragment) obj;
		}

		return null;
	}

	@SuppressWarnings({"UnusedDeclaration"})
	public void onEvent(ForecastCityEvent.RequestFailedEvent event) {
		if (dialog != null) {
			dialog.cancel();
		}
		// Stops this event from reaching later subscribers; onEvent runs on the posting thread,
		// which EventBus requires for cancelling.
		event.cancelDelivery();
		EventBus.getDefault().removeStickyEvent(event);
		// Showing goes through the @UiThread method, since this handler may run off the main
		// thread.
		showRequestFailed(event);
	}

	@UiThread
	public void showRequestFailed(ForecastCityEvent.RequestFailedEvent event) {
		if (event != null) {
			ErrorDialogHelper.handleResult((MainActivity_) getActivity(), event);
		}
	}

	@SuppressWarnings({"UnusedDeclaration"})
	public void onEvent(ForecastCityEvent.ResponseErrorEvent event) {
		if (dialog != null) {
			dialog.cancel();
		}
		// Same sequence as the request-failed case, ending with the forecast error helper.
		event.cancelDelivery();
		EventBus.getDefault().removeStickyEvent(event);
		showResponseError(event);
	}

	@UiThread
	public void showResponseError(ForecastCityEvent.ResponseErrorEvent event) {
		ForecastErrorDialogHelper.handleForecastError((MainActivity_) getActivity(), event);
	}

}
