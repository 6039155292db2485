package com.zalrobex.servicestation.event;

import com.amap.api.location.AMapLocation;

/**
 * Posted after each usable location fix.
 */
public class LocationEvent {

    public AMapLocation location;

    public LocationEvent(AMapLocation location) {
        this.location = location;
    }
}
