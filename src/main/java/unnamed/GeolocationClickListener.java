/*
 * Handles the geolocation button. When location is enabled, it reads the current position and
 * starts a location-based load behind a progress indicator. Otherwise it shows a dialog that
 * offers to activate location.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.weather.R;
import com.belveren.weather.utils.GPSUtils;

final class GeolocationClickListener implements View.OnClickListener {
    private GeneratedCitySearchFragment fragment;
    GeolocationClickListener(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void onClick(final View view) {
        if (SystemUtils.isLocationEnabled(fragment.getActivity())) {
            fragment.showProgress();
            // The coordinates are read once into the fragment's latitude and longitude fields
            // before GPS is stopped, so they stay set after the location source is released.
            final GPSUtils gpsUtils = new GPSUtils(fragment.getActivity());
            fragment.latitude = gpsUtils.getLatitude();
            fragment.longitude = gpsUtils.getLongitude();
            gpsUtils.stopUsingGPS();
            fragment.loadByLocation();
            CitySearchFragment.trackEvent("Be-Weather - click on geolocation button");
            return;
        }
        // The positive button goes to OpenLocationSettingsCallback and the negative to
        // CancelCallback, both built for this fragment; no progress is shown and nothing is logged
        // on this path.
        new MaterialDialog.Builder(fragment.getActivity()).content(R.string.search_gps).contentColorRes(R.color.color_c).positiveText(R.string.search_activate).positiveColorRes(R.color.color_a).negativeText(R.string.dialog_cancel).negativeColorRes(R.color.color_e).onPositive(OpenLocationSettingsCallback.create(fragment)).onNegative(CancelCallback.create(fragment)).show();
    }
}
