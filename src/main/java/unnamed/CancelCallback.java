/*
 * Dialog button callback that only records a cancel-click analytics event through
 * CitySearchFragment.trackEvent. Its constructor is private, so instances come from the static
 * create factory.
 */
package unnamed;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class CancelCallback implements MaterialDialog.SingleButtonCallback {
  private final CitySearchFragment fragment;

  private CancelCallback(CitySearchFragment fragment) {
    this.fragment = fragment;
  }

  public static MaterialDialog.SingleButtonCallback create(CitySearchFragment fragment) {
    return new CancelCallback(fragment);
  }

  @Override
  public final void onClick(final MaterialDialog materialDialog, final DialogAction dialogAction) {
    CitySearchFragment.trackEvent("Be-Weather - click on cancel");
  }
}
