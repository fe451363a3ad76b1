// Stand-in for the AMap navigation SDK (com.amap.api.navi): what the navigation view reports.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    /**
     * The view's back button was tapped. True when the listener has handled it.
     */
    boolean onNaviBackClick();
}
