package com.plugin.safety;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import standin.LocalServer;

/**
 * The Android host under Robolectric: the location device and its address lookup, the
 * permissions, the WebView package, the stand-in server, and waiting on the main looper.
 */
public final class Host {
    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** The texts sent through the default SMS subscription. */
    public static ShadowSmsManager sms() {
        return shadowOf(SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getDefaultSmsSubscriptionId()));
    }

    /** Capacitor needs an installed WebView package. */
    public static void webView() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.webview";
        info.versionName = "120.0.0.0";
        ShadowWebView.setCurrentWebViewPackage(info);
    }

    /** A GPS fix as the device reports it, a few seconds after the last one. */
    public static void fix(double latitude, double longitude, double altitude, float accuracy) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(location);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for up to 10 seconds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the stand-in server with a fresh track folder and points the app at it. */
    public static LocalServer server() throws IOException {
        return server(Files.createTempDirectory("tracks").toFile());
    }

    public static LocalServer server(File tracks) throws IOException {
        LocalServer server = new LocalServer(0, new File("stubs/server/weather.json"), tracks);
        System.setProperty("safety.server", server.url());
        return server;
    }

    /**
     * The address lookup of the device: Robolectric's own Geocoder shadow answers per instance,
     * and the location client makes its own, so this shadow answers every Geocoder alike.
     */
    @Implements(Geocoder.class)
    public static class Addresses {
        private static List<Address> addresses = Collections.emptyList();

        public static void set(String city, String district) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(city);
            address.setSubLocality(district);
            addresses = Collections.singletonList(address);
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }
}
