/*
 * Pager screen over MainFragment: it inflates the main layout, builds one page per stored city
 * result, and runs selected superclass methods on other threads. Tips are posted to the UI thread
 * after one second, while page changes and error dialogs are posted with no delay. refreshWeather
 * runs on a background executor. Setup follows the lifecycle: onCreate reads arguments and
 * preferences, then onViewCreated fires the notifier, whose onViewChanged binds the pager, adapter
 * and swipe listener.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.weather.R;
import com.belveren.weather.event.ForecastCityEvent;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResultPagerFragment
extends MainFragment
implements HasViews,
OnViewChangedListener {
private View rootView;
private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

@Override
public final void onCreate(Bundle bundle) {
    // The notifier swap brackets super.onCreate so the registration below lands in this fragment's
    // notifier; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    // Preferences are created before super.onCreate, so they already exist during superclass
    // creation.
    this.prefs = new WeatherPreferences(this.getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle args = this.getArguments();
    // Without a gotoEnd argument, newCity keeps its existing value.
    if (args != null && args.containsKey("gotoEnd")) {
        this.newCity = args.getBoolean("gotoEnd");
    }
    this.setHasOptionsMenu(true);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
}

@Override
public final View findViewById(int id) {
    if (this.rootView == null) {
        return null;
    }
    return this.rootView.findViewById(id);
}

@Override
public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
    if (this.rootView == null) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_main, viewGroup, false);
    }
    return this.rootView;
}

@Override
public final void onDestroyView() {
    super.onDestroyView();
    // Dropping the root and the pager makes findViewById return null and clears the pager
    // reference once the view is destroyed.
    this.rootView = null;
    this.pager = null;
}

@Override
public final void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    this.viewChangedNotifier.notifyViewChanged(this);
}

public static ResultFragmentBuilder newBuilder() {
    return new ResultFragmentBuilder();
}

@Override
public final void onViewChanged(HasViews hasViews) {
    this.pager = (ViewPager)hasViews.findViewById(R.id.pager);
    this.currentPage = 0;
    this.results = ResultStore.loadMyCityResults(this.getActivity());
    // The page count comes from the results loaded just above, so it is recounted from storage
    // each time the view is created.
    this.adapter = new ResultPagerAdapter(this.getChildFragmentManager(), this.results.size());
    this.pager.setAdapter(this.adapter);
    this.pager.addOnPageChangeListener(new PageChangeListener(this));
    // With newCity set, the requested page is results.size(). For three stored cities that is 3;
    // otherwise the pager starts at 0.
    if (this.newCity) {
        int n = this.results.size();
        this.setPage(n, false);
        return;
    }
    this.setPage(0, false);
}

@Override
public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    menuInflater.inflate(R.menu.menu_result, menu);
    super.onCreateOptionsMenu(menu, menuInflater);
}

@Override
public final boolean onOptionsItemSelected(MenuItem menuItem) {
    boolean bl = true;
    int itemId = menuItem.getItemId();
    if (itemId == R.id.add_city) {
        MainFragment.trackEvent("Be-Weather - landing page - click on \"+\" (search city)");
        Fragment fragment = new CitySearchFragmentBuilder().withButton(true).newFragment();
        this.getTransactionHandler().displayFragment(fragment);
        return bl;
    }
    if (itemId == R.id.refresh_city) {
        MainFragment.trackEvent("Be-Weather - landing page - click on refresh button");
        // The dialog is stored in the shared dialog field before the refresh starts, so code that
        // reads that field can close it when the answer comes.
        this.dialog = new MaterialDialog.Builder(this.getActivity()).content(R.string.dialog_please_wait).widgetColorRes(R.color.color_b).progress(true, 0).show();
        this.refreshWeather();
        return bl;
    }
    bl = super.onOptionsItemSelected(menuItem);
    return bl;
}

@Override
public final void showDetailsTip() {
    // Runs the superclass tip on the UI thread 1000 ms later rather than at once. The other two
    // tip methods use the same delay.
    UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public final void run() {
            ResultPagerFragment.super.showDetailsTip();
        }
    }, 1000L);
}

@Override
public final void showUpdatedTip() {
    UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public final void run() {
            ResultPagerFragment.super.showUpdatedTip();
        }
    }, 1000L);
}

@Override
public final void showHistoryTip() {
    UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public final void run() {
            ResultPagerFragment.super.showHistoryTip();
        }
    }, 1000L);
}

@Override
public final void setPage(final int page, final boolean smoothScroll) {
    // Posted to the UI thread with zero delay, so the page changes only after the current UI task
    // finishes.
    UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public final void run() {
            ResultPagerFragment.super.setPage(page, smoothScroll);
        }
    }, 0L);
}

@Override
public final void showRequestFailed(final ForecastCityEvent.RequestFailedEvent requestFailedEvent) {
    // Posted with no delay so the superclass error dialog is built on the UI thread, whichever
    // thread called this.
    UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public final void run() {
            ResultPagerFragment.super.showRequestFailed(requestFailedEvent);
        }
    }, 0L);
}

@Override
public final void showResponseError(final ForecastCityEvent.ResponseErrorEvent responseErrorEvent) {
    UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public final void run() {
            ResultPagerFragment.super.showResponseError(responseErrorEvent);
        }
    }, 0L);
}

@Override
public final void refreshWeather() {
    // Runs the superclass refresh off the UI thread. Any Throwable is passed to the default
    // uncaught handler along with the current thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

        @Override
        public final void execute() {
            try {
                ResultPagerFragment.super.refreshWeather();
            }
            catch (Throwable throwable) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            }
        }
    });
}
}
