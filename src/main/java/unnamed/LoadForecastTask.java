package unnamed;

import org.androidannotations.api.BackgroundExecutor;

final class LoadForecastTask extends BackgroundExecutor.Task {
  private ForecastResultFragmentWrapper resultFragment;
  private int i;

  LoadForecastTask(ForecastResultFragmentWrapper resultFragment, String id, long delay, String serial, int i) {
    super(id, 0, serial);
    this.resultFragment = resultFragment;
    this.i = i;
  }

  @Override
  public final void execute() {
    try {
      resultFragment.superFetchForecast(i);
    } catch (Throwable e) {
      // Any throwable from the fetch goes to the default uncaught-exception handler instead of
      // being lost on the executor thread.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
