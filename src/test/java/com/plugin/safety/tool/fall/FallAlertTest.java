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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Runs in a JVM of its own: GuardService's detection threads never end.
 */
@RunWith(RobolectricTestRunner.class)
public class FallAlertTest {
    @Test
    public void aFallDetectedByGuardServiceTextsTheContact() {
        Host.app().getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                .putString("name", "张三").putString("phone", "13800138000").commit();
        ShadowSensorManager sensors = shadowOf(Host.app().getSystemService(SensorManager.class));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        GuardSensorManager.isopenfall = true;
        Robolectric.buildService(GuardService.class).create().startCommand(0, 1);

        // Standing still, three samples near free fall, then the impact.
        float[][] samples = new float[24][];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = i < 20 ? new float[]{0, 0, 9.8f} : i < 23 ? new float[]{0, 0, 2} : new float[]{0, 0, 30};
        }
        for (float[] sample : samples) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(sample).build());
        }

        ShadowSmsManager sms = Host.sms();
        Host.until(() -> sms.getLastSentMultipartTextMessageParams() != null);
        assertEquals("13800138000", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertTrue(String.join("", sms.getLastSentMultipartTextMessageParams().getParts()).startsWith("张三"));
    }
}
