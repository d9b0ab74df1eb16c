/*
 * Hosts a web page in a WebView and answers its file inputs with a camera photo or a gallery
 * image. Each file hook of the WebChromeClient stores the page's callback, either uploadMessage
 * for one Uri or uploadMessageAboveL for a Uri array, and then shows a camera-or-album dialog. The
 * chosen activity reports back through onActivityResult. That method hands the resulting Uri to
 * whichever callback is set and sets that field back to null. A null answer goes out on a
 * cancelled dialog or on any result other than RESULT_OK.
 */
package com.plugin.safety;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.plugin.safety.databinding.ActivityScanflowerBinding;

import java.io.File;

public class scanFlowerActivity extends BaseActivity<ActivityScanflowerBinding>{
    /**
     * These request codes let onActivityResult tell a gallery result (128) from a camera result
     * (129). The dialog's cancel listener also reuses 128 to send its cancel through the same
     * path.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 128;
    private final static int FILE_CAMERA_RESULT_CODE = 129;
    /**
     * Holds the callback from the older openFileChooser forms, which take a single Uri. It is set
     * by those overloads and cleared once answered.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Holds the callback from onShowFileChooser, which takes a Uri array. When both callbacks are
     * set, results go to this one.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * This is where openCamera asks the camera to write the photo. onActivityResult falls back to
     * this path when the result intent carries no Uri.
     */
    private String cameraFilePath;
    private WebView mWebView;
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    public void initClick() {
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initAction() {
        // JavaScript, DOM and database storage, and file access are switched on so the page can
        // run its scripts and its upload form.
        mWebView = findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        settings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setSaveFormData(true); // 保存表单数据
        settings.setSavePassword(true);
        settings.setSupportZoom(true); // 是否可以缩放，默认true
        settings.setSupportMultipleWindows(true); //额外窗口
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//是否使用缓存
        settings.setDatabaseEnabled(true);//开启数据库存储
        settings.setDomStorageEnabled(true);//开启本地DOM存储
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        mWebView.setLongClickable(true);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setDrawingCacheEnabled(true);
        // Only the chrome client is customised. Each of its four file hooks keeps the page's
        // callback and opens the same camera-or-album dialog.
        mWebView.setWebChromeClient(new WebChromeClient() {
            /**
             * 一个用于支持输入type=file类型的方法
             * @param uploadMsg
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            // This raw ValueCallback form takes an accept type that is ignored; only images are
            // offered.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            // The capture hint is ignored as well; the user still chooses the source in the
            // dialog.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            // Returning true tells the WebView that the app will answer filePathCallback itself,
            // later in onActivityResult.
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
        // Loads the page through binding.webview, the same view as mWebView, once its settings and
        // client are in place.
        binding.webview.loadUrl("http://shibietu.wwei.cn/zhiwu.html");
    }
    /**
     * The item index picks the source: 0 opens the camera and 1 the album. Either way the dialog
     * closes and the answer arrives later in onActivityResult.
     */
    private void openImageChooserActivity() {
        String[] arr = new String[]{"拍照", "相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传方式");
        builder.setItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    openCamera();
                } else if (i == 1) {
                    openAlbum();
                }
                dialogInterface.dismiss();
            }
        });
        // Back or a tap outside hands the page null, as a cancelled chooser does.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onActivityResult(FILE_CHOOSER_RESULT_CODE, RESULT_CANCELED, null);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    private void openAlbum() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Creates the traval folder on external storage if needed and asks the camera to write
     * upload.jpg there, so each new photo reuses the same file. The result returns with code 129.
     */
    private void openCamera() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dirFile = new File(Environment.getExternalStorageDirectory() + "/traval/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        cameraFilePath = Environment.getExternalStorageDirectory() + "/traval/upload.jpg";
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
        startActivityForResult(i, FILE_CAMERA_RESULT_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no callback is waiting, there is nobody to answer, so the result is ignored.
        if (uploadMessage == null && uploadMessageAboveL == null) {
            return;
        }
        // Any result other than RESULT_OK, including the dialog's own cancel, answers both
        // callbacks with null so the page's input is released.
        if (resultCode != RESULT_OK) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            return;
        }

        if (requestCode == FILE_CAMERA_RESULT_CODE) {
            Uri imageUri = null;
            // A Uri in the result intent is used first. Otherwise the file requested through
            // EXTRA_OUTPUT is used, if it exists.
            if (data != null && data.getData() != null) {
                imageUri = data.getData();
            }
            if (imageUri == null && hasFile(cameraFilePath)) {
                imageUri = Uri.fromFile(new File(cameraFilePath));
            }
            // The array callback is answered first when both are set, and the single-Uri callback
            // then stays set.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(new Uri[]{imageUri});
                uploadMessageAboveL = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(imageUri);
                uploadMessage = null;
            }

        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Only the single-Uri path reads data.getData() here; the array path reads the whole
            // intent in onActivityResultAboveL.
            Uri imageUri = null;
            if (data != null) {
                imageUri = data.getData();
            }
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(imageUri);
                uploadMessage = null;
            }
        }
    }

    /**
     * Returns true only when a File can be built from path and it exists. A null path makes new
     * File throw, which is caught and gives false, as happens when the camera was never opened.
     */
    public static boolean hasFile(String path) {
        try{
            File file = new File(path);
            if (!file.exists())
                return false;
        }catch(Exception e){
            return false;
        }
        return true;
    }
    /**
     * First collects every ClipData item's Uri for multi-select. A non-null getDataString then
     * replaces that with a one-element array, so when both are present only the data Uri reaches
     * the page. With no intent, the page gets null.
     */
    private void onActivityResultAboveL(Intent data) {
        Uri[] results = null;
        if (data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
}
