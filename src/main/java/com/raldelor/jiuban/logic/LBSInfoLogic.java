/*
 * Keeps the device's latest position as latitude and longitude in integer millionths of a degree,
 * and reports one-shot location requests to the LocationInfo observer. initLbsInfo must run first:
 * it gets the LocationManager and seeds the coordinates from the last known fix. Until then,
 * startLocation only reports failure, because the manager is still null. A successful update stops
 * further updates through release, stores the fix and notifies with code 0; having no usable
 * provider notifies with -1.
 */
package com.raldelor.jiuban.logic;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.LBSCallback;

public class LBSInfoLogic extends BaseLogic implements LocationListener {
    private LocationManager locationManager;
    private boolean locating;
    /**
     * Degrees times one million, rounded; stays 0 until a fix is stored.
     */
    private int lat;
    private int lng;

    public int getLat() {
        return lat;
    }

    public int getLng() {
        return lng;
    }

    public boolean isLocating() {
        return locating;
    }

    public void initLbsInfo() {
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        String provider = provider();
        Location last = provider == null ? null : locationManager.getLastKnownLocation(provider);
        // A cached fix is applied only while lat is zero or negative, so a positive latitude
        // already stored is kept.
        if (last != null && lat <= 0) {
            setLocation(last);
        }
    }

    public void startLocation() {
        String provider = locationManager == null ? null : provider();
        if (provider == null) {
            // -1 tells the observer no provider could be used, either because neither location
            // permission is granted or because no provider is enabled.
            NotificationCenter.INSTANCE.getObserver(LBSCallback.LocationInfo.class).onLocationChanged(-1);
            return;
        }
        locating = true;
        // A minimum time and distance of zero ask for every update; callbacks run on the main
        // looper.
        locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
    }

    @Override
    public void release() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        locating = false;
    }

    private String provider() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // The network provider is preferred; GPS is used only when the network provider is
        // disabled.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                return provider;
            }
        }
        return null;
    }

    private void setLocation(Location location) {
        // For example, a latitude of 31.2304 becomes 31230400.
        lat = (int) Math.round(location.getLatitude() * 1000000);
        lng = (int) Math.round(location.getLongitude() * 1000000);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Removing updates first means each startLocation call yields at most one reported fix.
        release();
        setLocation(location);
        NotificationCenter.INSTANCE.getObserver(LBSCallback.LocationInfo.class).onLocationChanged(0);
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
