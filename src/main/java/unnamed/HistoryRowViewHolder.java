package unnamed;

import android.view.View;

/**
 * Holder for sticky header views; adds nothing to HistoryRowHolder.
 */
final class HistoryRowViewHolder extends HistoryRowHolder {

    HistoryRowViewHolder(View itemView) {
        super(itemView);
    }

}
