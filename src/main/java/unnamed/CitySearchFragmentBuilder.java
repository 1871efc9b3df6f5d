/*
 * A fluent builder: withButton stores a flag in the inherited args bundle and returns this so
 * calls chain. newFragment or build then yields a fragment carrying those args.
 */
package unnamed;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Always builds a GeneratedCitySearchFragment and hands it this builder's arguments.
 */
public final class CitySearchFragmentBuilder extends FragmentBuilder {
    public final CitySearchFragment newFragment() {
        final CitySearchFragment citySearchFragment = new GeneratedCitySearchFragment();
        citySearchFragment.setArguments(this.args);
        return citySearchFragment;
    }
    @Override
    public final Object build() {
        // Returns Object to fit the FragmentBuilder signature; the value is the same
        // CitySearchFragment that newFragment makes.
        return this.newFragment();
    }
    public final CitySearchFragmentBuilder withButton(final boolean hasButton) {
        // Stored under the key "hasButton"; whatever reads it must use the same key.
        this.args.putBoolean("hasButton", hasButton);
        return this;
    }
}
