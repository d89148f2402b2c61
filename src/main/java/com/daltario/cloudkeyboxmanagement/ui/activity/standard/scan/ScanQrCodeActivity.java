/*
 * Scans QR codes through a ZBarView, with this activity as its delegate, and routes each decoded
 * string to one outcome. A DALTARIO box code at most 60 seconds old finishes the activity with
 * RESULT_OK and a BoxNo extra. An http or https link is shown in a dialog that can open it. Other
 * content, including malformed box codes, shows an error dialog whose click resumes spotting.
 * Spotting starts in initEventAndData and onResume and stops in onPause.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseConfirmDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.utils.statusbar.Eyes;

/**
 * 二维码扫描
 */
public class ScanQrCodeActivity extends BaseActivity implements QRCodeView.Delegate {

    /**
     * Assigned by ScanQrCodeActivity_ViewBinding, so these stay package-visible rather than
     * private.
     */
    ZBarView mQRCodeView;
    ImageButton ibFlash;


    /**
     * Mirrors the torch state for the flash button; starts off and changes only in onViewClicked.
     */
    private boolean flashLightOpen = false;


    @Override
    protected int getLayout() {
        Eyes.translucentStatusBar(this, true);
        return R.layout.activity_scanner_qrcode;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The delegate is set before startSpot so the first decoded result already reaches
        // onScanQRCodeSuccess.
        mQRCodeView.setDelegate(this);
        mQRCodeView.startSpot();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Trace.e("onScanQRCodeSuccess==" + result);
        vibrate();
        //做二维码内容判断
        if (TextUtils.isEmpty(result)) {

            // An empty decode gets a toast rather than an error dialog, and spotting restarts
            // straight away.
            Toast.makeText(this, getString(R.string.scanning_again), Toast.LENGTH_SHORT).show();
            mQRCodeView.startSpot();
        } else {
            // Box codes are dash-separated and wrapped in DALTARIO, as in
            // DALTARIO-<millis>-<boxNo>-DALTARIO, so index 1 is the time and index 2 the box.
            if (result.startsWith("DALTARIO") && result.endsWith("DALTARIO")) {
                String[] split = result.split("-");
                Long time = null;
                // The length check guards split[2]; the bare string DALTARIO passes the prefix
                // test but splits into one part, leaving time null. E.g.
                // DALTARIO-120000-7-DALTARIO splits into four parts, giving time 120000 and box 7.
                if (split.length >= 3) {
                    try {
                        time = Long.valueOf(split[1]);
                    } catch (NumberFormatException ignored) {
                    }
                }
                if (time == null) {
                    showContentError(result);
                    return;
                }
                String boxNo = split[2];
                //1分钟有效
                if (System.currentTimeMillis() - time > 60 * 1000) {
                    // Rejected only when more than 60000 ms have passed: stamped at t and scanned
                    // at t+61000 gives 61000, which fails; a stamp later than the clock gives a
                    // negative difference and passes.
                    new BaseConfirmDialog(this).builder(false)
                            .setMsg(getString(R.string.scan_qr_code_box_invalid_hint))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mQRCodeView.startSpot();
                                }
                            }).show();
                    return;
                }
                // The caller reads the box number from the BoxNo extra of this RESULT_OK intent.
                Intent intent = new Intent();
                intent.putExtra("BoxNo", boxNo);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (result.startsWith("https://") || result.startsWith("http://")) {
                    // Only links are offered for opening; confirming hands the raw URI to
                    // whichever app handles ACTION_VIEW.
                    new BaseDialog(this).builder().setMsg(result + "\n" + getString(R.string.sccode_http_hint)).setOnConfirmClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse(result);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }).show();

                } else {
                    showContentError(result);
                }

            }
        }
    }

    /**
     * Shared by malformed box codes and unrecognised content; the dialog's click restarts
     * spotting.
     */
    private void showContentError(String result) {
        new BaseConfirmDialog(this).builder(false)
                .setMsg(result + "\n" + getString(R.string.scan_qr_code_content_error_hint))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mQRCodeView.startSpot();
                    }
                }).show();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Trace.e("onScanQRCodeOpenCameraError==打开相机出错");
        finish();
    }

    public void onViewClicked(View view) {
        // Close and back both just finish; the flash button flips the torch, its icon and
        // flashLightOpen together.
        switch (view.getId()) {
            case R.id.iv_close://关闭
            case R.id.ibtn_back://返回
                finish();
                break;
            case R.id.ibtn_flash://闪光灯
                if (flashLightOpen) {
                    ibFlash.setImageResource(R.mipmap.ic_flash_off_white_24dp);
                    mQRCodeView.closeFlashlight();
                    flashLightOpen = false;
                } else {
                    mQRCodeView.openFlashlight();
                    ibFlash.setImageResource(R.mipmap.ic_flash_on_white_24dp);
                    flashLightOpen = true;
                }
                break;
        }

    }

    @Override
    public void onResume() {
        // Spotting runs only while resumed; onPause stops it and this restarts it on return.
        mQRCodeView.startSpot();
        super.onResume();
    }

    @Override
    public void onPause() {
        mQRCodeView.stopSpot();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }
}
