/*
 * Screen holding the on/off switch for the help feature, plus alarm helpers built around a
 * 20-second countdown dialog. Each switch change saves "on" or "off" under "help" in the
 * "app_data" preferences and hands the caller an OK result with the same "help" extra. initAction
 * restores the switch from that preference through the static state flag and reads the "vibrate"
 * preference. setProperVolume lowers the music stream to a fifth of its maximum, and onDestroy
 * puts the earlier level back. The countdown ticks on a Timer thread and passes each remaining
 * second to EmergencyHandler, which updates the dialog label and closes the dialog at zero.
 */
package com.plugin.safety;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.plugin.safety.databinding.ActivityHelpBinding;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class helpActivity extends BaseActivity<ActivityHelpBinding> {
    private Timer timer;
    private SharedPreferences sharedPreferences;
    /**
     * -1 means no volume has been saved, and restoreVolume then leaves the stream as it is.
     */
    private int preVolume = -1;
    private boolean isVibrate;
    private TextView countingView;

    private Vibrator vibrator;
    private EmergencyHandler emergencyHandler;
    private Dialog dialog;
    private static long activeTimes;

    private MediaPlayer mediaPlayer;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO"};

    /**
     * Static, so it outlives any one instance. initAction overwrites it only for a stored "on" or
     * "off". Any other stored value keeps what the last instance used, which is false on first
     * start.
     */
    private static boolean state = false;

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        requestPermission();
    }

    @Override
    public void initClick() {
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.switchs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A fresh result intent is built on every change, so the caller sees the switch's
                // last position when this screen finishes. The switch itself is read rather than
                // the isChecked parameter, and both hold the new state here.
                Intent intent = new Intent();
                if (!binding.switchs.isChecked()) {
                    SharedPreferences sharedPreferences = getSharedPreferences("app_data", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("help", "off");
                    editor.apply();
                    intent.putExtra("help", "off");
                } else {
                    SharedPreferences sharedPreferences = getSharedPreferences("app_data", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("help", "on");
                    editor.apply();
                    intent.putExtra("help", "on");
                }

                setResult(Activity.RESULT_OK, intent);

            }
        });
    }

    @Override
    public void initAction() {
        setProperVolume();

        emergencyHandler = new EmergencyHandler();
        activeTimes = 0;
        sharedPreferences = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
        // Vibration counts as enabled when no "vibrate" value is stored.
        isVibrate = sharedPreferences.getBoolean("vibrate", true);
        String fs = sharedPreferences.getString("help", "");
        if (!fs.equals("")){
            if (fs.equals("on")){
                state = true;
            }else if(fs.equals("off")){
                state = false;
            }
        }

        // If the change listener is already attached, a value that differs from the current switch
        // state fires it. The listener then writes the same preference back and sets an OK result.
        binding.switchs.setChecked(state);
    }

    private void requestPermission() {
        // Runtime permission checks exist from API 23, so older levels ask for nothing. One
        // missing permission is enough to request all three together under code 1000. break stops
        // the loop, so the request is made only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSIONS_STORAGE) {
                if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(PERMISSIONS_STORAGE, 1000);
                    break;
                }
            }
        }
    }

    private void setProperVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        preVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int mMaxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float percent = 0.2f;
        // The int cast truncates. A maximum of 15 gives 15 * 0.2 = 3, and a maximum of 7 gives
        // 1.4, which becomes 1.
        int lowVolume = (int) (mMaxVol * percent);
        // Flag 0 changes the volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lowVolume, 0);
    }

    private void restoreVolume() {
        if (preVolume >= 0) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, preVolume, 0);
        }
    }

    private void sleep() {
        try {
            Thread.sleep(500);
        } catch (Exception ignore) {
        }
    }

    @SuppressWarnings("unused")
    public Handler handle = new Handler() {
        @Override
        public void handleMessage(Message message) {
        }
    };

    @Override
    public void onDestroy() {
        // Puts back the level saved by setProperVolume before the activity is torn down.
        this.restoreVolume();
        super.onDestroy();
    }

    private void showAlertDialog() {
        countingView = new TextView(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
        builder.setTitle("危险词警报");
        builder.setView(countingView);
        builder.setMessage("检测到有人求救，是否发出警报？");
        builder.setIcon(R.drawable.ic_warning);
        // Cancelling stops the countdown and, when vibration is on, the vibrator. Without
        // timer.cancel, the handler would still dismiss the dialog and call sendSMS when the count
        // reached zero.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                timer.cancel();
                dialog.dismiss();
                if (isVibrate) {
                    stopshack();
                }
            }
        });
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        countDown();
        dialog.show();
    }

    private void countDown() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            // The counter belongs to this task and changes only on the Timer thread. It stops at
            // 0, and ticks keep sending 0 until the timer is cancelled.
            int countTime = 20;

            @Override
            public void run() {
                if (countTime > 0) {
                    countTime--;
                }
                // EmergencyHandler was built with no looper argument, so it handles messages on
                // the thread that created it. This moves each count off the Timer thread before
                // any view is touched.
                Message message = emergencyHandler.obtainMessage();
                message.arg1 = countTime;
                emergencyHandler.sendMessage(message);
            }
        };
        // The first tick comes after 50 ms, then one tick per second. The ticks carry 19, 18, … 0,
        // so the zero message arrives about 50 + 19 × 1000 ms = 19.05 s after scheduling.
        timer.schedule(timerTask, 50, 1000);
    }

    private void shacking() {
        vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        long[] patter = {200, 600, 200, 600};
        // Repeat index 3 makes the pattern loop from its fourth entry until stopshack calls
        // cancel.
        vibrator.vibrate(patter, 3);
    }

    private void stopshack() {
        vibrator.cancel();
    }

    private void startMusicAlert() throws IllegalStateException {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
            int mMaxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        mediaPlayer.setLooping(true);
        try {
            mediaPlayer.prepare();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }

    private void stopMusicAlert() {
        mediaPlayer.stop();
    }

    private void sendSMS() {
    }

    private class EmergencyHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // A positive count rewrites the label. At 0 the dialog is dismissed, the vibrator is
            // stopped if enabled, and sendSMS runs. The timer is then cancelled so no further
            // ticks arrive.
            if (message.arg1 > 0) {
                countingView.setText(message.arg1 + "秒后自动报警");
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                    if (isVibrate) {
                        stopshack();
                    }
                    sendSMS();
                }
                timer.cancel();
            }
        }
    }
}
