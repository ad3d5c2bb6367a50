// Stand-in for the Baidu location SDK (com.baidu.location): a fix taken from Android's
// LocationManager (coordinates as Android gives them, WGS84).
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final Location location;
    private final String addrStr;

    BDLocation(Location location, String addrStr) {
        this.location = location;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getRadius() {
        return location.getAccuracy();
    }

    public String getCoorType() {
        return "wgs84";
    }

    /** 61: GPS fix, 161: network fix, 62: no fix to be had (the SDK's codes). */
    public int getLocType() {
        if (LocationManager.GPS_PROVIDER.equals(location.getProvider()))
            return TypeGpsLocation;
        return LocationManager.NETWORK_PROVIDER.equals(location.getProvider()) ? TypeNetWorkLocation : TypeCriteriaException;
    }

    /** The address, or null when none could be looked up. */
    public String getAddrStr() {
        return addrStr;
    }
}
