/*
 * Copies a view's margins into a new Rect as left, top, right and bottom when its layout params
 * carry margins. Otherwise, including when there are no params, it returns an empty Rect. Callers
 * may change the result freely because each call builds a new one.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class ViewMarginsReader {

    public final Rect getMargins(View headerView) {
        final ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            return new Rect(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin,
                    marginParams.bottomMargin);
        }
        return new Rect();
    }
}
