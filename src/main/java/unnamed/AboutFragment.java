/*
 * Fills InfoFragment's title, title text and subtitle from string resources, reusing the
 * navigation string for both titles, and reports a fixed display flag value of 3.
 */
package unnamed;

import com.belveren.weather.R;

public final class AboutFragment extends InfoFragment {

    @Override
    protected final int getDisplayFlags() {
        return 3;
    }

    @Override
    public final CharSequence getTitle() {
        return getString(R.string.navigation_about);
    }

    @Override
    public final CharSequence getTitleText() {
        return getString(R.string.navigation_about);
    }

    @Override
    public final CharSequence getSubtitleText() {
        return getString(R.string.about);
    }


}
