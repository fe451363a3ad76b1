/*
 * Asks the LocationManager for one update and, when it arrives, builds a PositionEntity and hands
 * it to the registered listener through onLocationGet. The constructor captures the application
 * context and the LocationManager. The listener must be set before the fix arrives, or the result
 * is built and dropped. onDestroy cancels a pending request and forgets the listener.
 */
package com.brameria.horseman.utils.gaodemap;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import steed.framework.android.util.LogUtil;

/**
 * One-shot device location through Android's LocationManager: GPS when it is on, otherwise the
 * network provider. The fix, with its province, city and district when the Geocoder finds them,
 * is reported on the main thread to the listener.
 */
public class LocationTask implements LocationListener {

    private Context mContext;
    private LocationManager mLocationManager;
    private OnLocationGetListener mOnLocationGetListener;

    public LocationTask(Context context) {
        // The application context, not the caller's, is kept for the Geocoder, so a pending
        // request holds no Activity.
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        mOnLocationGetListener = onLocationGetListener;
    }

    /**
     * May be called from any thread; the answer comes on the main thread.
     */
    public void startSingleLocate() {
        String provider;
        // GPS wins when both providers are on; if neither is on, nothing is requested and the
        // listener never hears back.
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            LogUtil.value("定位服务未开启");
            return;
        }
        try {
            // Passing the main looper is what puts onLocationChanged on the main thread, whatever
            // thread called. Without location permission, the SecurityException is only logged,
            // and again no callback comes.
            mLocationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            LogUtil.value("没有定位权限");
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        PositionEntity entity = new PositionEntity();
        entity.latitue = location.getLatitude();
        entity.longitude = location.getLongitude();
        if (Geocoder.isPresent()) {
            try {
                // The lookup runs synchronously inside this callback, on the main thread. On
                // IOException or an empty result, province, city and district stay null, but
                // latitude and longitude are still reported.
                List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                        .getFromLocation(entity.latitue, entity.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    entity.province = address.getAdminArea();
                    entity.city = address.getLocality();
                    entity.district = address.getSubLocality();
                }
            } catch (IOException e) {
                LogUtil.value("地址解析失败" + e.getMessage());
            }
        }
        if (mOnLocationGetListener != null) {
            mOnLocationGetListener.onLocationGet(entity);
        }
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

    public void onDestroy() {
        // Cancels a request still waiting for its fix, so onLocationChanged does not fire after
        // destroy.
        mLocationManager.removeUpdates(this);
        mOnLocationGetListener = null;
    }
}
