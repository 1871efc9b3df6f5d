/*
 * Locates headers for the sticky-header decoration. It decides which positions start a header
 * group, how much padding limits a sticking header, and which visible child lies just past the
 * current sticky header. StickyHeadersDecoration reads the locator's package fields to share its
 * resolver, cache and margins reader.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class StickyHeaderLocator {

    final OrientationResolver orientationResolver;
    final HeaderViewCache headerViewCache;
    final ViewMarginsReader marginsProvider;

    private final StickyHeaderAdapter adapter;

    public StickyHeaderLocator(StickyHeaderAdapter adapter, HeaderViewCache headerViewCache,
                               OrientationResolver orientationResolver, ViewMarginsReader marginsProvider) {
        this.adapter = adapter;
        this.headerViewCache = headerViewCache;
        this.orientationResolver = orientationResolver;
        this.marginsProvider = marginsProvider;
    }

    public final boolean isHeaderStart(int itemPosition) {
        boolean headerStart = true;
        // A position starts a group when it is in range, its id is non-negative and its id differs
        // from the previous position's. For example, ids 0,0,1,1 give starts at positions 0 and 2.
        headerStart &= !(itemPosition < 0 || itemPosition >= adapter.getItemCount());
        if (headerStart) {
            final long headerId = adapter.getHeaderId(itemPosition);
            headerStart &= headerId >= 0;
            headerStart &= itemPosition == 0
                    || headerId != adapter.getHeaderId(itemPosition - 1);
        }
        return headerStart;
    }

    /**
     * Padding counts only when the layout manager clips to it; otherwise headers stick at edge 0.
     */
    static int getTopClipPadding(RecyclerView rv) {
        if (rv.getLayoutManager().getClipToPadding()) {
            return rv.getPaddingTop();
        }
        return 0;
    }

    static int getLeftClipPadding(RecyclerView rv) {
        if (rv.getLayoutManager().getClipToPadding()) {
            return rv.getPaddingLeft();
        }
        return 0;
    }

    /**
     * Returns the first visible child that is unplaced, has a different header, or whose
     * margin-adjusted leading edge lies past the header's far edge plus the header's own margins.
     * Returns null when every child is covered.
     */
    View findStickyHeaderView(RecyclerView recyclerView, View headerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            final View child = recyclerView.getChildAt(i);
            boolean pullsStickyHeaderAway = false;

            final int orientation = orientationResolver.getOrientation(recyclerView);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final Rect childMargins = marginsProvider.getMargins(headerView);
            final int childPosition = recyclerView.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION) {
                // An identity check works because the cache hands out one View per header id.
                boolean isChildHeader = headerViewCache.getHeaderView(recyclerView, childPosition) == headerView;
                if (isChildHeader) {
                    if (orientation == LinearLayoutManager.VERTICAL) {
                        if (child.getTop() - layoutParams.topMargin <= headerView.getBottom() + childMargins.bottom + childMargins.top) {
                            pullsStickyHeaderAway = true;
                        }
                    } else {
                        if (child.getLeft() - layoutParams.leftMargin <= headerView.getRight() + childMargins.right + childMargins.left) {
                            pullsStickyHeaderAway = true;
                        }
                    }
                }
            }

            if (!pullsStickyHeaderAway) {
                return child;
            }
        }
        return null;
    }
}
