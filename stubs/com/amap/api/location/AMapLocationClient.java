// Stand-in for the AMap location SDK (com.amap.api.location): reports the fixes of Android's
// LocationManager (GPS and network providers) to the listener on the main thread.
package com.amap.api.location;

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

public class AMapLocationClient implements LocationListener {
    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    // Fixes come only from Android's GPS and network providers, using
                    // option.interval as the minimum time. The locationMode option is not read,
                    // and the SDK's own network positioning is absent.
                    locationManager.requestLocationUpdates(provider, option.interval, 0, this, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            started = false;
            report(new AMapLocation(LocationManager.GPS_PROVIDER, AMapLocation.ERROR_NO_PERMISSION));
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(this);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!started) return;
        if (option.onceLocation) stopLocation();
        if (!option.mockEnable && location.isFromMockProvider()) {
            report(new AMapLocation(location.getProvider(), AMapLocation.ERROR_MOCK_LOCATION));
            return;
        }
        AMapLocation fix = new AMapLocation(location);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                // The address comes from Android's Geocoder, not from the AMap service. If there
                // is no Geocoder or the lookup fails, the fix is reported without an address and
                // still has error code 0.
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) fix.setAddress(found.get(0));
            } catch (IOException ignored) {
                // no address: the fix is reported without one
            }
        }
        report(fix);
    }

    private void report(AMapLocation location) {
        if (listener != null) listener.onLocationChanged(location);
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
