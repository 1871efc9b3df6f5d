/*
 * HistoryFragment subclass that wires up preferences, views and data. onCreate creates prefs and
 * registers for view-change callbacks under this fragment's notifier. onCreateView keeps the root,
 * inflating fragment_history itself if the parent returns none. onViewChanged then binds the
 * recycler and loads results newer than a cut-off taken from the delay preference. It attaches the
 * adapter with sticky headers and may show the save tip.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belveren.weather.R;
import com.mbiamont.ga_annotations.AnalyticsManager;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HistoryFragmentWrapper
    extends HistoryFragment
    implements HasViews, OnViewChangedListener {

  private View rootView;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  @Override
  public final void onCreate(final Bundle bundle) {
    // With this notifier installed, init_'s static listener registration attaches to it; the
    // previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final View findViewById(final int id) {
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override
  public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup,
      final Bundle bundle) {
    this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
    // If the parent chain supplies no view, the layout named in @EFragment is inflated here.
    if (rootView == null) {
      rootView = layoutInflater.inflate(R.layout.fragment_history, viewGroup, false);
    }
    return rootView;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    recycler = null;
  }

  @Override
  public final void onViewCreated(final View view, final Bundle bundle) {
    super.onViewCreated(view, bundle);
    notifier.notifyViewChanged(this);
  }

  private void init_(Bundle savedInstanceState) {
    this.prefs = new WeatherPreferences(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public final void onViewChanged(final HasViews hasViews) {
    recycler = (RecyclerView) hasViews.findViewById(R.id.recycler_history);
    AnalyticsManager.getInstance().trackScreen("Be-Weather \u2013 history");
    long after = 0;
    // Delay 0 picks yesterday, 1 a week ago, and 2 or any other value a month ago; a stored 7, for
    // example, falls to the month cut-off.
    switch (prefs.getIdDelay().get()) {
      case 0:
        after = BeUtils.getYesterdayMillis();
        break;
      case 1:
        after = BeUtils.getWeekAgoMillis();
        break;
      case 2:
        after = BeUtils.getMonthAgoMillis();
        break;
      default:
        after = BeUtils.getMonthAgoMillis();
        break;
    }

    // Returns only results strictly newer than the cut-off, newest first.
    results = ResultStore.loadResultsAfter(getActivity(), after);

    recycler.setHasFixedSize(true);
    LinearLayoutManager lm = new LinearLayoutManager(getActivity());
    recycler.setLayoutManager(lm);
    final HistoryAdapter adapter = new HistoryAdapter(results, getActivity());
    recycler.setAdapter(adapter);
    recycler.addItemDecoration(new StickyHeadersDecoration(adapter));

    // show popup here
    if (prefs.isTip5Shown().get()) {
      prefs.isTip5Shown().put(false);
      showSaveTip();
    }
  }

  @Override
  public final void showSaveTip() {
    // Runs the parent's dialog code on the main thread after zero delay.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        HistoryFragmentWrapper.super.showSaveTip();
      }
    }, 0L);
  }
}
