/*
 * A single callback that receives the connectivity state before and after a change, as two ints.
 */
package unnamed;

/**
 * Listener kind of ConnectivityEventBus: hears the previous and the next connectivity state.
 */
public interface ConnectivityListener {
    void onConnectivityChanged(int previous, int next);
}
