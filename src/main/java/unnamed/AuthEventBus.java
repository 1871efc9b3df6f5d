/*
 * Singleton bus for login and logout events. EventBusManager supplies eventBus and registration,
 * and this class wraps each AuthListener in an EventSubscriber.
 */
package unnamed;

import android.content.Context;

import com.belveren.sdk.event.application.authentication.BeAppAuthEvent;

public final class AuthEventBus extends EventBusManager {
   private static AuthEventBus INSTANCE = new AuthEventBus();

   @Override
   protected final Subscriber createSubscriber(Object subscriber) {
      // A subscriber that is not an AuthListener makes this cast throw ClassCastException.
      AuthListener authListener = (AuthListener) subscriber;
      return new EventSubscriber(authListener);
   }

   public static AuthEventBus getInstance() {
      return INSTANCE;
   }

   public final void postLogin(Context context) {
      this.eventBus.post(new BeAppAuthEvent(context, true));
   }

   public final void postLogout(Context context) {
      this.eventBus.post(new BeAppAuthEvent(context, false));
   }
}
