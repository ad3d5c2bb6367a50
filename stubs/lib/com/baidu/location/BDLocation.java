// Stand-in for the Baidu location SDK (com.baidu.location): a fix taken from Android's
// LocationManager (coordinates as Android gives them, WGS84).
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {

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

    /** 61: GPS fix, 161: network fix (the SDK's codes). */
    public int getLocType() {
        return LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 61 : 161;
    }

    /** The address, or null when none could be looked up. */
    public String getAddrStr() {
        return addrStr;
    }
}
