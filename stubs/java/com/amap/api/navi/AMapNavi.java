// Stand-in for the AMap navigation SDK (com.amap.api.navi): the navigation engine. AMap's routing service
// cannot be had here: a route is the straight leg from the start through the way points to the end. Results
// reach the listeners on the main thread, after the call that asked for them has returned, as the SDK does.
// Whether GPS is on is read from Android's LocationManager.
package com.amap.api.navi;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    /**
     * The calculated route; null until one is calculated.
     */
    private List<NaviLatLng> route;

    private AMapNavi(Context context) {
        this.context = context;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The engine is ready at once; a new listener hears onInitNaviSuccess.
     */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(() -> {
            if (listeners.contains(listener)) {
                listener.onInitNaviSuccess();
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * False, and nothing reported, without a start or an end point.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from.isEmpty() || to.isEmpty()) {
            return false;
        }
        List<NaviLatLng> leg = new ArrayList<>();
        leg.add(from.get(0));
        leg.addAll(wayPoints);
        leg.add(to.get(0));
        route = leg;
        handler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onCalculateRouteSuccess();
            }
        });
        return true;
    }

    /**
     * False without a calculated route. GPS navigation also reports whether GPS is on.
     */
    public boolean startNavi(final int naviType) {
        if (route == null) {
            return false;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final boolean gpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        handler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onStartNavi(naviType);
                if (naviType == NaviType.GPS) {
                    listener.onGpsOpenStatus(gpsOpen);
                }
            }
        });
        return true;
    }
}
