package unnamed;

import com.belveren.common.receiver.AbstractApplicationChangedReceiver;

public final class ReceiverDelayTask extends ChainedTask {
    private AbstractApplicationChangedReceiver receiver;

    public ReceiverDelayTask(AbstractApplicationChangedReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void doWork() {
        try {
            AbstractApplicationChangedReceiver.getDelayMillis();
            // Waits a fixed 30 seconds. An interrupt only ends the wait early, and the chain's
            // next task still runs.
            Thread.sleep(30000L);
        } catch (InterruptedException e) {
        }
    }
}
