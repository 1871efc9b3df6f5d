/*
 * Exists only as a distinct type; its constructor passes the item view to HistoryRowHolder
 * unchanged.
 */
package unnamed;

import android.view.View;

/**
 * Holder for sticky header views; adds nothing to HistoryRowHolder.
 */
final class HistoryHeaderViewHolder extends HistoryRowHolder {

    HistoryHeaderViewHolder(View itemView) {
        super(itemView);
    }

}
