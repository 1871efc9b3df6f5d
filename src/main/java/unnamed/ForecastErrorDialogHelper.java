/*
 * Shows a cancelable dialog for three forecast error codes, each with its own message under a
 * shared title and an OK button.
 */
package unnamed;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.weather.R;
import com.belveren.weather.event.ForecastCityEvent;
import com.github.badoualy.ui.activity.BaseActivity;

public class ForecastErrorDialogHelper {
	private ForecastErrorDialogHelper() {
	}

	public static boolean handleForecastError(final BaseActivity activity, final ForecastCityEvent.ResponseErrorEvent response) {
		// Codes 64, 65 and 66 map to no-data, unknown-city and day-unavailable messages; any other
		// code shows nothing.
		switch (response.code) {
		case 64:
			showErrorDialog(activity, R.string.snack_no_data_available);
			break;
		case 65:
			showErrorDialog(activity, R.string.snack_unknown_city);
			break;
		case 66:
			showErrorDialog(activity, R.string.snack_day_not_available);
			break;
		}

		// Always false, whether or not a dialog appeared.
		return false;
	}

	private static void showErrorDialog(final Activity activity, final int res) {
		// A null activity shows nothing.
		if (activity != null) {
			new MaterialDialog.Builder(activity)
				.title(R.string.dialog_unknown_error_title)
				.content(res)
				.positiveText(R.string.dialog_ok)
				.positiveColorRes(R.color.primary)
				.cancelable(true)
				.show();
		}
	}
}
