package com.plugin.safety.tool.fall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.plugin.safety.tool.Tool;

/**
 * Receives GuardService's com.broadcast.STYABLE_LOCAL_BROADCAST and texts the emergency contact
 * that the inactivity screen saved in app_data.
 */
public class StyableLocalReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences data = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
        Tool.sendSms(data.getString("phone", null), data.getString("name", "") + "已超过"
                + data.getString("duration", "5") + "小时没有活动，请尽快联系确认安全！");
    }
}
