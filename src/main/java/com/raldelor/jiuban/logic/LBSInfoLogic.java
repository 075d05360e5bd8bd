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

import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.LBSCallback;

/**
 * The device location from the framework's LocationManager. Latitude and longitude are kept as
 * degrees x 1,000,000 (0 while unknown); each located fix is told through
 * LBSCallback.LocationInfo.onLocationChanged(0), a failure to start with RES_FAIL.
 */
public class LBSInfoLogic extends BaseLogic implements LocationListener {
    private static final String TAG = "LBSInfoLogic";
    public static final int RES_OK = 0;
    public static final int RES_FAIL = -1;

    private LocationManager locationManager;
    private boolean locating;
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
        if (locationManager == null) {
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        String provider = provider();
        if (provider != null && lat <= 0) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                setLocation(last);
            }
        }
    }

    public void startLocation() {
        String provider = locationManager == null ? null : provider();
        Logger.info(TAG, "LBSInfoLogic::startLocation provider: %s", provider);
        if (provider == null) {
            NotificationCenter.INSTANCE.getObserver(LBSCallback.LocationInfo.class).onLocationChanged(RES_FAIL);
            return;
        }
        locating = true;
        locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
    }

    @Override
    public void release() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        locating = false;
    }

    /**
     * The first enabled provider of network and GPS, or null without location permission.
     */
    private String provider() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }

    private void setLocation(Location location) {
        lat = (int) Math.round(location.getLatitude() * 1000000);
        lng = (int) Math.round(location.getLongitude() * 1000000);
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.info(TAG, "LBSInfoLogic::onLocationChanged %f,%f", location.getLatitude(), location.getLongitude());
        locationManager.removeUpdates(this);
        locating = false;
        setLocation(location);
        NotificationCenter.INSTANCE.getObserver(LBSCallback.LocationInfo.class).onLocationChanged(RES_OK);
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
