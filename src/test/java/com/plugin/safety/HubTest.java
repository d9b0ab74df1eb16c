/*
 * Opens the hub, hwgjActivity, and checks how stored states and returned results colour its tiles.
 * An "on" tile gets a teal card with white text and an "off" tile a white card with black text.
 * The tests also check that the hub starts location and GuardService and launches each tile's
 * screen. One test runs a local weather server and the Addresses shadow, so the cloud screen can
 * show weather and a place after late permission.
 */
package com.plugin.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.cardview.widget.CardView;

import com.plugin.safety.tool.SharedPreferencesUtil;
import com.plugin.safety.tool.fall.GuardSensorManager;
import com.plugin.safety.tool.fall.GuardService;
import com.plugin.safety.tool.locationutil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import standin.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HubTest {
    private static final int TEAL = Color.parseColor("#55A3A8");

    /**
     * Reads a card's resting background, the default colour of its colour state list.
     */
    private static int colour(CardView card) {
        return card.getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void storedStatesColourTheTilesAndStartTheGuard() {
        Host.app().getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                .putString("fall", "on").putString("styable", "off").putString("help", "on").commit();
        Host.grantLocation();
        // GuardSensorManager.listeners is static and may already hold entries, so this count is
        // the baseline compared at the end.
        int moveListeners = GuardSensorManager.listeners.size();
        ActivityController<hwgjActivity> controller = Robolectric.buildActivity(hwgjActivity.class).setup();
        hwgjActivity hub = controller.get();
        Host.fix(39.9, 116.4, 40, 10);
        // The hub has started location through the locationutil singleton, which now holds this
        // fix.
        assertEquals(39.9, locationutil.get().getaMapLocation().getLatitude(), 0);

        assertEquals(TEAL, colour(hub.binding.fall));
        assertEquals(Color.WHITE, hub.binding.fallText.getCurrentTextColor());
        assertEquals(Color.WHITE, colour(hub.binding.styable));
        assertEquals(Color.BLACK, hub.binding.styableText.getCurrentTextColor());
        assertEquals(TEAL, colour(hub.binding.wxc));
        assertTrue(GuardSensorManager.isopenfall);
        assertFalse(GuardSensorManager.isopenstyable);
        // Exactly one GuardService start is expected; the second call finds none left.
        assertEquals(GuardService.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(Host.app()).getNextStartedService());
        assertTrue(Arrays.asList(shadowOf(hub).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.SEND_SMS));

        controller.pause().stop().destroy();
        // Destroying the hub must remove every move listener it added.
        assertEquals(moveListeners, GuardSensorManager.listeners.size());
    }

    @Test
    @Config(shadows = Host.Addresses.class)
    public void locationStartsWhenThePermissionIsGrantedAfterTheHubOpens() throws Exception {
        // try-with-resources closes the server. Host.server also points the safety.server system
        // property at its URL.
        try (LocalServer server = Host.server()) {
            // What SafetyKitPlugin.load() does before the hub opens.
            SharedPreferencesUtil.init(Host.app());
            hwgjActivity hub = Robolectric.buildActivity(hwgjActivity.class).setup().get();
            // Permission arrives only after setup, so location has to start on this later grant
            // rather than at creation.
            Host.grantLocation();
            Host.Addresses.set("北京市", "东城区");
            Host.fix(39.93, 116.42, 44, 10);
            Host.fix(39.93, 116.42, 44, 10);

            hub.binding.cloud.performClick();
            // The cloud screen is built from the very intent the hub started, so any extras the
            // hub put on it arrive.
            cloudActivity cloud = Robolectric.buildActivity(cloudActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
            // Host.until keeps idling the looper for up to 10 seconds while the weather request
            // completes against the local server.
            Host.until(() -> cloud.binding.tvTemperature.getText().toString().equals("-2"));
            // The place is the shadowed locality followed directly by the sub-locality.
            assertEquals("北京市东城区", cloud.binding.tvCity.getText().toString());
        }
    }

    @Test
    public void eachTileOpensItsScreenAndAResultRecoloursItsTile() {
        hwgjActivity hub = Robolectric.buildActivity(hwgjActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(hub);
        Object[][] tiles = {
                {hub.binding.scanFlower, scanFlowerActivity.class}, {hub.binding.cloud, cloudActivity.class},
                {hub.binding.alutitude, alutitudeActivity.class}, {hub.binding.gj, gjActivity.class},
                {hub.binding.fall, fallActivity.class}, {hub.binding.styable, styableActivity.class},
                {hub.binding.wxc, helpActivity.class}};
        // getNextStartedActivity consumes one start per click, so a missing or extra start would
        // misalign every later tile.
        for (Object[] tile : tiles) {
            ((CardView) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }

        // Each switch tile has its own result key. "on" must turn the card teal, and "off" must
        // turn it white again.
        Object[][] results = {{hub.binding.fall, "state_fall"}, {hub.binding.styable, "state_styable"}, {hub.binding.wxc, "help"}};
        for (Object[] result : results) {
            CardView card = (CardView) result[0];
            card.performClick();
            // receiveResult answers the request the click just started, which feeds the hub's
            // result handling.
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra((String) result[1], "on"));
            assertEquals(TEAL, colour(card));
            card.performClick();
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra((String) result[1], "off"));
            assertEquals(Color.WHITE, colour(card));
        }
    }
}
