/*
 * Captures the fragment and the event at construction, and when run passes that same event to
 * superShowResponseErrorDialog on whichever thread executes it. Both stay referenced until then.
 */
package unnamed;

import com.belveren.weather.event.ForecastCityEvent;

/**
 * Holds a response-error event so its dialog can be shown later from a posted Runnable.
 */
final class SearchResponseErrorRunnable implements Runnable {
    private GeneratedCitySearchFragment fragment;
    private ForecastCityEvent.ResponseErrorEvent event;
    SearchResponseErrorRunnable(final GeneratedCitySearchFragment fragment, final
    ForecastCityEvent.ResponseErrorEvent event) {
        this.fragment =  fragment;
        this.event = event;
    }
    @Override
    public final void run() {
        this.fragment.superShowResponseErrorDialog(this.event);
    }
}
