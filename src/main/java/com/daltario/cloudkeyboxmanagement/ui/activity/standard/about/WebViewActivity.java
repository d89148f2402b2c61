/*
 * Shows a web page whose address arrives in the launching Intent under SIGN_URL, as AboutActivity
 * sends for its privacy pages. A missing or empty address closes the screen at once. Otherwise the
 * page is loaded and a WebViewClient is installed that only logs page start, finish and load
 * errors. The settings then turn on zoom, fit-to-width layout, DOM storage and JavaScript.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.about;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;

public class WebViewActivity extends BaseActivity{

    private static final String TAG=WebViewActivity.class.getSimpleName();

    /**
     * The Intent extra key callers must use for the page address.
     */
    public static final String SIGN_URL="URL";

    Toolbar toolbar;
    WebView webview;

    private String url;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        url=getIntent().getStringExtra(SIGN_URL);
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty covers both
        // null and "", so neither reaches loadUrl.
        if(TextUtils.isEmpty(url)){
            finish();
            return;
        }

        webview.loadUrl(url);

        // Each override calls super first, so default handling is kept; the only addition is a
        // Trace log line.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Trace.e(TAG, "onPageStarted" );
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Trace.e(TAG, "onPageFinished" );
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Trace.e(TAG, "onReceivedError-errorCode="+errorCode+"=description="+description );
            }
        });

        WebSettings settings = webview.getSettings();
        settings.setSupportZoom(true);
        // Wide viewport with overview mode lays the page out at its own width and zooms out to fit
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadWithOverviewMode(true);
        // Built-in zoom enables pinch zoom, and display zoom controls also shows the on-screen
        // zoom buttons.
        settings.setBuiltInZoomControls(true);   // 设置显示缩放按钮
        settings.setDisplayZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
    }

}
