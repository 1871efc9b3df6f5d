package unnamed;

import android.view.View;

/**
 * Click listener that logs a D2 click, shows progress, marks day 2 as selected and fetches the
 * forecast for the third entry's day value. forecasts needs at least three entries.
 */
final class ForecastDay2ClickListener implements View.OnClickListener {
  private ForecastResultFragmentWrapper resultFragment;

  ForecastDay2ClickListener(ForecastResultFragmentWrapper resultFragment) {
    this.resultFragment = resultFragment;
  }

  @Override
  public final void onClick(final android.view.View view) {
    ForecastResultFragment.trackEvent("Be-Weather -landing page - click on forecast D2");
    resultFragment.showProgress();
    resultFragment.selectedDay = 2;
    resultFragment.fetchForecast(resultFragment.forecasts.get(2).day.intValue());
  }
}
