/*
 * Logs an analytics event each time the focus of the city field in the search fragment changes.
 */
package unnamed;

import android.view.View;

final class EnterCityFocusLogger implements View.OnFocusChangeListener {
    private GeneratedCitySearchFragment fragment;
    EnterCityFocusLogger(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        // hasFocus is never checked, so gaining focus and losing focus log the same event.
        CitySearchFragment.trackEvent("Be-Weather - click on enter a city");
    }
}
