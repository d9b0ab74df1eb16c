/*
 * Drives the fall, inactivity and distress screens under Robolectric. Each test checks what a
 * screen writes to the "app_data" preferences, what result it returns and what side effects
 * follow: GuardService, GuardSensorManager's static flags and move list, and the music volume.
 * Dialog input goes through answer, which fills EditTexts found by their resource names and
 * presses OK.
 */
package com.plugin.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.widget.EditText;

import com.plugin.safety.tool.fall.GuardSensorManager;
import com.plugin.safety.tool.fall.GuardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** The fall, inactivity and distress-word screens. */
@RunWith(RobolectricTestRunner.class)
public class GuardScreensTest {
    private static SharedPreferences appData() {
        return Host.app().getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    /** Fills the open dialog's fields and presses OK. */
    private static void answer(String... idsAndTexts) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Arguments come in pairs of id name and text, so ("et_name", "张三") fills the field with
        // id R.id.et_name. An odd count reads past the end of the array.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            int id = Host.app().getResources().getIdentifier(idsAndTexts[i], "id", Host.app().getPackageName());
            ((EditText) dialog.findViewById(id)).setText(idsAndTexts[i + 1]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the OK handler posted, such as the toast, before the caller
        // asserts.
        Host.idle();
    }

    @Test
    public void fallSwitchIsSavedAndReturned() {
        // The contact is stored before the screen opens, so no contact dialog is pending here.
        appData().edit().putString("name", "张三").putString("phone", "13800138000").commit();
        fallActivity fall = Robolectric.buildActivity(fallActivity.class).setup().get();

        fall.binding.switchs.performClick();
        assertEquals("on", appData().getString("fall", null));
        // Besides the stored "on" and the "state_fall" extra, the switch sets GuardSensorManager's
        // static isopenfall flag and starts GuardService.
        assertTrue(GuardSensorManager.isopenfall);
        assertEquals(Activity.RESULT_OK, shadowOf(fall).getResultCode());
        assertEquals("on", shadowOf(fall).getResultIntent().getStringExtra("state_fall"));
        assertEquals(GuardService.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());

        fall.binding.switchs.performClick();
        assertEquals("off", appData().getString("fall", null));
        assertEquals("off", shadowOf(fall).getResultIntent().getStringExtra("state_fall"));
    }

    @Test
    public void fallContactDialogRefusesAnEmptyFieldAndSavesAFullOne() {
        fallActivity fall = Robolectric.buildActivity(fallActivity.class).setup().get();
        // With no contact stored, the screen opens its contact dialog at once, so answer can fill
        // it without a click. An empty phone is refused with a toast and nothing is stored.
        answer("et_name", "张三", "et_phone", "");
        assertEquals("您的名字或紧急联系人手机号不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(appData().getString("name", null));

        fall.binding.setting.performClick();
        answer("et_name", "张三", "et_phone", "13800138000");
        assertEquals("张三", appData().getString("name", null));
        assertEquals("13800138000", appData().getString("phone", null));
    }

    @Test
    public void inactivityDialogRefusesEmptyFieldsAndAZeroDuration() {
        styableActivity styable = Robolectric.buildActivity(styableActivity.class).setup().get();
        // Each refusal leaves "duration" unset: first a zero duration, then one that is not a
        // number ("."), then an empty name beside a valid duration of 2.
        answer("et_duration", "0", "et_name", "张三", "et_phone", "13800138000");
        assertEquals("时长不能为0!", ShadowToast.getTextOfLatestToast());
        assertNull(appData().getString("duration", null));

        styable.findViewById(R.id.setting).performClick();
        answer("et_duration", ".", "et_name", "张三", "et_phone", "13800138000");
        assertEquals("请输入正确的时长!", ShadowToast.getTextOfLatestToast());
        assertNull(appData().getString("duration", null));

        styable.findViewById(R.id.setting).performClick();
        answer("et_duration", "2", "et_name", "", "et_phone", "13800138000");
        assertEquals("您的名字或紧急联系人手机号不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(appData().getString("duration", null));

        styable.findViewById(R.id.setting).performClick();
        answer("et_duration", "2", "et_name", "张三", "et_phone", "13800138000");
        // Only the fully valid answer stores the duration, kept as the text "2", together with the
        // name.
        assertEquals("2", appData().getString("duration", null));
        assertEquals("张三", appData().getString("name", null));
    }

    @Test
    public void aMoveShowsAsTheLastMoveTime() {
        appData().edit().putString("duration", "2").putString("name", "张三").putString("phone", "13800138000").commit();
        styableActivity styable = Robolectric.buildActivity(styableActivity.class).setup().get();
        styable.binding.switchs.performClick();
        assertEquals("on", appData().getString("styable", null));
        assertEquals("on", shadowOf(styable).getResultIntent().getStringExtra("state_styable"));

        // The accelerometer is added to the shadow sensor manager before initSensor and
        // registerSensor run. The readings below go to every listener registered on it.
        ShadowSensorManager device = shadowOf(Host.app().getSystemService(SensorManager.class));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        device.addSensor(accelerometer);
        GuardSensorManager sensors = new GuardSensorManager(Host.app());
        sensors.initSensor();
        sensors.registerSensor();
        // Fifty identical readings of (3, 4, 11), whose magnitude is √146 ≈ 12.1; the open screen
        // is expected to show them as a move.
        for (int i = 0; i < 50; i++) {
            device.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{3, 4, 11}).build());
        }
        assertTrue(styable.binding.movetime.getText().toString().startsWith("您上一次移动时间为:"));
        // The time text ends, after a line break, with the wording for a move that has only just
        // happened.
        assertTrue(styable.binding.movetime.getText().toString().endsWith("\n刚刚"));
    }

    @Test
    public void aClosedInactivityScreenShowsNoMoreMoves() throws Exception {
        appData().edit().putString("duration", "2").putString("name", "张三").putString("phone", "13800138000").commit();
        // The screen is fully destroyed before a move stamped with the current time goes straight
        // into GuardSensorManager's static movelist.
        styableActivity styable = Robolectric.buildActivity(styableActivity.class).setup().pause().stop().destroy().get();
        GuardSensorManager.movebean move = new GuardSensorManager.movebean();
        move.setTime(System.currentTimeMillis());
        GuardSensorManager.movelist.add(move);
        // The screen's timer would show the last move a second after it opened.
        Thread.sleep(1500);
        Host.idle();
        // The text stays empty, so a destroyed screen no longer shows new moves.
        assertEquals("", styable.binding.movetime.getText().toString());
    }

    @Test
    public void distressSwitchIsSavedAndMusicIsLoweredWhileOpen() {
        AudioManager audio = Host.app().getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting at the maximum makes the expected drop exact: the screen sets 20% of the
        // maximum, truncated, so a maximum of 15 gives 3.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        ActivityController<helpActivity> controller = Robolectric.buildActivity(helpActivity.class).setup();
        assertEquals((int) (max * 0.2f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        helpActivity help = controller.get();
        // Toggling from whatever state the screen opens in covers either stored value. The
        // preference and the "help" result extra must both match the new state.
        help.binding.switchs.setChecked(!help.binding.switchs.isChecked());
        String state = help.binding.switchs.isChecked() ? "on" : "off";
        assertEquals(state, appData().getString("help", null));
        assertEquals(state, shadowOf(help).getResultIntent().getStringExtra("help"));

        // Destroying the screen must restore the full volume it started with.
        controller.pause().stop().destroy();
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
