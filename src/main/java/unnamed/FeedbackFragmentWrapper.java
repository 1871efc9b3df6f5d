/*
 * FeedbackFragment subclass that keeps the inflated root so findViewById can search it, and fires
 * its view-changed notifier once the view is created. It registers no listener of its own, so the
 * notifier swap in onCreate only covers registrations made during super.onCreate.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackFragmentWrapper
    extends FeedbackFragment
    implements HasViews {

  private View rootView;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  @Override
  public final void onCreate(final Bundle bundle) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final View findViewById(final int id) {
    // Returns null while no view exists, whether before onCreateView or after onDestroyView.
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
  }

  @Override
  public final void onViewCreated(final View view, final Bundle bundle) {
    super.onViewCreated(view, bundle);
    notifier.notifyViewChanged(this);
  }
}
