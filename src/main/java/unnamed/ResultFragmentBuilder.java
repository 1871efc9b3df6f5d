/*
 * Builds the pager screen: newFragment creates a ResultPagerFragment with the collected arguments.
 * Its onCreate reads the gotoEnd flag, which makes it select page results.size() instead of page
 * 0.
 */
package unnamed;

import org.androidannotations.api.builder.FragmentBuilder;

public final class ResultFragmentBuilder
extends FragmentBuilder<ResultFragmentBuilder, MainFragment> {
@Override
public final MainFragment build() {
    return this.newFragment();
}

public final MainFragment newFragment() {
    ResultPagerFragment resultPagerFragment = new ResultPagerFragment();
    resultPagerFragment.setArguments(this.args);
    return resultPagerFragment;
}

public final ResultFragmentBuilder withGotoEnd(boolean gotoEnd) {
    this.args.putBoolean("gotoEnd", gotoEnd);
    return this;
}
}
