/*
 * Receives package broadcasts and sorts them into added, removed and changed callbacks for
 * subclasses. A plain removal marks the package in a shared static set and gives the TaskExecutor
 * a delay task, with an ApplicationChangedTask chained after it. An ADDED broadcast for a marked
 * package clears the mark and is reported as a change. Every access to the set synchronizes on the
 * set, because it is static and shared by all receiver instances and by callers of the public
 * helpers.
 */
package com.belveren.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

import unnamed.ApplicationChangedTask;
import unnamed.ReceiverDelayTask;
import unnamed.TaskExecutor;

/**
 * Turns package broadcasts into onPackageAdded, onPackageRemoved and onPackageChanged. A removal
 * stays pending for getDelayMillis() and is reported only if the package has not come back by then;
 * an add of a pending package is reported as a change.
 */
public abstract class AbstractApplicationChangedReceiver extends BroadcastReceiver {
    /**
     * How long a removal waits before it is confirmed.
     */
    public static long delayMillis = 30000L;
    private static final Set<String> pendingRemovals = new HashSet<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Package broadcasts name the package in a package: data URI; without a data URI or an
        // action there is nothing to report.
        if (intent.getData() == null || intent.getAction() == null) {
            return;
        }
        // For the data URI "package:com.example" the scheme-specific part is "com.example".
        String packageName = intent.getData().getSchemeSpecificPart();
        // During an update the system also sends REMOVED and ADDED with EXTRA_REPLACING; REPLACED
        // alone reports it.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_REMOVED:
                if (!replacing) {
                    // The mark is set before the task is queued, so an ADDED that arrives during
                    // the delay finds it.
                    markPending(packageName);
                    ReceiverDelayTask delayTask = new ReceiverDelayTask(this);
                    // The application context is passed because the receiver's own context is
                    // valid only while onReceive runs.
                    delayTask.next = new ApplicationChangedTask(this, packageName, context.getApplicationContext());
                    TaskExecutor.getInstance().execute(delayTask);
                }
                break;
            case Intent.ACTION_PACKAGE_ADDED:
                // dropPending runs first and always clears the mark, so a reinstall within the
                // delay becomes onPackageChanged and leaves no mark for the pending removal. A
                // replacing ADDED with no mark reports nothing, since REPLACED reports the update.
                if (dropPending(packageName)) {
                    onPackageChanged(context, packageName);
                } else if (!replacing) {
                    onPackageAdded(context, packageName);
                }
                break;
            case Intent.ACTION_PACKAGE_REPLACED:
                onPackageChanged(context, packageName);
                break;
            default:
                break;
        }
    }

    public static long getDelayMillis() {
        return delayMillis;
    }

    public static boolean isPending(String packageName) {
        synchronized (pendingRemovals) {
            return pendingRemovals.contains(packageName);
        }
    }

    public static void markPending(String packageName) {
        synchronized (pendingRemovals) {
            pendingRemovals.add(packageName);
        }
    }

    /**
     * Returns whether the package was pending.
     */
    public static boolean dropPending(String packageName) {
        synchronized (pendingRemovals) {
            return pendingRemovals.remove(packageName);
        }
    }

    protected abstract void onPackageAdded(Context context, String packageName);

    /**
     * Public so that ApplicationChangedTask can confirm a removal.
     */
    public abstract void onPackageRemoved(Context context, String packageName);

    protected abstract void onPackageChanged(Context context, String packageName);
}
