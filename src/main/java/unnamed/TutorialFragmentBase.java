/*
 * Declares the title text and launch button of the tutorial screen; TutorialFragment binds both
 * and wires the button.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

import com.belveren.weather.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_tutorial)
public class TutorialFragmentBase extends AnalyticsFragment {
    @ViewById(R.id.title_2)
    TextView titleView;
    @ViewById(R.id.button_launcher)
    Button launchButton;
}
