/*
 * Forwards drawer item clicks to MainActivity.onDrawerItemSelected. Instances come only from
 * create, because the constructor is private.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.belveren.weather.activity.MainActivity;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

/**
 * ItemClickListener for the Drawer navigation
 */
public final class DrawerItemClickListener implements Drawer.OnDrawerItemClickListener {

    private final MainActivity activity;

    private DrawerItemClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    public static Drawer.OnDrawerItemClickListener create(MainActivity activity) {
        return new DrawerItemClickListener(activity);
    }

    @Override
    public final boolean onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem) {
        // The returned boolean goes back to the drawer library and tells it whether the click was
        // handled.
        return activity.onDrawerItemSelected(drawerItem);
    }
}
