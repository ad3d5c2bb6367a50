// Stand-in for the Baidu location SDK (com.baidu.location): on start it reads the last known
// location of Android's GPS (when the option allows) or network provider and hands it to the
// listener on the main looper; with no known location it hands on an error result (62, with the
// SDK's placeholder coordinates 4.9E-324). With a scan span of 1000 ms or more it goes on
// locating: each later fix of those providers reaches the listener, until stop.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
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
            if (option.scanSpan >= 1000) {
                if (option.openGps)
                    manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, updates, Looper.getMainLooper());
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.scanSpan, 0, updates, Looper.getMainLooper());
            }
        } catch (Exception e) {
            // no permission or no such provider
        }
        if (location == null) {
            location = new Location("");
            location.setLatitude(Double.MIN_VALUE);
            location.setLongitude(Double.MIN_VALUE);
        }
        deliver(location);
    }

    public void stop() {
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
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
    };

    private void deliver(Location location) {
        if (listener == null)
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
