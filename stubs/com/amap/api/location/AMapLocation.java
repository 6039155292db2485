// Stand-in for the AMap location SDK (com.amap.api.location): a location fix made from an Android
// Location, with an error code (0 = success) and the address found by Android's Geocoder.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    /** No location permission. */
    static final int ERROR_NO_PERMISSION = 12;
    /** A mock fix while mock locations are not allowed. */
    static final int ERROR_MOCK_LOCATION = 15;
    static final int LOCATION_TYPE_GPS = 1;
    static final int LOCATION_TYPE_NETWORK = 6;

    private int errorCode;
    private Address address;

    public AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    void setAddress(Address address) {
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return android.location.LocationManager.GPS_PROVIDER.equals(getProvider())
                ? LOCATION_TYPE_GPS : LOCATION_TYPE_NETWORK;
    }

    public String getAddress() {
        if (address == null) return "";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            text.append(address.getAddressLine(i));
        }
        return text.toString();
    }

    public String getCountry() {
        return address == null ? "" : nonNull(address.getCountryName());
    }

    public String getProvince() {
        return address == null ? "" : nonNull(address.getAdminArea());
    }

    public String getCity() {
        return address == null ? "" : nonNull(address.getLocality());
    }

    public String getDistrict() {
        return address == null ? "" : nonNull(address.getSubLocality());
    }

    public String getStreet() {
        return address == null ? "" : nonNull(address.getThoroughfare());
    }

    public String getStreetNum() {
        return address == null ? "" : nonNull(address.getSubThoroughfare());
    }

    /** Android's Address has no city code; the postal code stands in for it. */
    public String getCityCode() {
        return address == null ? "" : nonNull(address.getPostalCode());
    }

    /** Android's Address has no area code; the postal code stands in for it. */
    public String getAdCode() {
        return address == null ? "" : nonNull(address.getPostalCode());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
