/*
 * Runnable that acts only when AbstractApplicationChangedReceiver reports this package as pending.
 * In that case it first drops the pending mark for the package and then calls onPackageRemoved on
 * the given receiver, passing the stored context and package name. If the package is not pending,
 * running the task does nothing.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.receiver.AbstractApplicationChangedReceiver;

public final class ApplicationChangedTask implements Runnable {
    private Context context;
    private String packageName;
    private AbstractApplicationChangedReceiver receiver;

    public ApplicationChangedTask(AbstractApplicationChangedReceiver receiver, String packageName, Context context) {
        this.receiver = receiver;
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public final void run() {
        if (AbstractApplicationChangedReceiver.isPending(this.packageName)) {
            AbstractApplicationChangedReceiver.dropPending(this.packageName);
            this.receiver.onPackageRemoved(this.context, this.packageName);
        }
    }
}
