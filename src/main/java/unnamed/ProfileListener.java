package unnamed;

/**
 * Listener kind of ProfileEventManager.
 */
public interface ProfileListener {
}
