/*
 * Ends the tutorial when "get started" is pressed: it logs the click, then finishes the hosting
 * activity, which closes the tutorial screen.
 */
package unnamed;

import android.view.View;

final class GetStartedClickListener implements View.OnClickListener {
    private TutorialFragment fragment;
    GetStartedClickListener(final TutorialFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void onClick(final View view) {
        TutorialFragmentBase.trackEvent("Be-Weather - click on \"get started\"");
        this.fragment.getActivity().finish();
    }
}
