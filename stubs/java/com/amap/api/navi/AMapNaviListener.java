// Stand-in for the AMap navigation SDK (com.amap.api.navi): what the navigation engine reports. Called on the
// main thread.
package com.amap.api.navi;

public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onCalculateRouteSuccess();

    void onStartNavi(int naviType);

    void onGpsOpenStatus(boolean enabled);
}
