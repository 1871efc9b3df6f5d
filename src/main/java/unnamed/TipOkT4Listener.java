/*
 * Button callback for the T4 tip dialog. create wraps a MainFragment, and onClick logs the tip's
 * analytics label through MainFragment.trackEvent and then dismisses the dialog.
 */
package unnamed;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class TipOkT4Listener
implements MaterialDialog.SingleButtonCallback {
private final MainFragment fragment;

private TipOkT4Listener(MainFragment mainFragment) {
    this.fragment = mainFragment;
}

public static MaterialDialog.SingleButtonCallback create(MainFragment mainFragment) {
    return new TipOkT4Listener(mainFragment);
}

@Override
public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
    MainFragment.trackEvent("Be-Weather - tips - click on ok T4");
    materialDialog.dismiss();
}
}
