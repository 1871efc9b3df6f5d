/*
 * A focus callback bound to one GeneratedCitySearchFragment. It writes that fragment's
 * countryInput field directly, so focus events must arrive only after the fragment's views are
 * bound.
 */
package unnamed;

import android.view.View;

final class CountryFocusListener implements View.OnFocusChangeListener {
    private GeneratedCitySearchFragment fragment;
    CountryFocusListener(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        // The hint is blanked while the view has focus. On focus loss, updateHint restores it.
        if (hasFocus) {
            fragment.countryInput.setHint("");
            return;
        }
        fragment.updateHint();
    }
}
