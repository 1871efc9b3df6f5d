/*
 * Supplies a title from a string resource, a fixed display flag value of 3, and a typeface loaded
 * from the Caprica font asset.
 */
package unnamed;

import android.graphics.Typeface;

import com.belveren.weather.R;

import org.androidannotations.annotations.EFragment;

@SuppressWarnings("UnusedDeclaration")
@EFragment
public class FeedbackFragment extends SupportFragment {

    @Override
    public CharSequence getTitle() {
        return getString(R.string.navigation_feedback);
    }

    @Override
    protected int getDisplayFlags() {
        return 3;
    }

    @Override
    public final Typeface getTypeface() {
        // Needs an attached activity for its assets, and creates a new Typeface on each call.
        return Typeface.createFromAsset(getActivity().getAssets(), "fonts/Caprica.ttf");
    }
}
