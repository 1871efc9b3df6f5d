/*
 * Shows one city's hourly forecast list and a date derived from the delta argument. onCreateView
 * builds the list and its adapter. Once the fragment has started, it takes a sticky
 * DetailCityEvent and copies the event's items into that list on the UI thread. It then sets the
 * date text and the title, and removes the event.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveren.weather.R;
import com.belveren.weather.event.DetailCityEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Detail
 */
@EFragment
public class DetailFragment extends AnalyticsFragment {

	@FragmentArg
	public int delta;

	@ViewById(R.id.text_date)
	TextView dateView;

	private HourlyForecastAdapter adapter;

	private List<HourlyForecast> items;

	@Override
	public CharSequence getTitle() {
		return "";
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sticky registration also delivers a DetailCityEvent posted before this fragment started;
		// onStop unregisters to balance it.
		EventBus.getDefault().registerSticky(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	protected int getDisplayFlags() {
		return 3;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View rootView = inflater.inflate(R.layout.fragment_detail, container, false);

		RecyclerView recycler = (RecyclerView) rootView.findViewById(R.id.recycler_detail);

		// The adapter and showDetail share this list, and showDetail changes it in place, so it
		// must exist before an event arrives; onCreateView runs before onStart, so it does.
		items = new ArrayList<>();
		recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

		adapter = new HourlyForecastAdapter(items, getActivity());
		recycler.setAdapter(adapter);

		return rootView;
	}

	public void onEvent(DetailCityEvent event) {
		showDetail(event);
		// Removing the sticky copy keeps a later onStart from showing the same detail again.
		EventBus.getDefault().removeStickyEvent(event);
	}

	@UiThread
	public void showDetail(DetailCityEvent event) {
		items.clear();
		items.addAll(event.items);
		adapter.notifyDataSetChanged();

		dateView.setText(BeUtils.formatLongDate(BeUtils.getMillisInDays(delta)));
		setTitle(event.name);
	}
}
