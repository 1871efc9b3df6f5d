/*
 * Checks the search form and starts a city search. It requires a city name, works out the country
 * code, counts the request and launches loadByCity behind a progress indicator.
 */
package unnamed;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    private GeneratedCitySearchFragment fragment;
    SearchClickListener(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void onClick(final View view) {
        // An empty or missing city sets an error on the field and returns before the counter,
        // progress or load are touched.
        if (fragment.cityEdit.getText() == null ||
                fragment.cityEdit.getText().toString().isEmpty()) {
            fragment.cityEdit.setError("City is empty");
            return;
        }
        String[] split;
        if (fragment.countryInput.getText() != null
                && !fragment.countryInput.getText().toString().isEmpty()) {
            fragment.cityName = fragment.cityEdit.getText().toString();
            // The code is the last space-separated word of the country entry. For example, "New
            // Zealand NZ" splits into three words and gives "NZ".
            split = fragment.countryInput.getText().toString().split(" ");
            fragment.countryCode = split[split.length - 1];
        } else {
            fragment.countryInput.clearFocus();
            fragment.cityName = fragment.cityEdit.getText().toString();
            // With no country typed, the code is looked up from currentCountry rather than from the
            // city just typed.
            fragment.countryCode =
                    CountriesRepository.findIsoCodeByName(fragment.getActivity(),
                            fragment.currentCountry);
        }
        // The request counter rises before the load starts, so it counts attempts rather than
        // results.
        fragment.prefs.getRequestCount().put(fragment.prefs.getRequestCount().get() + 1);
        CitySearchFragment.trackEvent("Be-Weather - click on \"search\"");
        fragment.showProgress();
        fragment.loadByCity();
    }
}
