/*
 * Singleton bus for connectivity changes. EventBusManager supplies eventBus and registration, and
 * each ConnectivityListener is wrapped in an EventSubscriber.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import com.belveren.sdk.event.connectivity.ConnectivityEvent;

public final class ConnectivityEventBus extends EventBusManager {
   private static ConnectivityEventBus INSTANCE = new ConnectivityEventBus();

   @Override
   protected final Subscriber createSubscriber(Object subscriber) {
      // A subscriber that is not a ConnectivityListener makes this cast throw ClassCastException.
      ConnectivityListener connectivityListener = (ConnectivityListener) subscriber;
      return new EventSubscriber(connectivityListener);
   }

   public static ConnectivityEventBus getInstance() {
      return INSTANCE;
   }

   public final void postConnectivity(Context context, int previous, int next) {
      // The previous and next values travel together as one Pair inside the event.
      this.eventBus.post(new ConnectivityEvent(context, new Pair<>(previous, next)));
   }
}
