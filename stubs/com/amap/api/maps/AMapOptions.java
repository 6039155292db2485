// Stand-in for the AMap 3D map SDK (com.amap.api.maps): map option constants.
package com.amap.api.maps;

public class AMapOptions {
    public static final int ZOOM_POSITION_RIGHT_CENTER = 1;
}
