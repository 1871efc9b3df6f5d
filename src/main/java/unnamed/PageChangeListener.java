/*
 * Pager listener that logs a left or right swipe by comparing the stored page with the newly
 * selected one, then stores the new page and refreshes that page. The scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

final class PageChangeListener
implements ViewPager.OnPageChangeListener {
private MainFragment fragment;

PageChangeListener(MainFragment mainFragment) {
    this.fragment = mainFragment;
}

@Override
public final void onPageScrollStateChanged(int state) {
}

@Override
public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
}

@Override
public final void onPageSelected(int position) {
    // Example: going from page 2 to page 1 logs a left swipe, while reselecting the same page logs
    // nothing.
    if (this.fragment.currentPage > position) {
        MainFragment.trackEvent("Be-Weather - click on left swipe");
    } else if (this.fragment.currentPage < position) {
        MainFragment.trackEvent("Be-Weather - click on right swipe");
    }
    this.fragment.currentPage = position;
    this.fragment.currentFragment().refreshIfVisible();
}
}
