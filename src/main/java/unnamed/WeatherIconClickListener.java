/*
 * Click listener that logs a weather-icon click, shows progress, marks day 0 as selected and
 * fetches the forecast for the first entry's day value. forecasts must be non-empty.
 */
package unnamed;

import android.view.View;

final class WeatherIconClickListener implements View.OnClickListener {
  private ForecastResultFragmentWrapper resultFragment;

  WeatherIconClickListener(ForecastResultFragmentWrapper resultFragment) {
    this.resultFragment = resultFragment;
  }

  @Override
  public final void onClick(final android.view.View view) {
    ForecastResultFragment.trackEvent("Be-Weather - landing page - click on  weather icon");
    resultFragment.showProgress();
    resultFragment.selectedDay = 0;
    resultFragment.fetchForecast(resultFragment.forecasts.get(0).day.intValue());
  }
}
