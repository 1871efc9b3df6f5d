/*
 * Tracks the most recent device position. The constructor registers this object for GPS and
 * network updates and seeds location with the newer of their last known fixes; onLocationChanged
 * then overwrites it. Both getters read that one shared field. stopUsingGPS must be called when
 * done, since until then the location service keeps this object registered.
 */
package com.belveren.weather.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Reads the device position from the location service: listens to the GPS and network providers
 * while in use and starts from their last known location. stopUsingGPS ends the listening.
 */
public class GPSUtils implements LocationListener {

    private static final long MIN_TIME_MILLIS = 60 * 1000;
    private static final float MIN_DISTANCE_METERS = 10;

    private final LocationManager locationManager;
    private Location location;

    public GPSUtils(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            // Without a location service, location stays null and both getters return 0.
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                // The main looper makes callbacks arrive on the UI thread even when this object is
                // built on another thread.
                locationManager.requestLocationUpdates(provider, MIN_TIME_MILLIS, MIN_DISTANCE_METERS, this, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                // The newer fix by getTime wins: a GPS fix at time 1000 and a network fix at 2000
                // leave the network one.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // Permission not granted or provider missing: this provider gives no position.
            }
        }
    }

    public float getLatitude() {
        // With no fix both getters return 0, which is also a real coordinate, so callers cannot
        // tell the two apart.
        return location != null ? (float) location.getLatitude() : 0f;
    }

    public float getLongitude() {
        return location != null ? (float) location.getLongitude() : 0f;
    }

    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
