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
            // Waits getDelayMillis(), 30 seconds by default. An interrupt only ends the wait early,
            // and the chain's next task still runs.
            Thread.sleep(AbstractApplicationChangedReceiver.getDelayMillis());
        } catch (InterruptedException e) {
        }
    }
}
