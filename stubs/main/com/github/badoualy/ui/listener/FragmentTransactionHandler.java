/*
 * Stand-in for com.github.badoualy.ui.listener.FragmentTransactionHandler of the badoualy UI kit,
 * which no registry serves: only the members the app calls, written from its callers.
 */
package com.github.badoualy.ui.listener;

import android.support.v4.app.Fragment;

/**
 * Something that shows fragments in its container: the BaseActivity of the kit.
 */
public interface FragmentTransactionHandler {

    /**
     * Replaces the container's fragment and adds the transaction to the back stack.
     */
    void displayFragment(Fragment fragment);

    /**
     * Replaces the container's fragment; clearBackStack first pops the whole back stack.
     */
    void displayFragment(Fragment fragment, boolean addToBackStack, boolean clearBackStack);
}
