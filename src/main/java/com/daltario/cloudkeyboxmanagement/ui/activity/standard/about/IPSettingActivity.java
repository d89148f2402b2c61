/*
 * Edits the server connection settings: HTTP address and port, websocket address and port, and the
 * image address. initEventAndData copies the stored SysSetting into the fields. The OK button
 * writes them back into the same object and saves it through DataUtils before closing. Two quick
 * taps on the IP title fill the fields with preset values without saving them.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.about;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.SysSetting;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.utils.UrlUtils;

public class IPSettingActivity extends BaseActivity {

    Toolbar toolbar;
    EditText etIp;
    EditText etPort;
    EditText etWebsoceketIp;
    EditText etWebsoceketPort;
    EditText etImgIp;
    Button btnOk;

    /**
     * Loaded in initEventAndData and changed in place on save, so onViewClicked relies on
     * initEventAndData having run.
     */
    private SysSetting sysSetting;

    /**
     * 开始双击点击事件
     */
    long mHits[] = new long[2];
    /**
     * 再次点击事件间隔
     */
    static final long DURATION = 1000L;
    /**
     * 点击次数
     */
    static final int COUNTS = 2;

    private String imgAddress;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        sysSetting = DataUtils.getInstances().getSysSetting();
        etIp.setText(sysSetting.getIp());
        etPort.setText(sysSetting.getPort() + "");
        etWebsoceketIp.setText(sysSetting.getWebsocketIp());
        etWebsoceketPort.setText(sysSetting.getWebsocketPort() + "");

        // With no stored image address the field shows the UrlUtils default, so pressing OK saves
        // that default.
        if (TextUtils.isEmpty(sysSetting.getImgAddress())) {
            imgAddress = UrlUtils.getPhotoUrlLoginAvatar();
        } else {
            imgAddress = sysSetting.getImgAddress();
        }
        etImgIp.setText(imgAddress + "");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                Integer port;
                Integer websocketPort;
                try {
                    // Both ports are parsed before anything is written. An empty field or
                    // non-number throws, and the break leaves every setting unchanged and the
                    // screen open.
                    port = Integer.valueOf(etPort.getText().toString().trim());
                    websocketPort = Integer.valueOf(etWebsoceketPort.getText().toString().trim());
                } catch (NumberFormatException e) {
                    break;
                }
                sysSetting.setIp(etIp.getText().toString().trim());
                sysSetting.setPort(port);
                sysSetting.setWebsocketIp(etWebsoceketIp.getText().toString().trim());
                sysSetting.setWebsocketPort(websocketPort);
                sysSetting.setImgAddress(etImgIp.getText().toString().trim());
                DataUtils.getInstances().setSysSetting(sysSetting);
                finish();
                break;
            case R.id.tv_ip_title:
                // Shift the older timestamp out and store this tap's uptime last. For taps at 5000
                // and 5600 ms the array is [5000, 5600]; the gap 600 is within DURATION, so the
                // presets are filled.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // A gap over one second ends here, and so does the first tap after a reset, whose
                // older slot is 0.
                if (mHits[mHits.length - 1] - mHits[0] > DURATION) {
                    return;
                }
                if (mHits.length == COUNTS) {
                    // Clearing the history means another fill needs two new quick taps, not just
                    // one more.
                    mHits = new long[2];//重新初始化数组
                    // Only the fields change; nothing is stored until OK is pressed.
                    etIp.setText("http://192.168.1.88");
                    etPort.setText("8580");
                    etWebsoceketIp.setText("ws://192.168.1.88");
                    etWebsoceketPort.setText("7008");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ip_setting;
    }

}
