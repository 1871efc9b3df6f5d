package unnamed;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Always builds a GeneratedCitySearchFragment and hands it this builder's arguments.
 */
public final class ForecastFragmentBuilder extends FragmentBuilder {
    public final CitySearchFragment newFragment() {
        final CitySearchFragment citySearchFragment = new GeneratedCitySearchFragment();
        citySearchFragment.setArguments(this.args);
        return citySearchFragment;
    }
    @Override
    public final Object build() {
        return this.newFragment();
    }
    public final ForecastFragmentBuilder withButton(final boolean b) {
        // Stored under the key "hasButton"; whatever reads it must use the same key.
        this.args.putBoolean("hasButton", b);
        return this;
    }
}
