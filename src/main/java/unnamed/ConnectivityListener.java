package unnamed;

/**
 * Listener kind of ConnectivityEventBus.
 */
public interface ConnectivityListener {
}
