/*
 * Click listener that logs a details click, shows progress, marks day 0 as selected and fetches
 * the forecast for the day value of the first entry. forecasts must be non-empty, or get(0)
 * throws.
 */
package unnamed;

import android.view.View;

final class DetailsClickListener implements View.OnClickListener {
  private ForecastResultFragmentWrapper resultFragment;

  DetailsClickListener(ForecastResultFragmentWrapper resultFragment) {
    this.resultFragment = resultFragment;
  }

  @Override
  public final void onClick(final android.view.View view) {
    ForecastResultFragment.trackEvent("Be-Weather - landing page - click on more details");
    resultFragment.showProgress();
    resultFragment.selectedDay = 0;
    resultFragment.fetchForecast(resultFragment.forecasts.get(0).day.intValue());
  }
}
