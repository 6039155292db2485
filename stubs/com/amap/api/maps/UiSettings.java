// Stand-in for the AMap 3D map SDK (com.amap.api.maps): gesture and control settings of the map.
package com.amap.api.maps;

public class UiSettings {
    boolean tiltGesturesEnabled = true;
    boolean scrollGesturesEnabled = true;
    int logoBottomMargin;
    int zoomPosition;

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }

    public void setZoomPosition(int position) {
        zoomPosition = position;
    }
}
