/*
 * Builds MainActivity under Robolectric and checks that its Capacitor bridge carries the SafetyKit
 * plugin and styles the system bars, that a web call to methodChannel opens the guard hub and
 * resolves, and that SharedPreferencesUtil writes to the safety_share preference file.
 */
package com.solvovan.fangcheshenghuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.getcapacitor.MessageHandler;
import com.plugin.safety.Host;
import com.plugin.safety.hwgjActivity;
import com.plugin.safety.tool.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // Runs before setup(), which builds the bridge and its WebView.
        Host.webView();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsTheBridgeWithSafetyKitAndStylesTheBars() {
        assertNotNull(activity.getBridge().getWebView());
        assertNotNull(activity.getBridge().getPlugin("SafetyKit"));
        assertEquals(activity.getColor(R.color.colorPrimaryDark), activity.getWindow().getNavigationBarColor());
        // The light-status-bar flag makes the status icons draw dark.
        assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void methodChannelResolvesAndOpensTheGuardHub() {
        ShadowWebView webView = shadowOf(activity.getBridge().getWebView());
        // androidBridge is the JavaScript interface the page posts to; calling postMessage with
        // this JSON does what a call from the page would.
        MessageHandler bridge = (MessageHandler) webView.getJavascriptInterface("androidBridge");
        bridge.postMessage("{\"callbackId\":\"1\",\"pluginId\":\"SafetyKit\",\"methodName\":\"methodChannel\",\"options\":{}}");

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // methodChannel opens hwgjActivity for a result; the array lets the lambda hand back the
        // intent.
        Host.until(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(hwgjActivity.class.getName(), started[0].intent.getComponent().getClassName());
        // The plugin's reply is evaluated as JavaScript carrying callbackId 1, and it must report
        // success.
        Host.until(() -> webView.getLastEvaluatedJavascript() != null
                && webView.getLastEvaluatedJavascript().contains("\"callbackId\":\"1\""));
        assertTrue(webView.getLastEvaluatedJavascript().contains("\"success\":true"));

        // Keys written through SharedPreferencesUtil land in the safety_share preference file.
        SharedPreferencesUtil.putString("data", "[]");
        assertEquals("[]", Host.app().getSharedPreferences("safety_share", Context.MODE_PRIVATE).getString("data", null));
    }
}
