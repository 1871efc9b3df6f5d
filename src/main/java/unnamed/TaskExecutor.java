/*
 * Lazily created shared executor with a fixed pool of four threads and an unbounded FIFO queue.
 * ChainedTask submissions beyond four running tasks wait in the queue instead of being rejected.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    private static TaskExecutor taskExecutor;
    private final ThreadPoolExecutor executor;

    protected TaskExecutor() {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        // Core and maximum size are both 4, so the one-second keep-alive does not apply, because
        // core threads do not time out by default.
        this.executor = new ThreadPoolExecutor(4, 4, 1L, keepAliveUnit, queue);
    }

    public final void execute(ChainedTask command) {
        this.executor.execute(command);
    }

    public static TaskExecutor getInstance() {
        if (taskExecutor == null) {
            taskExecutor = new TaskExecutor();
        }
        return taskExecutor;
    }
}
