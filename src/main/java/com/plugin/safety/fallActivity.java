/*
 * Provides the screen that turns fall detection on and off and stores the emergency contact's name
 * and phone number in the "app_data" preferences. When the screen is set up, it reads the saved
 * "fall" value to restore the switch colour, the `state` field and the static
 * GuardSensorManager.isopenfall flag, and starts GuardService if the value is "on". Each click on
 * the switch flips these, starts or stops the service, saves "on" or "off", and returns the choice
 * to the caller as the "state_fall" extra. The contact dialog opens on its own when either contact
 * value is missing, and again from the settings button.
 */
package com.plugin.safety;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.plugin.safety.databinding.ActivityFallBinding;
import com.plugin.safety.tool.fall.GuardSensorManager;
import com.plugin.safety.tool.fall.GuardService;

//跌倒检测开关与紧急联系人设置界面

public class fallActivity extends BaseActivity<ActivityFallBinding> {
    /**
     * Mirrors the saved "fall" value; it stays false when nothing has been saved yet, so the first
     * click turns detection on.
     */
    private boolean state=false;
    /**
     * Built in initAction and used by the switch handler, so initAction has to run before the
     * switch is clicked.
     */
    private Intent startIntent;
    @Override
    public void onCreateView(Bundle bundle) {

    }

    @Override
    public void initClick() {
        binding.switchs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Carries only the "state_fall" extra back to the activity that started this one.
                Intent intent=new Intent();
                if (!state) {
                    binding.switchs.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                    state=true;
                    // This static flag is shared process-wide, so other code sees the new state as
                    // soon as it changes.
                    GuardSensorManager.isopenfall=true;
                    startForegroundService(startIntent);
                    Toast.makeText(fallActivity.this,"开启成功"+GuardSensorManager.isopenfall,Toast.LENGTH_SHORT).show();
                    // apply() writes in the background; initAction reads this value back the next
                    // time the screen opens.
                    SharedPreferences.Editor editor=getSharedPreferences("app_data",MODE_PRIVATE).edit();
                    editor.putString("fall","on");
                    editor.apply();
                    intent.putExtra("state_fall","on");
                }else {
                    binding.switchs.setCardBackgroundColor(Color.parseColor("#546E7A"));
                    state=false;
                    GuardSensorManager.isopenfall=false;
                    // The service serves the inactivity watch too, so it stops only when that is off.
                    if (!GuardSensorManager.isopenstyable) stopService(startIntent);
                    Toast.makeText(fallActivity.this,"关闭成功",Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor editor=getSharedPreferences("app_data",MODE_PRIVATE).edit();
                    editor.putString("fall","off");
                    editor.apply();
                    intent.putExtra("state_fall","off");
                }
                // The result is replaced on every click, so the caller receives the last toggle
                // made before the screen closes.
                setResult(Activity.RESULT_OK,intent);
            }

        });
    }

    @Override
    public void initAction() {
        // Each value is null if it has never been saved, and either null value makes the dialog
        // below open straight away.
        String name=getSharedPreferences("app_data",MODE_PRIVATE).getString("name",null);
        String phoneNum=getSharedPreferences("app_data",MODE_PRIVATE).getString("phone",null);
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again, so the dialog shows what was saved last.
                showDialog(getSharedPreferences("app_data",MODE_PRIVATE).getString("name",null),
                        getSharedPreferences("app_data",MODE_PRIVATE).getString("phone",null));
            }
        });
        if (name==null|phoneNum==null){
            showDialog(name,phoneNum);
        }
        // An empty default means the switch was never used, so neither branch runs and the
        // layout's own colour and a false state stay.
        String fallSetting=getSharedPreferences("app_data",MODE_PRIVATE).getString("fall","");
        startIntent=new Intent(this, GuardService.class);
        if (!fallSetting.equals("")) {
            if (fallSetting.equals("on")) {
                // The service is started again each time the screen opens with "on".
                startForegroundService(startIntent);
                binding.switchs.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                state=true;
                GuardSensorManager.isopenfall=true;
            }else if (fallSetting.equals("off")){
                binding.switchs.setCardBackgroundColor(Color.parseColor("#546E7A"));
                state=false;
                GuardSensorManager.isopenfall=false;
            }
        }
    }
    /**
     * Nulls become empty fields, so the dialog can be opened before any contact has been saved.
     */
    public void showDialog(String name,String phoneNum){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.item_falllogseat, null);
        builder.setView(view);
        EditText et_name = view.findViewById(R.id.et_name);
        EditText et_phone = view.findViewById(R.id.et_phone);
        if (name==null){
            name="";
        }
        if (phoneNum==null){
            phoneNum="";
        }
        et_name.setText(name);
        et_phone.setText(phoneNum);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String name = et_name.getText().toString();
                String phone = et_phone.getText().toString();
                // Both fields must be non-empty before anything is saved; a blank name or phone
                // keeps the stored values unchanged.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    Toast.makeText(fallActivity.this, "您的名字或紧急联系人手机号不能为空!", Toast.LENGTH_SHORT).show();
                    // The dialog closes on any button, so it opens again with what was typed.
                    showDialog(name, phone);
                } else {
                    SharedPreferences.Editor editor=getSharedPreferences("app_data",MODE_PRIVATE).edit();
                    editor.putString("name",name);
                    editor.putString("phone",phone);
                    editor.apply();
                    Toast.makeText(fallActivity.this, "您的名字："+name+"\n紧急联系人："+phone, Toast.LENGTH_SHORT).show();
                    dialogInterface.dismiss();
                }

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // Touching outside the dialog does not close it, but the back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
