/*
 * Pager adapter with one ForecastResultFragment page per stored city result, each built with its
 * position as the result id.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public final class ResultPagerAdapter
extends FragmentStatePagerAdapter {
/**
 * Static, so the count given to the most recent constructor is the one every instance reports.
 */
private static int count;

public ResultPagerAdapter(FragmentManager fragmentManager, int count) {
    super(fragmentManager);
    ResultPagerAdapter.count = count;
}

@Override
public final int getCount() {
    return count;
}

@Override
public final Fragment getItem(int position) {
    return ForecastResultFragmentWrapper.newBuilder().setResultId(position).buildFragment();
}

/**
 * Every page is dropped and recreated on notifyDataSetChanged.
 */
@Override
public final int getItemPosition(Object object) {
    return POSITION_NONE;
}
}
