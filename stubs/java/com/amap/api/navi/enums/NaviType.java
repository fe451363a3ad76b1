// Stand-in for the AMap navigation SDK (com.amap.api.navi): the kinds of navigation.
package com.amap.api.navi.enums;

public class NaviType {
    /**
     * Navigation following the device's GPS position.
     */
    public static final int GPS = 1;
}
