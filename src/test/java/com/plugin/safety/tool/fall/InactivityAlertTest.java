package com.plugin.safety.tool.fall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.plugin.safety.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSmsManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;

/**
 * Runs in a JVM of its own: GuardService's detection threads spin until the service is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class InactivityAlertTest {
    @Test
    public void noMoveForTheDurationTextsTheContactOnlyWhileOnAndOutsideQuietHours() throws Exception {
        long now = System.currentTimeMillis();
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm");
        String twoHoursAgo = hours.format(new Date(now - 7_200_000));
        String anHourAgo = hours.format(new Date(now - 3_600_000));
        // Quiet hours that ended an hour ago.
        SharedPreferences data = Host.app().getSharedPreferences("app_data", Context.MODE_PRIVATE);
        data.edit().putString("name", "张三").putString("phone", "13800138000").putString("duration", "1")
                .putString("from", twoHoursAgo).putString("to", anHourAgo).commit();
        shadowOf(Host.app().getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        GuardSensorManager.movebean move = new GuardSensorManager.movebean();
        move.setIsmove(true);
        move.setTime(now - 2 * 3_600_000);
        GuardSensorManager.movelist.add(move);
        GuardSensorManager.isopenstyable = false;
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<GuardService> service = Robolectric.buildService(GuardService.class).create().startCommand(0, 1);
        ShadowSmsManager sms = Host.sms();

        // The watch is off, then on within quiet hours across midnight that hold now (from an
        // hour ago until two hours ago): the timer checks every second.
        Thread.sleep(1500);
        Host.idle();
        assertNull(sms.getLastSentMultipartTextMessageParams());
        data.edit().putString("from", anHourAgo).putString("to", twoHoursAgo).commit();
        GuardSensorManager.isopenstyable = true;
        Thread.sleep(1500);
        Host.idle();
        assertNull(sms.getLastSentMultipartTextMessageParams());

        // The quiet hours are over again. While quiet, the timer kept the last move at the
        // present; once a check has seen the new hours, the move is two hours old again.
        data.edit().putString("from", twoHoursAgo).putString("to", anHourAgo).commit();
        Thread.sleep(1100);
        move.setTime(now - 2 * 3_600_000);
        Host.until(() -> sms.getLastSentMultipartTextMessageParams() != null);
        assertEquals("13800138000", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertTrue(String.join("", sms.getLastSentMultipartTextMessageParams().getParts()).contains("1小时"));

        // Destroyed, the service leaves no fall thread, detection thread or timer running.
        service.destroy();
        Host.until(() -> Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t))
                .noneMatch(t -> t.getName().startsWith("Timer-") || Arrays.stream(t.getStackTrace())
                        .anyMatch(frame -> frame.getClassName().startsWith(Fall.class.getName())
                                || frame.getClassName().startsWith(GuardService.class.getName()))));
    }
}
