/*
 * Draws a header before the first item of each group in a RecyclerView and pins the topmost
 * group's header to the padding edge until the next header pushes it out. getItemOffsets reserves
 * space before each group's first item. onDrawOver then draws the cached header views over the
 * children by translating the canvas. The public constructor passes one adapter and one
 * orientation resolver to the cache, the locator and the clip settings, so all of them agree on
 * groups and axis.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public final class StickyHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    private final HeaderViewCache headerViewCache;
    private final OrientationResolver orientationResolver;
    /**
     * Refilled on each onDrawOver with every drawn header's rectangle, keyed by adapter position,
     * and cleared at the start of each pass.
     */
    private final SparseArray<Rect> headerRects = new SparseArray<>();
    private final ViewMarginsReader marginsProvider;
    private final DecorationDependencies dependencies;
    private final StickyHeaderLocator headerLocator;

    public StickyHeadersDecoration(StickyHeaderAdapter adapter) {
        this(adapter, new OrientationResolver(), new ViewMarginsReader());
    }

    private StickyHeadersDecoration(StickyHeaderAdapter adapter,
                                    OrientationResolver orientationResolver, ViewMarginsReader marginsProvider) {
        // ViewMarginsReader holds no state, so the separate reader that DecorationDependencies
        // creates returns the same margins as marginsProvider.
        this(
                adapter,
                orientationResolver,
                marginsProvider,
                new DecorationDependencies(orientationResolver),
                new HeaderViewCache(adapter, orientationResolver));
    }

    private StickyHeadersDecoration(StickyHeaderAdapter adapter,
                                    OrientationResolver orientationResolver,
                                    ViewMarginsReader marginsProvider,
                                    DecorationDependencies dependencies,
                                    HeaderViewCache headerViewCache) {
        this(
                adapter,
                dependencies,
                orientationResolver,
                marginsProvider,
                headerViewCache,
                new StickyHeaderLocator(adapter, headerViewCache, orientationResolver, marginsProvider)
        );
    }

    private StickyHeadersDecoration(StickyHeaderAdapter adapter,
                                    DecorationDependencies dependencies, OrientationResolver orientationResolver,
                                    ViewMarginsReader marginsProvider, HeaderViewCache headerViewCache,
                                    StickyHeaderLocator headerLocator) {
        this.adapter = adapter;
        this.headerViewCache = headerViewCache;
        this.orientationResolver = orientationResolver;
        this.dependencies = dependencies;
        this.marginsProvider = marginsProvider;
        this.headerLocator = headerLocator;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildAdapterPosition(view);
        // Children without an adapter position, and items that do not start a group, keep whatever
        // offsets super set.
        if (itemPosition == RecyclerView.NO_POSITION
                || !headerLocator.isHeaderStart(itemPosition)) {
            return;
        }

        // This lookup also creates and measures the header on first use, so its size is known
        // before the first draw.
        View headerView = headerViewCache.getHeaderView(parent, itemPosition);
        int orientation = orientationResolver.getOrientation(parent);
        Rect headerMargins = marginsProvider.getMargins(headerView);

        // The space equals the header's size plus both of its margins on the scroll axis. For
        // example, a 48px header with an 8px top margin and a 4px bottom margin reserves 60px
        // above the item.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = headerView.getHeight() + headerMargins.top + headerMargins.bottom;
        } else {
            outRect.left = headerView.getWidth() + headerMargins.left + headerMargins.right;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Cleared first, so rectangles from the previous frame cannot survive the early return
        // below.
        headerRects.clear();

        if (parent.getChildCount() <= 0 || adapter.getItemCount() <= 0) {
            return;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            final View view = parent.getChildAt(i);
            int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition == RecyclerView.NO_POSITION) {
                continue;
            }

            // Draws for the child at index 0 whenever its item has a header id, which makes that
            // header the sticky one, and for any other child that starts a group.
            if (!(hasHeaderAt(i, itemPosition) || headerLocator.isHeaderStart(itemPosition))) {
                continue;
            }

            View headerView = headerViewCache.getHeaderView(parent, itemPosition);
            // Only the sticky header takes part in the push-away step below.
            boolean firstHeader = hasHeaderAt(i, itemPosition);
            int orientation = headerLocator.orientationResolver.getOrientation(parent);
            Rect headerMargins = headerLocator.marginsProvider.getMargins(headerView);
            int left;
            int top;
            if (orientation == LinearLayoutManager.VERTICAL) {
                left = view.getLeft() + headerMargins.left;
                // The header sits just above its item but never above the clip padding plus its
                // top margin; this clamp pins it. For example, item top 20, header height 48, no
                // margins or padding: max(20 - 48, 0) = 0.
                top = Math.max(view.getTop() - headerView.getHeight() - headerMargins.bottom,
                        StickyHeaderLocator.getTopClipPadding(parent) + headerMargins.top);
            } else {
                top = view.getTop() + headerMargins.top;
                left = Math.max(view.getLeft() - headerView.getWidth() - headerMargins.right,
                        StickyHeaderLocator.getLeftClipPadding(parent) + headerMargins.left);
            }
            // Width and height come from the layout HeaderViewCache did at 0,0, so they equal the
            // measured size.
            Rect headerOffset = new Rect(left, top, headerView.getWidth() + left, headerView.getHeight() + top);

            if (firstHeader) {
                // check whether the next header is close enough to push the sticky one away
                View stickyHeaderView = headerLocator.findStickyHeaderView(parent, headerView);
                // findStickyHeaderView gives the first child not covered by this header, normally
                // the first item of the next group.
                int headerPosition = parent.getChildAdapterPosition(stickyHeaderView);
                boolean reachingNextHeader = false;
                // The push test applies only when that child starts a group of its own, at a
                // position above 0.
                if (headerPosition != RecyclerView.NO_POSITION && headerPosition > 0
                        && headerLocator.isHeaderStart(headerPosition)) {
                    View previousHeaderView = headerLocator.headerViewCache.getHeaderView(parent, headerPosition);
                    Rect previousMargins = headerLocator.marginsProvider.getMargins(previousHeaderView);
                    Rect currentMargins = headerLocator.marginsProvider.getMargins(headerView);
                    if (headerLocator.orientationResolver.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                        // previousHeaderView is the header cached for that child. This tests
                        // whether that header's top edge, found by subtracting its height and
                        // margins from the child's top, is above the sticky header's bottom plus
                        // the top padding and margins. Example with no margins or padding: child
                        // top 90, both headers 48 tall, 42 < 48, so the header is pushed.
                        reachingNextHeader = stickyHeaderView.getTop() - previousMargins.bottom
                                - previousHeaderView.getHeight() - previousMargins.top
                                < parent.getPaddingTop() + headerView.getBottom() + currentMargins.top
                                + currentMargins.bottom;
                    } else {
                        reachingNextHeader = stickyHeaderView.getLeft() - previousMargins.right
                                - previousHeaderView.getWidth() - previousMargins.left
                                < parent.getPaddingLeft() + headerView.getRight() + currentMargins.left
                                + currentMargins.right;
                    }
                }

                if (reachingNextHeader) {
                    // Same arguments as the lookup above, so this yields the same child and its
                    // cached header.
                    View nextHeaderView = headerLocator.findStickyHeaderView(parent, headerView);
                    int nextHeaderPosition = parent.getChildAdapterPosition(nextHeaderView);
                    View nextPreviousHeaderView = headerLocator.headerViewCache.getHeaderView(parent, nextHeaderPosition);
                    int nextOrientation = headerLocator.orientationResolver.getOrientation(parent);
                    Rect nextMargins = headerLocator.marginsProvider.getMargins(nextPreviousHeaderView);
                    Rect currentMargins = headerLocator.marginsProvider.getMargins(headerView);
                    if (nextOrientation == LinearLayoutManager.VERTICAL) {
                        int topStart = StickyHeaderLocator.getTopClipPadding(parent) + currentMargins.top;
                        int topLimit = currentMargins.bottom + topStart;
                        // With no margins or padding, topLimit is 0. For child top 90 and two 48px
                        // headers, offset = 90 - 48 - 48 - 0 = -6, so the sticky header moves up
                        // 6px and its bottom meets the next header's top at 42.
                        int offset = nextHeaderView.getTop() - nextPreviousHeaderView.getHeight()
                                - nextMargins.bottom - nextMargins.top - headerView.getHeight() - topLimit;
                        if (offset < topLimit) {
                            headerOffset.top = offset + headerOffset.top;
                        }
                    } else {
                        int leftStart = StickyHeaderLocator.getLeftClipPadding(parent) + currentMargins.left;
                        int leftLimit = currentMargins.right + leftStart;
                        // Mirrors the vertical case on the x axis, using widths and left/right
                        // margins.
                        int offset = nextHeaderView.getLeft() - nextPreviousHeaderView.getWidth()
                                - nextMargins.right - nextMargins.left - headerView.getWidth() - leftLimit;
                        if (offset < leftLimit) {
                            headerOffset.left = offset + headerOffset.left;
                        }
                    }
                }
            }

            // Saving here means restore undoes this header's clip and translation before the next
            // child is handled.
            c.save();
            // When the layout manager clips to padding, the header is kept inside the padded area.
            // The far edge also loses the header's right margin in a vertical list, or its bottom
            // margin in a horizontal one.
            if (parent.getLayoutManager().getClipToPadding()) {
                Rect clipMargins = dependencies.marginsProvider.getMargins(headerView);
                c.clipRect(dependencies.orientationResolver.getOrientation(parent) == LinearLayoutManager.VERTICAL
                        ? new Rect(parent.getPaddingLeft(), parent.getPaddingTop(),
                        parent.getWidth() - parent.getPaddingRight() - clipMargins.right,
                        parent.getHeight() - parent.getPaddingBottom())
                        : new Rect(parent.getPaddingLeft(), parent.getPaddingTop(),
                        parent.getWidth() - parent.getPaddingRight(),
                        parent.getHeight() - parent.getPaddingBottom() - clipMargins.bottom));
            }
            c.translate(headerOffset.left, headerOffset.top);
            headerView.draw(c);
            c.restore();
            headerRects.put(itemPosition, headerOffset);
        }
    }

    /**
     * True only for child index 0 or below whose item has a non-negative header id; onDrawOver
     * uses it to pick the sticky header.
     */
    private boolean hasHeaderAt(int index, int itemPosition) {
        return index <= 0 && adapter.getHeaderId(itemPosition) >= 0;
    }
}
