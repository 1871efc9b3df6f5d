/*
 * Supplies only the action string that marks a registration request; the base intent class and the
 * caller supply everything else, including the extras.
 */
package com.belveren.sdk.registration;

import android.content.Context;

import com.belveren.sdk.model.BeBoundServicesIntent;

/**
 * Registers this Be-App with the Be-Bound services. The caller puts the manifest, app id and app
 * key; the services answer with REGISTRATION_RESULT.
 */
public class RegistrationIntent extends BeBoundServicesIntent {

    public RegistrationIntent(Context context) {
        super(context);
    }

    @Override
    public String getAction() {
        return "bebound.intent.action.internal.REGISTER";
    }
}
