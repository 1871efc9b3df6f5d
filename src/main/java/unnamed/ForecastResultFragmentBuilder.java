package unnamed;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Creates a ForecastResultFragmentWrapper with the collected arguments. setResultId stores the value
 * that onCreate reads back.
 */
public final class ForecastResultFragmentBuilder extends FragmentBuilder {

  @Override
  public Object build() {
    return buildFragment();
  }

  public ForecastResultFragment buildFragment() {
    ForecastResultFragmentWrapper fragment_ = new ForecastResultFragmentWrapper();
    fragment_.setArguments(args);
    return fragment_;
  }

  public ForecastResultFragmentBuilder setResultId(int resultId) {
    args.putInt("resultId", resultId);
    return this;
  }

}
