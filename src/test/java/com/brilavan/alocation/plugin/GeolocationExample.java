/*
 * Runs the location client against simulated GPS fixes and prints what its callback receives,
 * first for a single request and then for a continuous one. The Addresses shadow makes every
 * Geocoder answer with the city and district set at the start.
 */
package com.brilavan.alocation.plugin;

import com.amap.api.location.AMapLocation;
import com.plugin.safety.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The README's example: mvn -q test -Prun -Dtest=GeolocationExample */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Addresses.class)
public class GeolocationExample {
    @Test
    public void example() {
        Host.grantLocation();
        Host.Addresses.set("北京市", "东城区");
        LocationResultCallback print = new LocationResultCallback() {
            @Override
            public void success(AMapLocation location) {
                System.out.println("fix " + location.getLatitude() + "," + location.getLongitude()
                        + " " + location.getCity() + location.getDistrict());
            }

            @Override
            public void error(String message) {
                System.out.println("error " + message);
            }
        };
        Geolocation geolocation = new Geolocation(Host.app());

        System.out.println("single request:");
        geolocation.sendLocation(true, 30000, 2000, true, print);
        // Host.fix idles the main looper, so any callback has printed before the next line runs.
        // GeolocationTest expects only the first fix of a single request to be reported.
        Host.fix(39.93, 116.42, 44, 10);
        Host.fix(39.94, 116.42, 44, 10);

        System.out.println("continuous request:");
        geolocation.sendLocation(true, 30000, 2000, false, print);
        Host.fix(39.93, 116.42, 44, 10);
        Host.fix(39.94, 116.42, 44, 10);
        geolocation.clearLocationUpdates();
        // This fix comes after clearLocationUpdates, so it should print nothing.
        Host.fix(39.95, 116.42, 44, 10);
    }
}
