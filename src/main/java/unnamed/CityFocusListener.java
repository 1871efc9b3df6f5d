package unnamed;

import android.view.View;

final class CityFocusListener implements View.OnFocusChangeListener {
    private GeneratedCitySearchFragment fragment;
    CityFocusListener(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void onFocusChange(final View view, final boolean b) {
        CitySearchFragment fragment = this.fragment;
        // The hint is blanked while the view has focus. On focus loss, updateHint restores it.
        if (b) {
            fragment.countryInput.setHint("");
            return;
        }
        fragment.updateHint();
    }
}
