/*
 * Runnable that carries a RequestFailedEvent to superShowRequestFailed on the result fragment
 * wrapper, so the base error display runs on whichever thread the runnable is posted to.
 */
package unnamed;

import com.belveren.weather.event.ForecastCityEvent.RequestFailedEvent;

final class RequestFailedRunnable implements Runnable {
  private ForecastResultFragmentWrapper resultFragment;
  private RequestFailedEvent event;

  RequestFailedRunnable(ForecastResultFragmentWrapper resultFragment, RequestFailedEvent event) {
    this.resultFragment = resultFragment;
    this.event = event;
  }

  @Override
  public final void run() {
    resultFragment.superShowRequestFailed(event);
  }
}
