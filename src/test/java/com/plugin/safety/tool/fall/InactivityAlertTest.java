package com.plugin.safety.tool.fall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.plugin.safety.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSmsManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Runs in a JVM of its own: GuardService's detection threads never end.
 */
@RunWith(RobolectricTestRunner.class)
public class InactivityAlertTest {
    @Test
    public void noMoveForTheDurationOutsideQuietHoursTextsTheContact() {
        long now = System.currentTimeMillis();
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm");
        // Quiet hours that ended an hour ago.
        Host.app().getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                .putString("name", "张三").putString("phone", "13800138000").putString("duration", "1")
                .putString("from", hours.format(new Date(now - 7_200_000))).putString("to", hours.format(new Date(now - 3_600_000)))
                .commit();
        shadowOf(Host.app().getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        GuardSensorManager.movebean move = new GuardSensorManager.movebean();
        move.setIsmove(true);
        move.setTime(now - 2 * 3_600_000);
        GuardSensorManager.movelist.add(move);
        Robolectric.buildService(GuardService.class).create().startCommand(0, 1);

        ShadowSmsManager sms = Host.sms();
        Host.until(() -> sms.getLastSentMultipartTextMessageParams() != null);
        assertEquals("13800138000", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertTrue(String.join("", sms.getLastSentMultipartTextMessageParams().getParts()).contains("1小时"));
    }
}
