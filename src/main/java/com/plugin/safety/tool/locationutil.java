/*
 * Shares one continuous location stream among screens through the single instance that get
 * returns. init must run before startlocation, which asks the plugin for repeated fixes every 2000
 * ms with a 30000 ms timeout. Each fix is stored for getaMapLocation and then passed to every
 * registered listener; errors are only logged.
 */
package com.plugin.safety.tool;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.brilavan.alocation.plugin.Geolocation;
import com.brilavan.alocation.plugin.LocationResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared continuous location for the screens: keeps the latest fix and tells every
 * registered listener of each new one.
 */
public class locationutil {
    private static final locationutil INSTANCE = new locationutil();
    private static final int TIMEOUT_MS = 30000;
    private static final int INTERVAL_MS = 2000;

    private final List<OnLocationChange> listeners = new ArrayList<>();
    private Geolocation geolocation;
    /**
     * Null until the first fix arrives.
     */
    private AMapLocation aMapLocation;

    public static locationutil get() {
        return INSTANCE;
    }

    /** Binds to the context's application; updates of an earlier binding stop. */
    public void init(Context context) {
        if (geolocation != null) {
            // Stopping the old binding's updates keeps two bindings from feeding the same
            // listeners.
            geolocation.clearLocationUpdates();
        }
        geolocation = new Geolocation(context.getApplicationContext());
    }

    /** Starts, or restarts, continuous updates. */
    public void startlocation() {
        geolocation.sendLocation(true, TIMEOUT_MS, INTERVAL_MS, false, new LocationResultCallback() {
            @Override
            public void success(AMapLocation location) {
                aMapLocation = location;
                // Iterating over a copy lets a listener add or remove listeners inside onChange
                // without a ConcurrentModificationException.
                for (OnLocationChange listener : new ArrayList<>(listeners)) {
                    listener.onChange(location);
                }
            }

            @Override
            public void error(String message) {
                Log.e("locationutil", message);
            }
        });
    }

    public void addOnPlayEventListener(OnLocationChange listener) {
        // Duplicates are kept: a listener added twice is told twice and needs two removals.
        listeners.add(listener);
    }

    public void removeOnPlayEventListener(OnLocationChange listener) {
        listeners.remove(listener);
    }

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }
}
