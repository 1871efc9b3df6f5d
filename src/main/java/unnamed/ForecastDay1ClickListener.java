package unnamed;

import android.view.View;

/**
 * Click listener that logs a D1 click, shows progress, marks day 1 as selected and fetches the
 * forecast for the second entry's day value. forecasts needs at least two entries.
 */
final class ForecastDay1ClickListener implements View.OnClickListener {
  private ForecastResultFragmentWrapper resultFragment;

  ForecastDay1ClickListener(ForecastResultFragmentWrapper resultFragment) {
    this.resultFragment = resultFragment;
  }

  @Override
  public final void onClick(final android.view.View view) {
    ForecastResultFragment.trackEvent("Be-Weather -landing page - click on forecast D1");
    resultFragment.showProgress();
    resultFragment.selectedDay = 1;
    resultFragment.fetchForecast(resultFragment.forecasts.get(1).day.intValue());
  }
}
