/*
 * Dialog button callback that records an activate-click analytics event and then opens the system
 * location source settings screen through the fragment it was created with.
 */
package unnamed;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class OpenLocationSettingsCallback implements MaterialDialog.SingleButtonCallback {
  private final CitySearchFragment fragment;

  private OpenLocationSettingsCallback(CitySearchFragment fragment) {
    this.fragment = fragment;
  }

  public static MaterialDialog.SingleButtonCallback create(CitySearchFragment fragment) {
    return new OpenLocationSettingsCallback(fragment);
  }

  @Override
  public final void onClick(final MaterialDialog materialDialog, final DialogAction dialogAction) {
    CitySearchFragment.trackEvent("Be-Weather - click on activate");
    // startActivity on the fragment needs it to be attached to an activity when the button is
    // pressed.
    fragment.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
  }
}
