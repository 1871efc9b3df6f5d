package unnamed;

import android.view.View;

/**
 * Click listener that logs a D4 click, shows progress, marks day 4 as selected and fetches the
 * forecast for the fifth entry's day value. forecasts needs at least five entries.
 */
final class ForecastDay4ClickListener implements View.OnClickListener {
  private ForecastResultFragmentWrapper resultFragment;

  ForecastDay4ClickListener(ForecastResultFragmentWrapper resultFragment) {
    this.resultFragment = resultFragment;
  }

  @Override
  public final void onClick(final android.view.View view) {
    ForecastResultFragment.trackEvent("Be-Weather -landing page - click on forecast D4");
    resultFragment.showProgress();
    resultFragment.selectedDay = 4;
    resultFragment.fetchForecast(resultFragment.forecasts.get(4).day.intValue());
  }
}
