package com.belveren.sdk.receiver;

import com.belveren.marshall.receiver.MarshallReceiver;

/**
 * {@link com.belveren.marshall.receiver.MarshallReceiver} for success requests.
 * Note that chunking is used.
 */

public abstract class SuccessRequestReceiver extends MarshallReceiver {

}
