/*
 * Shows saved forecast results in a RecyclerView laid out from fragment_history, with preferences
 * read through prefs. showSaveTip runs on the UI thread. It builds a white popup from the shared
 * item_popup layout and fills in the save tip's title, message and image. SaveTipClickListener
 * logs the OK click.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.weather.R;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_history)
public class HistoryFragment extends AnalyticsFragment {

	@ViewById(R.id.recycler_history)
	RecyclerView recycler;

	@Pref
	public WeatherPreferences prefs;

	List<CityForecast> results;

	@Override
	public CharSequence getTitle() {
		return getString(R.string.nav_subtitle_history);
	}

	@Override
	protected int getDisplayFlags() {
		return 3;
	}

	@UiThread
	public void showSaveTip() {
		MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
			.backgroundColorRes(R.color.md_white_1000)
			.customView(R.layout.item_popup, true).positiveText(R.string.dialog_ok)
			.positiveColorRes(R.color.primary)
			.onPositive(SaveTipClickListener.create(this)).build();

		// The texts and image are set only when the dialog has a custom view; the dialog is shown
		// in either case.
		if (dialog.getCustomView() != null) {
			((TextView) dialog.getCustomView().findViewById(R.id.lbl_title))
				.setText(R.string.popup_save_title);
			((TextView) dialog.getCustomView().findViewById(R.id.lbl_message))
				.setText(R.string.popup_save_message);
			((ImageView) dialog.getCustomView().findViewById(R.id.img))
				.setImageResource(R.drawable.img_t5);
		}
		dialog.show();
	}
}
