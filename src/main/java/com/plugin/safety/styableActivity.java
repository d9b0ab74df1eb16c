/*
 * Screen for the styable guard. It keeps the user's detection duration, name, emergency phone and
 * optional quiet hours in the app_data preferences. A switch starts or stops GuardService and sets
 * GuardSensorManager.isopenstyable; its state is stored as styable on/off and restored in
 * initAction, and each toggle also sets an activity result carrying state_styable. The last
 * movement time comes from a listener registered with GuardSensorManager and from a timer that
 * reads the newest entry of movelist every ten seconds. onDestroy cancels the timer and removes
 * the listener.
 */
package com.plugin.safety;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.plugin.safety.databinding.ActivityStyableBinding;
import com.plugin.safety.tool.TimeUtil;
import com.plugin.safety.tool.fall.GuardSensorManager;
import com.plugin.safety.tool.fall.GuardService;
import com.plugin.safety.tool.fall.OnmoveListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class styableActivity extends BaseActivity<ActivityStyableBinding> {
    /**
     * Mirrors the switch and is true while it is on. The click handler flips it, and initAction
     * sets it from the stored styable value.
     */
    private boolean state = false;
    /**
     * These fields are copies of the stored settings, read in initAction and again before each
     * settings dialog. showDialog reads only its arguments and never writes these fields back.
     */
    private String from;
    private String to;
    private String duration;
    private String phoneNum;
    private String name;
    /**
     * Intent for GuardService, built in initAction; the switch handler uses the same intent to
     * start and stop the service.
     */
    private Intent startIntent;
    private Timer timer;
    /**
     * Kept so that onDestroy can remove this exact listener from GuardSensorManager.listeners.
     */
    private OnmoveListener moveListener;
    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }
    @Override
    public void initClick() {
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads every setting so the dialog shows what was last saved, not what was
                // typed into a dialog that was dropped.
                from = getSharedPreferences("app_data", MODE_PRIVATE).getString("from",null);
                to = getSharedPreferences("app_data", MODE_PRIVATE).getString("to",null);
                duration = getSharedPreferences("app_data", MODE_PRIVATE).getString("duration",null);
                name = getSharedPreferences("app_data", MODE_PRIVATE).getString("name",null);
                phoneNum = getSharedPreferences("app_data", MODE_PRIVATE).getString("phone",null);
                showDialog(from,to,duration,name,phoneNum);
            }
        });
        binding.switchs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Turning on shows a green card, sets the flag, starts the service in the
                // foreground and stores on. Turning off reverses each of these steps.
                if (!state) {
                    binding.switchs.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                    state = true;
                    GuardSensorManager.isopenstyable = true;
                    startForegroundService(startIntent);
                    Toast.makeText(styableActivity.this,"开启成功",Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor editor = getSharedPreferences("app_data", MODE_PRIVATE).edit();
                    editor.putString("styable","on");
                    editor.apply();
                    intent.putExtra("state_styable","on");
                } else {
                    binding.switchs.setCardBackgroundColor(Color.parseColor("#546E7A"));
                    state = false;
                    GuardSensorManager.isopenstyable = false;
                    // The service serves the fall detection too, so it stops only when that is off.
                    if (!GuardSensorManager.isopenfall) stopService(startIntent);
                    Toast.makeText(styableActivity.this,"关闭成功",Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor editor = getSharedPreferences("app_data", MODE_PRIVATE).edit();
                    editor.putString("styable","off");
                    editor.apply();
                    intent.putExtra("state_styable","off");
                }
                // The result is replaced on each toggle, so the caller sees the last state when
                // this screen finishes.
                setResult(RESULT_OK,intent);
            }
        });
        // Each move reported to this listener updates the last-move text through setMovetime.
        GuardSensorManager.addOnmoveListener(moveListener = new OnmoveListener() {
            @Override
            public void onMove(GuardSensorManager.movebean move) {
                setMovetime(move);
            }
        });
    }

    @Override
    public void initAction() {
        from = getSharedPreferences("app_data", MODE_PRIVATE).getString("from",null);
        to = getSharedPreferences("app_data", MODE_PRIVATE).getString("to",null);
        duration = getSharedPreferences("app_data", MODE_PRIVATE).getString("duration",null);
        name = getSharedPreferences("app_data", MODE_PRIVATE).getString("name",null);
        phoneNum = getSharedPreferences("app_data", MODE_PRIVATE).getString("phone",null);
        // The non-short-circuit | still evaluates all three tests. A missing name, duration or
        // phone opens the settings dialog at start, while missing quiet hours alone do not.
        if (name == null | duration == null | phoneNum == null){
            showDialog(from,to,duration,name,phoneNum);
        }
        // The default of empty means the switch was never toggled. In that case nothing is
        // restored, and the field default keeps the switch off.
        String styableState = getSharedPreferences("app_data", MODE_PRIVATE).getString("styable","");
        startIntent = new Intent(this, GuardService.class);
        if (!styableState.equals("")){
            // 开启过后才会记录 后面就不走了
            if (styableState.equals("on")){
                startForegroundService(startIntent);
                binding.switchs.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                state = true;
                GuardSensorManager.isopenstyable = true;
            }else{
                if (styableState.equals("off")){
                    binding.switchs.setCardBackgroundColor(Color.parseColor("#546E7A"));
                    state = false;
                    GuardSensorManager.isopenstyable = false;
                }
            }
        }
        // The task runs on the timer's own thread, so it posts to the UI thread before touching
        // views. The first run is after 1 s and then every 10 s; an empty movelist skips the run.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!GuardSensorManager.movelist.isEmpty()){
                    styableActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The last element of movelist is taken as the newest move.
                            setMovetime(GuardSensorManager.movelist.get(GuardSensorManager.movelist.size()-1));
                        }
                    });
                }
            }
        };
        timer.schedule(timerTask,1000,10000);
    }

    @Override
    protected void onDestroy() {
        // Stops the polling and drops the listener so that neither calls setMovetime after this
        // screen is gone.
        timer.cancel();
        GuardSensorManager.listeners.remove(moveListener);
        super.onDestroy();
    }

    /**
     * Shows the move time twice: as a yyyy-MM-dd HH:mm:ss stamp on a 24-hour clock in the device
     * time zone, and on the next line in the form TimeUtil.getTimeFormatText returns.
     */
    private void setMovetime(GuardSensorManager.movebean move){
        Date date = new Date(move.getTime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        binding.movetime.setText("您上一次移动时间为:"+formatter.format(date)+"\n"+ TimeUtil.getTimeFormatText(date));
    }

    /**
     * The form is filled from the parameters, and the local from and to views shadow the fields of
     * the same names. Null text fields show as empty, and null times show the placeholder 选择时间,
     * which the OK handler later compares against to see whether a time was picked.
     */
    public void showDialog(String fromin,String toin,String duration,String name,String phoneNum) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = View.inflate(this, R.layout.item_styablelogseat, null);
        builder.setView(inflate);
        EditText et_duration = inflate.findViewById(R.id.et_duration);
        EditText et_name = inflate.findViewById(R.id.et_name);
        EditText et_phone = inflate.findViewById(R.id.et_phone);
        TextView from = inflate.findViewById(R.id.et_from);
        TextView to = inflate.findViewById(R.id.et_to);

        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The picker opens at the current time in 24-hour mode. The stored text is hour
                // and minute without padding, so 7:05 becomes "7:5".
                TimePickerDialog startDialog = new TimePickerDialog(styableActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        from.setText(hourOfDay+":"+minute);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                startDialog.show();
            }
        });
        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                TimePickerDialog stopDialog = new TimePickerDialog(styableActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        to.setText(hourOfDay+":"+minute);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),true);
                stopDialog.show();
            }
        });
        from.setText(fromin==null?"选择时间":fromin);
        to.setText(toin==null?"选择时间":toin);
        et_duration.setText(duration==null?"":duration);
        et_name.setText(name==null?"":name);
        et_phone.setText(phoneNum==null?"":phoneNum);
        // Validation runs in order: name, phone and duration must be non-empty, then the duration
        // must parse as a float that is not 0.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String f = from.getText().toString();
                String t = to.getText().toString();
                String d = et_duration.getText().toString();
                String n = et_name.getText().toString();
                String l = et_phone.getText().toString();
                if (!TextUtils.isEmpty(n) && !TextUtils.isEmpty(l) && !TextUtils.isEmpty(d)) {
                    // 检测时长
                    float hours;
                    try {
                        // For example, "1.5" passes, "abc" throws here, and "0" or "0.0" parses to
                        // 0 and is turned down below.
                        hours = Float.parseFloat(d);
                    } catch (NumberFormatException e) {
                        Toast.makeText(styableActivity.this,"请输入正确的时长!",Toast.LENGTH_SHORT).show();
                        showDialog(f,t,d,n,l);
                        return;
                    }
                    if (hours==0){
                        Toast.makeText(styableActivity.this,"时长不能为0!",Toast.LENGTH_SHORT).show();
                        showDialog(f,t,d,n,l);
                    }else{
                        // The duration is stored as the typed text rather than the parsed float,
                        // so "1.50" stays "1.50".
                        SharedPreferences.Editor editor = getSharedPreferences("app_data", MODE_PRIVATE).edit();
                        editor.putString("duration",d);
                        editor.putString("name",n);
                        editor.putString("phone",l);
                        // Quiet hours are kept only when both times are picked.
                        if (!f.equals("选择时间") && !t.equals("选择时间")){
                            editor.putString("from",f);
                            editor.putString("to",t);
                        }
                        editor.apply();
                        Toast.makeText(styableActivity.this,"检测时长"+d+"小时， 您的名字："+n+"\n紧急联系人："+l,Toast.LENGTH_SHORT).show();
                        dialogInterface.dismiss();
                    }
                }else{
                    Toast.makeText(styableActivity.this,"您的名字或紧急联系人手机号不能为空!",Toast.LENGTH_SHORT).show();
                    // The dialog closes on any button, so it opens again with what was typed.
                    showDialog(f,t,d,n,l);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        // Taps outside do not close the form, but the Back key still can, and then nothing is
        // saved.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
