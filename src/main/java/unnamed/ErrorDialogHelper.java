/*
 * Turns an error code into feedback on a BaseActivity. Connectivity, sending and server failures
 * get a snackbar, and credit errors get a dialog with a refill button. A timeout gets a plain
 * dialog, and every other code gets a contact dialog. handleResult picks the case, and showDialog
 * builds a MaterialDialog whose neutral button runs the given ButtonCallback.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.Snackbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.weather.R;
import com.github.badoualy.ui.activity.BaseActivity;

public class ErrorDialogHelper {
	private ErrorDialogHelper() {
	}

	public static boolean handleResult(final BaseActivity activity, final ErrorEvent errorEvent) {
		switch (errorEvent.code) {
		case -2:
			showContactUsDialog(activity);
			break;
		case -4:
			showContactUsDialog(activity);
			break;
		case -5:
			showSnackbar(activity, R.string.snack_no_connectivity);
			break;
		case -6:
			showContactUsDialog(activity);
			break;
		case -8:
			showContactUsDialog(activity);
			break;
		case -9:
			showSnackbar(activity, R.string.snack_cant_send);
			break;
		case -11:
			showSnackbar(activity, R.string.snack_server_error);
			break;
		case -12:
			showContactUsDialog(activity);
			break;
		case -13:
			showDialog(activity, R.string.dialog_timed_out_title, R.string.dialog_timed_out_content, -1, null);
			break;
		case -14:
			showDialog(activity, R.string.dialog_no_credits_title, R.string.dialog_no_credits_content, R.string.dialog_refill, new NoCreditsCallback(activity));
			break;
		case -15:
			showDialog(activity, R.string.dialog_invalid_credits_title, R.string.dialog_invalid_credits_content, R.string.dialog_refill, new InvalidCreditsCallback(activity));
			break;
		case -18:
			showSnackbar(activity, R.string.snack_server_internal);
			break;
		case -1:
		case -3:
			showContactUsDialog(activity);
			break;
		default:
			showContactUsDialog(activity);
			break;
		}

		// The result does not depend on the branch taken: it is true only for codes -1 through
		// -11, so -5 gives true while -13, zero and any positive code give false.
		return errorEvent.code < 0 && errorEvent.code > -12;
	}

	private static void showContactUsDialog(final Context context) {
		showDialog(context, R.string.dialog_contact_us_generic_title, R.string.dialog_contact_us_generic_content, R.string.dialog_contact_us,
				new ContactUsCallback(context));
	}

	private static void showSnackbar(final BaseActivity activity, final int text) {
		// Nothing is shown without an activity or a current fragment, because the snackbar anchors
		// to the fragment container view.
		if (activity != null && activity.getCurrentFragment() != null) {
			Snackbar.make(activity.findViewById(activity.getFragmentContainerId()), text, Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns null and shows nothing for a null context; -1 for title, content or neutralText
	 * leaves that part out, so the timeout dialog has only its close button.
	 */
	private static MaterialDialog.Builder showDialog(final Context context, final int title, final int content, final int neutralText, final MaterialDialog.ButtonCallback callback) {
		MaterialDialog.Builder builder = null;
		if (context != null) {
			builder = new MaterialDialog.Builder(context);

			if (title != -1) {
				builder.title(title);
			}
			if (content != -1) {
				builder.content(content);
			}
			if (neutralText != -1) {
				builder.neutralText(neutralText).neutralColor(context.getResources().getColor(R.color.text_default));
			}

			builder.positiveText(R.string.dialog_close).positiveColor(context.getResources().getColor(R.color.primary));

			if (callback != null) {
				builder.callback(callback);
			}

			// Back presses and outside touches cannot cancel it, so it closes only through its
			// buttons.
			builder
				.cancelable(false)
				.show();
		}

		return builder;
	}
}
