/*
 * Base fragment with one static helper that builds an analytics event under category "Be-Weather"
 * and action "on_click" with the caller's label, then sends it.
 */
package unnamed;

import com.github.badoualy.ui.fragment.BaseFragment;
import com.mbiamont.ga_annotations.AnalyticsManager;
import com.mbiamont.ga_annotations.Event;

public class AnalyticsFragment extends BaseFragment {


  public static void trackEvent(String label) {
    Event event = new Event.Builder().withCategory("Be-Weather")
        .withAction("on_click")
        .withLabel(label)
        .build();
    AnalyticsManager.getInstance().trackEvent(event);
  }
}
