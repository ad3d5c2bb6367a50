// Stand-in for the Baidu location SDK (com.baidu.location): on start it reads the last known
// location of Android's GPS (when the option allows) or network provider and hands it to the
// listener on the main looper; with no known location nothing is delivered.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class LocationClient {

    private final Context context;
    private BDAbstractLocationListener listener;
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            if (option.openGps)
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null)
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            // no permission or no such provider
        }
        if (location == null || listener == null)
            return;
        final BDLocation result = new BDLocation(location, option.needAddress ? address(location) : null);
        final BDAbstractLocationListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onReceiveLocation(result);
            }
        });
    }

    /** Looked up at once (as the SDK hands the address with the fix); Geocoder is usually quick. */
    private String address(Location location) {
        try {
            List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (!list.isEmpty() && list.get(0).getMaxAddressLineIndex() >= 0)
                return list.get(0).getAddressLine(0);
        } catch (Exception e) {
            // no geocoder or no network
        }
        return null;
    }
}
