package unnamed;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The neutral button launches the package named by BeUtils.getCorePackageName(). The positive
 * button only dismisses the dialog.
 */
final class ContactUsCallback extends MaterialDialog.ButtonCallback {
	private Context context;

	ContactUsCallback(final Context context) {
		super();
		this.context = context;
	}

	@Override
	public final void onNeutral(final MaterialDialog dialog) {
		// Contact us
		context.startActivity(context.getPackageManager().getLaunchIntentForPackage(BeUtils.getCorePackageName()));
	}

	@Override
	public final void onPositive(final MaterialDialog dialog) {
		dialog.dismiss();
	}
}
