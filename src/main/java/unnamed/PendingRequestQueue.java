package unnamed;

import com.belveren.sdk.request.RequestIntent;

import java.util.ArrayList;
import java.util.Iterator;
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
      synchronized (lock) {
         // Each intent that is sent leaves the queue; one that fails stays for the next auth event.
         Iterator<RequestIntent> intents = this.pendingIntents.iterator();
         while (intents.hasNext()) {
            RequestIntent intent = intents.next();
            // Built before the registration, so it takes the session token stored since.
            intent.putExtra("bebound.extras.SESSION_TOKEN", Preferences.forPackage(intent.getContext(), "registrationPrefs").getString("sessionToken", null));
            try {
               intent.send();
               intents.remove();
            } catch (MessageException ignored) { }
         }
      }
   }
}
