/*
 * Drives the track screen gjActivity under Robolectric against a local server whose storage folder
 * is a fresh temporary directory. It checks the distance label, the map overlays, the saved
 * preference, toasts, started activities, alarms and sent texts. Half the tests first call
 * record(), which starts recording and feeds three fixes one thousandth of a degree apart, so each
 * upload and text carries the same three-point JSON held in TRACK. Dialogs are answered through
 * the shadow of the latest dialog, and replies that arrive later are awaited with Host.until
 * before the assertions read them.
 */
package com.plugin.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.plugin.safety.tool.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.LocalServer;

/** Recording, sharing, fetching and viewing tracks, and the daily share. */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {
    /**
     * The JSON the screen must save and send for the three fixes of record(), with 39.900 written
     * as 39.9.
     */
    private static final String TRACK = "[{\"latitude\":39.9,\"longitude\":116.4},{\"latitude\":39.901,\"longitude\":116.4},"
            + "{\"latitude\":39.902,\"longitude\":116.4}]";
    /**
     * Per-test folder where the server keeps shared tracks, one file per id named id plus .txt.
     */
    private File tracks;
    /**
     * Replaced in shareShowsTheServersMessageWhenItCannotStore, so stop() closes whichever server
     * is current.
     */
    private LocalServer server;
    private gjActivity gj;

    @Before
    public void open() throws Exception {
        tracks = Files.createTempDirectory("tracks").toFile();
        // Built on tracks so a test can read what a share stored, or write a file for see to
        // fetch.
        server = Host.server(tracks);
        // Granted before the activity is built, so it starts with location already allowed.
        Host.grantLocation();
        gj = Robolectric.buildActivity(gjActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.close();
    }

    private Button startButton() {
        return gj.findViewById(R.id.startBtn);
    }

    private void record() {
        startButton().performClick();
        // Each step is 0.001 degree of latitude, about 111.2 m, the spacing the first test checks.
        Host.fix(39.900, 116.4, 40, 10);
        Host.fix(39.901, 116.4, 40, 10);
        Host.fix(39.902, 116.4, 40, 10);
    }

    /** Types into the open dialog's id field and presses its negative button, where the code puts OK. */
    private static void answer(String text) {
        // Works on the latest alert dialog, so it must be called right after the click that opens
        // it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.id)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the click's posted work so the caller can read the toast at once.
        Host.idle();
    }

    private static double distance(gjActivity gj) {
        String text = ((TextView) gj.findViewById(R.id.distanceTv)).getText().toString();
        // Strips the label's prefix and the m unit, e.g. 行走距离：111.2m gives 111.2; the -- shown
        // after stopping would throw NumberFormatException here.
        return Double.parseDouble(text.replace("行走距离：", "").replace("m", ""));
    }

    @Test
    public void recordingCollectsPointsAddsTheDistanceDrawsAndSavesUntilStopped() {
        startButton().performClick();
        // Once recording, the button's label turns into the stop action.
        assertEquals("停止轨迹记录", startButton().getText().toString());
        Host.fix(39.900, 116.4, 40, 10);
        Host.fix(39.901, 116.4, 40, 10);
        // 0.001 degree of latitude on a 6371 km sphere is 6371000 × π/180 × 0.001 ≈ 111.2 m; the
        // 0.5 m tolerance allows for rounding and the earth model.
        assertEquals(111.2, distance(gj), 0.5);
        // This fix, with 500 as its last argument, must be dropped: had it counted, going to
        // 39.950 and back would add about 10.8 km, not the 111.2 m asserted next.
        Host.fix(39.950, 116.4, 40, 500);
        Host.fix(39.902, 116.4, 40, 10);
        assertEquals(222.4, distance(gj), 0.5);

        AMap map = gj.binding.mapsView.getMap();
        // One polyline through the three kept points, a marker on the first, and the same points
        // saved under the data key.
        assertEquals(1, map.getPolylines().size());
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        assertEquals(39.900, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(TRACK, SharedPreferencesUtil.getString("data"));

        // Stopping resets the label and removes every polyline and marker from the map.
        startButton().performClick();
        assertEquals("--", ((TextView) gj.findViewById(R.id.distanceTv)).getText().toString());
        assertTrue(map.getPolylines().isEmpty());
        assertTrue(map.getMapScreenMarkers().isEmpty());
    }

    @Test
    public void shareUploadsTheTrackAndShowsItsId() throws Exception {
        record();
        gj.findViewById(R.id.share).performClick();
        // In this dialog the negative button confirms the upload.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The toast appears only after the server replies, so it is awaited.
        Host.until(() -> "上传成功，牢记您的id".equals(ShadowToast.getTextOfLatestToast()));

        // After success the latest dialog shows the new id, and the server must hold the track,
        // byte for byte, as that id plus .txt.
        String id = ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.id)).getText().toString();
        assertEquals(TRACK, new String(Files.readAllBytes(new File(tracks, id + ".txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void shareShowsTheServersMessageWhenItCannotStore() throws Exception {
        server.close();
        // A regular file in place of the folder makes the server fail to store, and the screen
        // must show the server's failure text as its toast.
        File notAFolder = File.createTempFile("tracks", ".txt");
        server = Host.server(notAFolder);
        record();
        gj.findViewById(R.id.share).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.until(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void seeRefusesAnEmptyOrEscapingIdAndOpensAStoredTrack() throws Exception {
        gj.findViewById(R.id.see).performClick();
        // An empty id is refused with a prompt to enter one.
        answer("");
        assertEquals("请输入id", ShadowToast.getTextOfLatestToast());
        gj.findViewById(R.id.see).performClick();
        // An id whose segments climb out of the tracks folder toward the app's preference file is
        // refused with a different message.
        answer("../../shared_prefs/app_data");
        assertEquals("请输入正确的id", ShadowToast.getTextOfLatestToast());

        // Stores the file the server will serve for this id.
        Files.write(new File(tracks, "1700000000000.txt").toPath(), TRACK.getBytes(StandardCharsets.UTF_8));
        gj.findViewById(R.id.see).performClick();
        answer("1700000000000");
        // A one-element array, because the lambda may only capture effectively final locals yet
        // must hand back the intent it found.
        Intent[] opened = new Intent[1];
        Host.until(() -> (opened[0] = shadowOf(gj).getNextStartedActivity()) != null);
        assertEquals(gjcheckActivity.class.getName(), opened[0].getComponent().getClassName());
        // The viewer gets the stored JSON unchanged in its gj extra.
        assertEquals(TRACK, opened[0].getStringExtra("gj"));
    }

    @Test
    public void clockRefusesAWrongPhoneAndSharesDailyWithARightOne() throws Exception {
        gj.findViewById(R.id.clock).performClick();
        // A five-digit number is refused with a toast.
        answer("12345");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // A track is recorded first so the daily text has data to carry.
        record();
        gj.findViewById(R.id.clock).performClick();
        answer("13800138000");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is set to 8:30 before its positive button confirms, which schedules the alarm
        // and shows the time and number.
        picker.updateTime(8, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        assertEquals("设置成功,将于每日8:30分享信息给13800138000", ShadowToast.getTextOfLatestToast());

        // The alarm wakes the device on the elapsed-realtime clock and repeats every INTERVAL_DAY;
        // sending its PendingIntent by hand runs what a firing would.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(Host.app().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        alarm.operation.send();
        Host.idle();
        // The text goes out as a multipart message; joining the parts gives the label followed by
        // the saved TRACK.
        ShadowSmsManager.TextMultipartParams sms = Host.sms().getLastSentMultipartTextMessageParams();
        assertEquals("13800138000", sms.getDestinationAddress());
        assertEquals("我的轨迹：" + TRACK, String.join("", sms.getParts()));
    }

    @Test
    public void viewerDrawsTheTrackOrSaysThereIsNone() {
        gjcheckActivity check = Robolectric.buildActivity(gjcheckActivity.class,
                new Intent(Host.app(), gjcheckActivity.class).putExtra("gj", TRACK)).setup().get();
        AMap map = check.binding.mapsView.getMap();
        // All three points are drawn, a marker sits on the first and the camera is centred at
        // latitude 39.9.
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        assertEquals(39.9, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(39.9, map.getCameraPosition().target.latitude, 1e-9);

        // A missing extra and an empty array both count as no data.
        for (String none : new String[]{null, "[]"}) {
            // Clears the previous pass's toast so each pass checks its own.
            ShadowToast.reset();
            Robolectric.buildActivity(gjcheckActivity.class,
                    new Intent(Host.app(), gjcheckActivity.class).putExtra("gj", none)).setup();
            assertEquals("无数据记录", ShadowToast.getTextOfLatestToast());
        }
    }
}
