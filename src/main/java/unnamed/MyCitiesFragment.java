/*
 * Screen listing the user's saved cities. It binds the cities layout and menu, takes its title
 * from a string resource, and holds the recycler view that MyCitiesListFragment finds and fills.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.belveren.weather.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_my_cities)
@OptionsMenu(R.menu.menu_my_cities)
public class MyCitiesFragment
extends AnalyticsFragment {
    @ViewById(value=R.id.recycler_my_cities)
    RecyclerView recyclerView;

    public MyCitiesFragment() {
    }

    @Override
    public CharSequence getTitle() {
        return this.getString(R.string.nav_title_cities);
    }

    @Override
    protected int getDisplayFlags() {
        return 7;
    }
}
