/*
 * Builds a DetailFragmentWrapper whose arguments Bundle holds the delta under key "delta", the key
 * the wrapper's init_ reads back; build simply delegates to create.
 */
package unnamed;

import org.androidannotations.api.builder.FragmentBuilder;

public final class DetailFragmentBuilder
    extends FragmentBuilder {

  @Override
  public final Object build() {
    return create();
  }

  public final DetailFragment create() {
    DetailFragmentWrapper detailFragmentWrapper = new DetailFragmentWrapper();
    detailFragmentWrapper.setArguments(args);
    return detailFragmentWrapper;
  }

  public final DetailFragmentBuilder withDelta(final int delta) {
    args.putInt("delta", delta);
    return this;
  }
}
