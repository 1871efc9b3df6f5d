/*
 * Dispatches internal broadcasts from the core services by action, after MarshallReceiver has
 * reassembled their extras. The response, sent and error actions become RequestEventTask runs on
 * the shared TaskExecutor. A registration result is stored, and a session expiry re-registers and
 * then posts a logout. Subscription and user mapping events go to ProfileEventManager. A push
 * message is broadcast again in chunks, restricted to this app's own package.
 */
package com.belveren.sdk.receiver.internal;

import android.content.Context;
import android.content.Intent;

import com.belveren.common.model.request.PushMessage;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.belveren.marshall.receiver.MarshallReceiver;

import java.util.Calendar;

import unnamed.AppHolder;
import unnamed.AuthEventBus;
import unnamed.BeUtils;
import unnamed.BundleWrapper;
import unnamed.ChunkBroadcaster;
import unnamed.MessageException;
import unnamed.ProfileEventManager;
import unnamed.RequestEventTask;
import unnamed.TaskExecutor;

/**
 * Receiver which receives all the messages sent to be app and manages them depending on the messages
 * received.
 */
public final class BeAppReceiver extends MarshallReceiver {
    private static final String TAG = BeAppReceiver.class.getSimpleName();

    @Override
    public final void onMessage(Context context, Intent intent, BundleWrapper extras) {
        switch (intent.getAction()) {
            case "bebound.intent.action.internal.RECEIVE_RESPONSE":
                // Parcelables are read with the model class's ClassLoader so that unparcelling can
                // resolve the app's own classes, not only framework ones.
                Response response = extras.getParcelable("bebound.extras.RESPONSE", Response.class.getClassLoader());
                //Set this in this receiver, the real received time is when this is called.
                response.setTimestamp("com.belveren.timestamp.beapp.receivedtime", Calendar.getInstance().getTimeInMillis());
                // A response task gets the response and a null request. The sent and error cases
                // below pass a request and a null response, each with its own action string.
                RequestEventTask receiveTask = new RequestEventTask(context, "bebound.intent.action.internal.RECEIVE_RESPONSE", response, null);
                TaskExecutor.getInstance().execute(receiveTask);
                break;
            case "bebound.intent.action.internal.REQUEST_SENT":
                Request sentRequest = extras.getParcelable("bebound.extras.REQUEST", Request.class.getClassLoader());
                RequestEventTask sentTask = new RequestEventTask(context, "bebound.intent.action.internal.REQUEST_SENT", null, sentRequest);
                TaskExecutor.getInstance().execute(sentTask);
                break;
            case "bebound.intent.action.internal.ERROR_REQUEST":
                // Sent and error broadcasts carry the request under the same extra key, so only
                // the action passed to the task tells them apart.
                Request failRequest = extras.getParcelable("bebound.extras.REQUEST", Request.class.getClassLoader());
                RequestEventTask failTask = new RequestEventTask(context, "bebound.intent.action.internal.ERROR_REQUEST", null, failRequest);
                TaskExecutor.getInstance().execute(failTask);
                break;

            case "bebound.intent.action.internal.REGISTRATION_RESULT":
                // Registration is stored only when a session token is present. A result without
                // one stores nothing.
                if (extras != null && extras.containsKey("bebound.extras.SESSION_TOKEN")) {
                    BeUtils.storeRegistration(context, extras);
                }
                break;

            case "bebound.intent.action.internal.SESSION_EXPIRED":
                // Re-registration runs before the logout is posted. A MessageException from it is
                // swallowed, so the logout is always posted.
                try {
                    BeUtils.register(AppHolder.instance.settings, context);
                } catch (MessageException ignore) {
                }
                AuthEventBus.getInstance().postLogout(context);
                break;
            case "bebound.intent.action.internal.USER_SUBSCRIBED":
                ProfileEventManager.getInstance().postSubscriptionEvent(context);
                break;
            case "bebound.intent.action.internal.USER_MAPPED":
                ProfileEventManager.getInstance().postUserAuthEvent(context);
                break;
            case "bebound.intent.action.internal.RECEIVE_PUSH":
                // A push action without the push message extra is dropped silently.
                if (extras != null && extras.containsKey("bebound.extras.PUSH_MESSAGE")) {
                    PushMessage pushMessage = extras.getParcelable("bebound.extras.PUSH_MESSAGE", PushMessage.class.getClassLoader());
                    // The push goes through ChunkBroadcaster so that a receiving MarshallReceiver
                    // subclass can reassemble it. setPackage keeps the broadcast inside this app.
                    ChunkBroadcaster broadcaster = new ChunkBroadcaster(context);
                    Intent pushIntent = new Intent("bebound.intent.action.RECEIVE_PUSH_MESSAGE")
                            .setPackage(context.getPackageName())
                            .putExtra("bebound.extras.PUSH_MESSAGE", pushMessage);
                    broadcaster.broadcastIntent(pushIntent);
                }
                break;
        }

    }

}
