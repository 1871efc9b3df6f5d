package com.belveren.sdk.receiver;

import com.belveren.marshall.receiver.MarshallReceiver;

/**
 * {@link com.belveren.marshall.receiver.MarshallReceiver} for push messages.
 */
public abstract class PushReceiver extends MarshallReceiver{}
