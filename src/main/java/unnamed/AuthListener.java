/*
 * A callback contract with one argument-free method, fired on each authentication event.
 */
package unnamed;

/**
 * Listener of AuthEventBus; called when the app is authenticated (a login).
 */
public interface AuthListener {
    void onAuthEvent();
}
