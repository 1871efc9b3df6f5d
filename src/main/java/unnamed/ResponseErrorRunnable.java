/*
 * Runnable that carries a ResponseErrorEvent to superShowResponseError on the result fragment
 * wrapper, so the base error display runs on whichever thread the runnable is posted to.
 */
package unnamed;

import com.belveren.weather.event.ForecastCityEvent.ResponseErrorEvent;

final class ResponseErrorRunnable implements Runnable {
  private ForecastResultFragmentWrapper resultFragment;
  private ResponseErrorEvent event;

  ResponseErrorRunnable(ForecastResultFragmentWrapper resultFragment, ResponseErrorEvent event) {
    this.resultFragment = resultFragment;
    this.event = event;
  }

  @Override
  public final void run() {
    resultFragment.superShowResponseError(event);
  }
}
