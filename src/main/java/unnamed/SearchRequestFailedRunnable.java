/*
 * Captures the fragment and the event at construction, and when run passes that same event to
 * superShowRequestFailedError on whichever thread executes it. Both stay referenced until then.
 */
package unnamed;

import com.belveren.weather.event.ForecastCityEvent;

/**
 * Holds a failed-request event so its error can be shown later from a posted Runnable.
 */
final class SearchRequestFailedRunnable implements Runnable {
    private GeneratedCitySearchFragment fragment;
    private ForecastCityEvent.RequestFailedEvent event;
    SearchRequestFailedRunnable(final GeneratedCitySearchFragment fragment, final
    ForecastCityEvent.RequestFailedEvent event) {
        this.fragment =  fragment;
        this.event = event;
    }
    @Override
    public final void run() {
        this.fragment.superShowRequestFailedError(this.event);
    }
}
