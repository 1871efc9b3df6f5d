/*
 * Confirms a city removal from the my-cities list, acting on the adapter and the position captured
 * when the dialog opened.
 */
package unnamed;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.weather.activity.MainActivity_;

/**
 * OK handler: unmarks the city in the store, then replaces the adapter's list and the drawer's
 * city items with a fresh load.
 */
final class OnDeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    private final MyCitiesAdapter adapter;
    private final int position;

    private OnDeleteConfirmListener(MyCitiesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static MaterialDialog.SingleButtonCallback create(MyCitiesAdapter adapter, int position) {
        return new OnDeleteConfirmListener(adapter, position);
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        int position = this.position;
        MyCitiesAdapter.trackClick("Be-Weather - my cities - click on OK to delete cities");
        // The position was captured when the dialog opened and must still index items, or get
        // throws IndexOutOfBoundsException.
        ResultStore.unmarkMyCity(adapter.context, adapter.items.get(position));
        // The list is reloaded from the store instead of having one element removed, so it
        // reflects whatever unmarkMyCity left.
        adapter.items = ResultStore.loadMyCityResults(adapter.context);
        // A whole-list reload needs notifyDataSetChanged. The cast that follows requires the
        // adapter's context to be MainActivity_, or it throws ClassCastException.
        adapter.notifyDataSetChanged();
        ((MainActivity_) adapter.context).rebuildDrawerItems();
    }
}
