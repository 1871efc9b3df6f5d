/*
 * DetailFragment subclass that binds its arguments and views and runs showDetail on the UI thread.
 * onCreate installs this fragment's notifier while init_ registers the fragment as a listener and
 * reads delta. Once the view exists, onViewCreated fires onViewChanged, which finds dateView
 * through findViewById on the stored root and logs a screen view. onDestroyView drops both the
 * root and dateView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveren.weather.R;
import com.belveren.weather.event.DetailCityEvent;
import com.mbiamont.ga_annotations.AnalyticsManager;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailFragmentWrapper
    extends DetailFragment
    implements HasViews, OnViewChangedListener {

  private View rootView;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  @Override
  public final void onCreate(final Bundle bundle) {
    // With this notifier installed, the static registration in init_ attaches to it; the previous
    // notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final View findViewById(final int id) {
    // Before onCreateView or after onDestroyView there is no root, so lookups return null.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override
  public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup,
      final Bundle bundle) {
    this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
    return rootView;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    dateView = null;
  }

  @Override
  public final void onViewCreated(final View view, final Bundle bundle) {
    super.onViewCreated(view, bundle);
    notifier.notifyViewChanged(this);
  }

  public static DetailFragmentBuilder newBuilder() {
    return new DetailFragmentBuilder();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("delta")) {
        // Without the key, delta keeps its default of 0.
        this.delta = args.getInt("delta");
      }
    }
  }

  @Override
  public final void onViewChanged(final HasViews hasViews) {
    dateView = (TextView) hasViews.findViewById(R.id.text_date);
    AnalyticsManager.getInstance().trackScreen("Be-Weather - forecasts details");
  }

  @Override
  public final void showDetail(final DetailCityEvent detailCityEvent) {
    // Posts the parent call to the main thread with zero delay, so a caller on the bus's posting
    // thread can still update views.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DetailFragmentWrapper.super.showDetail(detailCityEvent);
      }
    }, 0L);
  }
}
