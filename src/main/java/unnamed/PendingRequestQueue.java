package unnamed;

import com.belveren.sdk.request.RequestIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds requests made before registration and sends them on the next auth event.
 */
public final class PendingRequestQueue implements AuthListener {
   private static PendingRequestQueue INSTANCE = new PendingRequestQueue();
   public static final Object lock = new Object();
   public List<RequestIntent> pendingIntents = new ArrayList<>();

   private PendingRequestQueue() {
      // Registration happens once, when the singleton is created at class load.
      AuthEventBus.getInstance().register(this);
   }

   public static PendingRequestQueue getInstance() {
      return INSTANCE;
   }

   @Override
   public final void onAuthEvent() {
      try {
         synchronized (lock) {
            // A MessageException stops this loop. The list is still cleared below, including any
            // intents not yet sent.
            for (RequestIntent intent : this.pendingIntents) {
               // Built before the registration, so it takes the session token stored since.
               intent.putExtra("bebound.extras.SESSION_TOKEN", Preferences.forPackage(intent.getContext(), "registrationPrefs").getString("sessionToken", null));
               intent.send();
            }
         }
      } catch (MessageException ignored) { }

      synchronized (lock) {
         this.pendingIntents.clear();
      }
   }
}
