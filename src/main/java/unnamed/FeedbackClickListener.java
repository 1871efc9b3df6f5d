/*
 * Click listener that asks its SupportFragment to start a bug report email.
 */
package unnamed;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
    private SupportFragment owner;

    FeedbackClickListener(SupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.sendBugReport();
    }
}
