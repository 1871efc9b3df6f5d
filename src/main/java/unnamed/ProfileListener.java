/*
 * Two independent callbacks, each given a Context; nothing here fixes the order in which they
 * arrive.
 */
package unnamed;

import android.content.Context;

/**
 * Listener kind of ProfileEventManager: hears the user's subscription (USER_SUBSCRIBED) and mapping
 * (USER_MAPPED), each with the context of its event.
 */
public interface ProfileListener {
    void onUserSubscribed(Context context);

    void onUserAuthenticated(Context context);
}
