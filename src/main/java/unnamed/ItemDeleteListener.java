/*
 * A single-method callback: implementers receive an int position and decide what removal means.
 */
package unnamed;

/**
 * Told when the delete button of a list row is clicked, with the row's adapter position.
 */
public interface ItemDeleteListener {

    void onDeleteClick(int position);
}
