package com.plugin.safety.tool.fall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Runs in a JVM of its own: GuardService's detection threads spin until the service is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class FallAlertTest {
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    private void feed(float magnitude, int samples) {
        for (int i = 0; i < samples; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0, 0, magnitude}).build());
        }
    }

    /** Standing still, three samples near free fall, then the impact. */
    private void fall() {
        feed(9.8f, 20);
        feed(2, 3);
        feed(30, 1);
    }

    @Test
    public void aFallTextsTheContactInEveryServiceRunAndALoneJoltDoesNot() throws Exception {
        Host.app().getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                .putString("name", "张三").putString("phone", "13800138000").commit();
        sensors = shadowOf(Host.app().getSystemService(SensorManager.class));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        GuardSensorManager.isopenfall = true;
        ServiceController<GuardService> first = Robolectric.buildService(GuardService.class).create().startCommand(0, 1);
        ShadowSmsManager sms = Host.sms();

        // The ring of 150 samples full of standing still, then a jolt with no fall before it.
        feed(9.8f, 150);
        // A device gives a sample each 20 ms; the pause lets the detection pass over the full ring
        // before the jolt, as it would there.
        Thread.sleep(200);
        feed(30, 1);
        Thread.sleep(500);
        Host.idle();
        assertNull(sms.getLastSentMultipartTextMessageParams());

        fall();
        Host.until(() -> sms.getLastSentMultipartTextMessageParams() != null);
        ShadowSmsManager.TextMultipartParams alert = sms.getLastSentMultipartTextMessageParams();
        assertEquals("13800138000", alert.getDestinationAddress());
        assertTrue(String.join("", alert.getParts()).startsWith("张三"));

        // The service stops after its alert; the guard starts it again for the next fall.
        first.destroy();
        Robolectric.buildService(GuardService.class).create().startCommand(0, 1);
        fall();
        Host.until(() -> sms.getLastSentMultipartTextMessageParams() != alert);
    }
}
