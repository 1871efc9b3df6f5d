/*
 * Creates, binds, measures and lays out header views for a RecyclerView, keeping one View per
 * header id so every item with that id reuses the same instance. The adapter supplies ids and view
 * holders, and the orientation resolver decides which axis gets the parent's exact size. Callers
 * compare returned views by identity to tell whether an item falls under a given header.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderViewCache {
    final StickyHeaderAdapter adapter;
    final OrientationResolver orientationResolver;
    /**
     * Keyed by header id, not position. This class never removes entries, so a header keeps its
     * first binding even if the adapter's data for that id changes later.
     */
    final LongSparseArray<View> views = new LongSparseArray<>();

    public HeaderViewCache(
            StickyHeaderAdapter adapter,
            OrientationResolver orientationResolver) {
        this.adapter = adapter;
        this.orientationResolver = orientationResolver;
    }

    public View getHeaderView(RecyclerView parent, int itemPosition) {
        long headerId = adapter.getHeaderId(itemPosition);
        View headerView = views.get(headerId);
        if (headerView == null) {
            final RecyclerView.ViewHolder viewHolder = adapter.onCreateHeaderViewHolder(parent);
            // Bound with the first position that asked for this id; later positions with the same
            // id get this view without being rebound.
            adapter.onBindHeaderViewHolder(viewHolder, itemPosition);
            headerView = viewHolder.itemView;
            // Headers without layout params get WRAP_CONTENT on both axes, because the measure
            // specs below read width and height from them.
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                );
            }

            int widthSpec;
            int heightSpec;

            // In a vertical list the header gets the parent's exact width and any height it needs;
            // in a horizontal list the height is exact and the width is free.
            if (orientationResolver.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }

            // getChildMeasureSpec subtracts the padding and applies the header's own size rule.
            // For example, MATCH_PARENT in a 1080-wide parent with 16 padding on each side gives
            // EXACTLY 1048.
            int childWidth = ViewGroup.getChildMeasureSpec(
                    widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    headerView.getLayoutParams().width
            );

            int childHeight = ViewGroup.getChildMeasureSpec(
                    heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    headerView.getLayoutParams().height
            );
            headerView.measure(childWidth, childHeight);
            // Laid out at 0,0 so its bounds equal its measured size; StickyHeadersDecoration
            // places it by translating the canvas before drawing.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

            views.put(headerId, headerView);
        }
        return headerView;
    }
}
