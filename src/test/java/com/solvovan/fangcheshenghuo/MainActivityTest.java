package com.solvovan.fangcheshenghuo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void webViewPackage() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.webview";
        info.versionName = "120.0.0.0";
        ShadowWebView.setCurrentWebViewPackage(info);
    }

    @Test
    public void startsBridgeWithPlugin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.getBridge());
        assertNotNull(activity.getBridge().getPlugin("SafetyKit"));
        System.out.println("nav " + Integer.toHexString(activity.getWindow().getNavigationBarColor()));
        System.out.println("ui " + Integer.toHexString(activity.getWindow().getDecorView().getSystemUiVisibility()));
    }
}
