package com.plugin.safety.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The plug-in's own store ("safety_share"), kept apart from "app_data", where the guard screens
 * keep their settings and the emergency contact under the same key names.
 */
public class SharedPreferencesUtil {
    private static final String NAME = "safety_share";
    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    /** Stores the object as JSON. */
    public static void putbean(String key, Object bean) {
        putString(key, new Gson().toJson(bean));
    }
}
