/*
 * Checks the Geolocation callbacks and the locationutil singleton against fixes fed in through
 * Host.fix. The shared callback records each success as a "latitude,longitude" string and each
 * error as its message, all in arrival order. A single list comparison therefore checks content,
 * order and count together.
 */
package com.brilavan.alocation.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.amap.api.location.AMapLocation;
import com.plugin.safety.Host;
import com.plugin.safety.tool.locationutil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeolocationTest {
    private final List<String> received = new ArrayList<>();
    private final LocationResultCallback callback = new LocationResultCallback() {
        @Override
        public void success(AMapLocation location) {
            received.add(location.getLatitude() + "," + location.getLongitude());
        }

        @Override
        public void error(String message) {
            received.add(message);
        }
    };

    @Test
    public void singleRequestReportsOneFixAndTearsDown() {
        Host.grantLocation();
        // The fourth argument true asks for a single fix, so the second fix below must not reach
        // the callback.
        new Geolocation(Host.app()).sendLocation(true, 30000, 1000, true, callback);
        Host.fix(39.9, 116.4, 50, 10);
        Host.fix(40.0, 116.5, 50, 10);
        assertEquals(List.of("39.9,116.4"), received);
    }

    @Test
    public void continuousRequestReportsEachFixUntilCleared() {
        Host.grantLocation();
        Geolocation geolocation = new Geolocation(Host.app());
        geolocation.sendLocation(true, 30000, 1000, false, callback);
        Host.fix(39.9, 116.4, 50, 10);
        Host.fix(40.0, 116.5, 50, 10);
        // Once updates are cleared, the third fix must leave received unchanged.
        geolocation.clearLocationUpdates();
        Host.fix(40.1, 116.6, 50, 10);
        assertEquals(List.of("39.9,116.4", "40.0,116.5"), received);
    }

    @Test
    public void withoutPermissionReportsAnError() {
        // No permission is granted in this test, so the request ends in the error callback once
        // the looper runs.
        new Geolocation(Host.app()).sendLocation(true, 30000, 1000, true, callback);
        Host.idle();
        assertEquals(List.of("location unavailable"), received);
    }

    @Test
    public void locationutilKeepsTheLatestFixAndTellsItsListeners() {
        Host.grantLocation();
        List<AMapLocation> told = new ArrayList<>();
        locationutil.get().init(Host.app());
        locationutil.get().addOnPlayEventListener(told::add);
        locationutil.get().startlocation();
        Host.fix(39.9, 116.4, 50, 10);
        Host.fix(40.0, 116.5, 50, 10);
        assertEquals(2, told.size());
        // The listener and getaMapLocation must hand out the very same object for the latest fix.
        assertSame(told.get(1), locationutil.get().getaMapLocation());
    }
}
