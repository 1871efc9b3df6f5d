package unnamed;

import android.view.View;

/**
 * Click listener that logs a D3 click, shows progress, marks day 3 as selected and fetches the
 * forecast for the fourth entry's day value. forecasts needs at least four entries.
 */
final class ForecastDay3ClickListener implements View.OnClickListener {
  private ForecastResultFragmentWrapper resultFragment;

  ForecastDay3ClickListener(ForecastResultFragmentWrapper resultFragment) {
    this.resultFragment = resultFragment;
  }

  @Override
  public final void onClick(final android.view.View view) {
    ForecastResultFragment.trackEvent("Be-Weather -landing page - click on forecast D3");
    resultFragment.showProgress();
    resultFragment.selectedDay = 3;
    resultFragment.fetchForecast(resultFragment.forecasts.get(3).day.intValue());
  }
}
