/*
 * Starts the launcher activity under Robolectric against a local server, posts the page's
 * SafetyKit.methodChannel call through the bridge's JavaScript interface, waits for the screen it
 * opens, then builds that screen and prints its visible texts and content descriptions as an
 * indented tree.
 */
package com.solvovan.fangcheshenghuo;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getcapacitor.MessageHandler;
import com.plugin.safety.Host;
import com.plugin.safety.hwgjActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.LocalServer;

/**
 * Starts the app under Robolectric as a user does (README: mvn -q test -Prun -Dtest=StartApp):
 * the launcher activity, then the web page's SafetyKit.methodChannel call, and prints what the
 * opened screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Host.server sets safety.server so the app's requests go to this server;
        // try-with-resources closes it at the end.
        try (LocalServer server = Host.server()) {
            System.out.println("stand-in server " + server.url() + " (safety.server)");
            Host.webView();
            Host.grantLocation();
            // setup runs the activity through resume, so the bridge and its WebView exist before
            // the message is posted.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("MainActivity: bridge at " + main.getBridge().getAppUrl()
                    + ", plug-in SafetyKit " + (main.getBridge().getPlugin("SafetyKit") != null ? "registered" : "missing"));

            MessageHandler page = (MessageHandler) shadowOf(main.getBridge().getWebView()).getJavascriptInterface("androidBridge");
            page.postMessage("{\"callbackId\":\"1\",\"pluginId\":\"SafetyKit\",\"methodName\":\"methodChannel\",\"options\":{}}");
            // A one-element array lets the lambda below store the intent, since a lambda can only
            // capture effectively final locals.
            ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
            Host.until(() -> (opened[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
            System.out.println("SafetyKit.methodChannel opened " + opened[0].intent.getComponent().getShortClassName());

            hwgjActivity hub = Robolectric.buildActivity(hwgjActivity.class, opened[0].intent).setup().get();
            print(hub.getWindow().getDecorView(), "");
        }
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + "[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Indentation deepens only below views with an id, so wrapper layouts without one
                // add no level.
                print(((ViewGroup) view).getChildAt(i), indent + (view.getId() != View.NO_ID ? "  " : ""));
            }
        }
    }
}
