/*
 * Background task that runs the base fetchForecast for the given day through superFetchForecast.
 * Any throwable is handed to the default uncaught-exception handler, so failures are reported as
 * uncaught ones would be.
 */
package unnamed;

import org.androidannotations.api.BackgroundExecutor;

final class LoadForecastTask extends BackgroundExecutor.Task {
  private ForecastResultFragmentWrapper resultFragment;
  private int day;

  LoadForecastTask(ForecastResultFragmentWrapper resultFragment, String id, long delay, String serial, int day) {
    super(id, 0, serial);
    this.resultFragment = resultFragment;
    this.day = day;
  }

  @Override
  public final void execute() {
    try {
      resultFragment.superFetchForecast(day);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
