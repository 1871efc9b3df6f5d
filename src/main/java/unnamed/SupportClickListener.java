/*
 * Click listener that asks its SupportFragment to start a feature request email.
 */
package unnamed;

import android.view.View;

final class SupportClickListener implements View.OnClickListener {
    private SupportFragment owner;

    SupportClickListener(SupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.sendFeatureRequest();
    }
}
