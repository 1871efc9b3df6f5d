/*
 * Reads the scroll orientation from the RecyclerView's layout manager, which must be a
 * LinearLayoutManager or a subclass. Any other manager, or none, makes it throw
 * IllegalStateException.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class OrientationResolver {
    public int getOrientation(RecyclerView parent) {
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation();
        }
        throw new IllegalStateException("StickyListHeadersDecoration can only be used with a " +
                "LinearLayoutManager.");
    }
}
