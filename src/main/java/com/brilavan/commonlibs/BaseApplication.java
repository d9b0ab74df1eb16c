package com.brilavan.commonlibs;

import android.app.Application;

import com.plugin.safety.tool.http.HttpClient;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * The application base: OkHttpUtils sends its requests through the project's HTTP client, so
 * that uploads follow the same server setting as every other request.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OkHttpUtils.initClient(HttpClient.client());
    }
}
