/*
 * Wraps an AMap location client for a tracking screen. startLocation asks for a high-accuracy,
 * sport-purpose fix every 2000 ms and routes each result to onLocation. onLocation hands it to the
 * location listener and, only between startTrace and stopTrace and for a successful fix, reports
 * sumDistance_m and asks for a redraw. The class never adds up distance itself: the value reported
 * is whatever startTrace (zero) or setSumDistance_m last set, so the screen keeps it current.
 * creatNotification builds and posts the notification that reopens the screen.
 */
package com.plugin.safety.tool;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * Continuous location for the track screen. Every fix or failure goes to LocationListen, with
 * its AMap error code; while a trace runs, each good fix is followed by the summed distance to
 * DistanceListen and a redraw to DrawTraceListen.
 */
public class GaodeEntity {
    /**
     * With one channel and one notification id, each creatNotification call replaces the
     * notification already shown instead of adding another.
     */
    private static final String CHANNEL_ID = "gaode_trace";
    private static final int NOTIFICATION_ID = 2;
    /**
     * In milliseconds: about one fix every two seconds, each reaching onLocation.
     */
    private static final long INTERVAL_MS = 2000;

    /** The latest notification that shows the trace while the screen is in the background. */
    public static Notification notification;

    private final Activity activity;
    private final Class<?> activityClass;
    private final int icon;
    /**
     * Null until startLocation creates it.
     */
    private AMapLocationClient client;
    private OnGaodeLibraryListen.DistanceListen distanceListen;
    private OnGaodeLibraryListen.LocationListen locationListen;
    private OnGaodeLibraryListen.DrawTraceListen drawTraceListen;
    /**
     * Gates only the distance and redraw callbacks; the location listener hears every result
     * whatever this flag is.
     */
    private boolean is_trace_started;
    private double sumDistance_m;

    public GaodeEntity(Activity activity, Class<?> activityClass, int icon) {
        this.activity = activity;
        this.activityClass = activityClass;
        this.icon = icon;
    }

    public void setDistanceListen(OnGaodeLibraryListen.DistanceListen distanceListen) {
        this.distanceListen = distanceListen;
    }

    public void setLocationListen(OnGaodeLibraryListen.LocationListen locationListen) {
        this.locationListen = locationListen;
    }

    public void setDrawTraceListen(OnGaodeLibraryListen.DrawTraceListen drawTraceListen) {
        this.drawTraceListen = drawTraceListen;
    }

    /**
     * onLocation reads the listener fields on every fix, so a listener set after this call takes
     * effect from the next fix.
     */
    public void startLocation() {
        client = new AMapLocationClient(activity);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        option.setInterval(INTERVAL_MS);
        client.setLocationOption(option);
        client.setLocationListener(this::onLocation);
        client.startLocation();
    }

    private void onLocation(AMapLocation aMapLocation) {
        // Failures come through here too, so the listener must check the error code itself.
        if (locationListen != null) {
            locationListen.getCurrentGaodeLocation(aMapLocation);
        }
        // E.g. after startTrace and setSumDistance_m(120.5), a good fix reports 120.5 and then
        // calls drawTrace; a fix with a nonzero error code, or any fix after stopTrace, does
        // neither.
        if (is_trace_started && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            if (distanceListen != null) {
                distanceListen.getDistance(sumDistance_m);
            }
            if (drawTraceListen != null) {
                drawTraceListen.drawTrace();
            }
        }
    }

    public boolean isIs_trace_started() {
        return is_trace_started;
    }

    /** Starts a new trace with the distance at zero. */
    public void startTrace() {
        // Resetting before raising the flag makes the first fix of a new trace report 0, not the
        // last trace's distance.
        sumDistance_m = 0;
        is_trace_started = true;
    }

    public void stopTrace() {
        is_trace_started = false;
    }

    public double getSumDistance_m() {
        return sumDistance_m;
    }

    public void setSumDistance_m(double sumDistance_m) {
        this.sumDistance_m = sumDistance_m;
    }

    /** Shows, and returns, the notification that leads back to the screen this entity serves. */
    public Notification creatNotification(String title, String content) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists adds no second channel, so this can run on
        // every call.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "trace", NotificationManager.IMPORTANCE_LOW));
        PendingIntent intent = PendingIntent.getActivity(activity, 0, new Intent(activity, activityClass), PendingIntent.FLAG_IMMUTABLE);
        Notification built = new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setOnlyAlertOnce(true)
                .build();
        // The notification is posted and also returned; this method does not set the static
        // notification field, so the caller stores it there if needed.
        manager.notify(NOTIFICATION_ID, built);
        return built;
    }
}
