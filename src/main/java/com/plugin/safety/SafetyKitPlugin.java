/*
 * Capacitor plugin named SafetyKit: at load it initializes the shared preferences helper with the
 * app context, and its one method opens hwgjActivity.
 */
package com.plugin.safety;

import android.content.Intent;

import com.getcapacitor.Logger;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.plugin.safety.tool.SharedPreferencesUtil;

@CapacitorPlugin(
    name = "SafetyKit",
    requestCodes = {SafetyKitPlugin.SAFETY_REQUEST_CODE }
)
public class SafetyKitPlugin extends Plugin {

    static final int SAFETY_REQUEST_CODE = 22205;



    @Override
    public void load() {
        SharedPreferencesUtil.init(getContext());
    }

    @PluginMethod
    public void methodChannel(PluginCall call) {
        String value = call.getData().toString();
        Logger.debug(value);
        // The activity is started on the main thread, and its request code is also declared in the
        // annotation's requestCodes.
        bridge.executeOnMainThread(() -> {
            Intent intent = new Intent(getContext(), hwgjActivity.class);
            startActivityForResult(call, intent, SAFETY_REQUEST_CODE);
        });
        // The call resolves at once, before the launched activity returns anything.
        call.resolve();
    }
}
