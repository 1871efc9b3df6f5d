/*
 * Lifecycle subclass of MyCitiesFragment that inflates the cities layout, finds the recycler view
 * once the view exists, and fills it from stored city results. onCreate installs this fragment's
 * own view-change notifier so the registration made there attaches to it. onViewCreated later
 * fires that notifier, which runs onViewChanged with findViewById already able to reach the root
 * view.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belveren.weather.R;
import com.mbiamont.ga_annotations.AnalyticsManager;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCitiesListFragment
		extends MyCitiesFragment
		implements HasViews,
		OnViewChangedListener {
	private View rootView;
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle bundle) {
		// The static notifier is swapped in only around super.onCreate and restored afterwards, so
		// listeners registered now go to this fragment's notifier and not to whichever one was
		// installed before.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		this.setHasOptionsMenu(true);
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public final View findViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, when no root view is held.
		if (this.rootView == null) {
			return null;
		}
		return this.rootView.findViewById(id);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		// The inherited view takes precedence; the cities layout is inflated only when the
		// superclass returns none.
		this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
		if (this.rootView == null) {
			this.rootView = layoutInflater.inflate(R.layout.fragment_my_cities, viewGroup, false);
		}
		return this.rootView;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Clearing both references keeps lookups and the list field from pointing at destroyed
		// views.
		this.rootView = null;
		this.recyclerView = null;
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		this.viewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		this.recyclerView = (RecyclerView) hasViews.findViewById(R.id.recycler_my_cities);
		// Runs on every view creation, so the screen is tracked and the list reloaded from storage
		// each time.
		AnalyticsManager.getInstance().trackScreen("Be-Weather - my cities");
		List<CityForecast> list = ResultStore.loadMyCityResults(this.getActivity());
		this.recyclerView.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
		this.recyclerView.setLayoutManager(linearLayoutManager);
		MyCitiesAdapter myCitiesAdapter = new MyCitiesAdapter(list, this.getActivity());
		this.recyclerView.setAdapter(myCitiesAdapter);
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.menu_my_cities, menu);
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean bl = true;
		// The add button opens the city search fragment with its button option on and reports the
		// item as handled. Other items go to the superclass.
		if (menuItem.getItemId() == R.id.add_city) {
			Fragment fragment = new CitySearchFragmentBuilder().withButton(true).newFragment();
			this.getTransactionHandler().displayFragment(fragment);
			return bl;
		}
		bl = super.onOptionsItemSelected(menuItem);
		return bl;
	}
}
