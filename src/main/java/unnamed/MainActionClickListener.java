/*
 * Click listener that opens or closes the MainActivity drawer through toggleDrawer; create is the
 * only way to build one.
 */
package unnamed;

import android.view.View;

import com.belveren.weather.activity.MainActivity;

public final class MainActionClickListener implements View.OnClickListener {

    private final MainActivity activity;

    private MainActionClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainActionClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        activity.toggleDrawer();
    }
}
