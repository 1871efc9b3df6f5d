/*
 * Button handler for the invalid-credits dialog that ErrorDialogHelper shows for code -15. The
 * neutral button starts the launch intent of the package from BeUtils.getCorePackageName(), and
 * the positive button dismisses the dialog.
 */
package unnamed;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

final class InvalidCreditsCallback extends MaterialDialog.ButtonCallback {
	private Context context;

	InvalidCreditsCallback(final Context context) {
		super();
		this.context = context;
	}

	@Override
	public final void onNeutral(final MaterialDialog dialog) {
		// Refill credits
		context.startActivity(context.getPackageManager().getLaunchIntentForPackage(BeUtils.getCorePackageName()));
	}

	@Override
	public final void onPositive(final MaterialDialog dialog) {
		dialog.dismiss();
	}
}
