package com.daltario.cloudkeyboxmanagement.ui.activity.standard.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * 二维码扫描 (HMS Scan Kit). Each camera frame goes to scanFrame; the first code read is returned
 * to the caller with RESULT_OK as the HmsScan extra "scanResult".
 */
public class ScanQrcodeHuaweiActivity extends BaseActivity {

    private HmsScanAnalyzerOptions options;

    @Override
    protected int getLayout() {
        return R.layout.activity_scan_qrcode_huawei;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.ALL_SCAN_TYPE).create();
    }

    /**
     * Decodes one camera frame. A frame without a code is skipped and scanning goes on.
     */
    public void scanFrame(Bitmap frame) {
        if (isFinishing()) {
            return;
        }
        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, frame, options);
        if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null
                && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            // The callers read the key "scanResult" as a Parcelable HmsScan.
            Intent intent = new Intent();
            intent.putExtra("scanResult", hmsScans[0]);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back://返回
                finish();
                break;
        }
    }
}
