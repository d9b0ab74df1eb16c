/*
 * Checks the web screen's file picker. onShowFileChooser shows a two-item dialog, camera first and
 * album second. Whatever the user then does, picking, cancelling the capture or backing out of the
 * dialog, must reach the page's ValueCallback exactly once.
 */
package com.plugin.safety;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanFlowerTest {
    @Test
    public void pageLoadsAndItsFileInputGetsTheChosenPictureOrNull() {
        scanFlowerActivity flower = Robolectric.buildActivity(scanFlowerActivity.class).setup().get();
        ShadowWebView webView = shadowOf(flower.binding.webview);
        // The page's address is loaded as soon as setup finishes.
        assertEquals("http://shibietu.wwei.cn/zhiwu.html", webView.getLastLoadedUrl());

        List<Uri[]> answers = new ArrayList<>();
        // A list receives every value the page's callback would get, null included, in order.
        ValueCallback<Uri[]> fileInput = answers::add;
        ShadowActivity shadow = shadowOf(flower);

        webView.getWebChromeClient().onShowFileChooser(flower.binding.webview, fileInput, null);
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("拍照", "相册"), Arrays.asList(chooser.getItems()));
        // Item 1 is the album. The screen starts a chooser that wraps ACTION_GET_CONTENT, and the
        // picked Uri comes back as a one-element array.
        chooser.clickOnItem(1);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) album.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, answers.get(0));

        webView.getWebChromeClient().onShowFileChooser(flower.binding.webview, fileInput, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A cancelled camera shot still answers the page, with null, so the page's pending file
        // input is closed.
        shadow.receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));

        // Leaving the choice with back hands the page null as well.
        webView.getWebChromeClient().onShowFileChooser(flower.binding.webview, fileInput, null);
        // Cancelling the dialog posts its cancel handling to the looper, so idling is needed
        // before the null arrives.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        Host.idle();
        assertEquals(3, answers.size());
        assertNull(answers.get(2));
        assertTrue(flower.binding.webview.getSettings().getJavaScriptEnabled());
    }
}
