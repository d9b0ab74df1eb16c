package com.plugin.safety.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The daily share that gjActivity sets for "com.alarm.notice": texts the phone it saved the
 * track saved under "data".
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferencesUtil.init(context);
        String track = SharedPreferencesUtil.getString("data");
        Tool.sendSms(SharedPreferencesUtil.getString("phone"), "我的轨迹：" + (track == null ? "无数据记录" : track));
    }
}
