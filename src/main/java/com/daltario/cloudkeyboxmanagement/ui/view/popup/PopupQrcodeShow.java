/*
 * Displays a QR code bitmap with its expiry time in a full-screen popup, can write the visible
 * code area to the device gallery, and offers a static helper that shares an image file with one
 * specific app. The caller constructs it, then calls builder to inflate and wire the views, then
 * setMsg and show. builder must come first because every other instance method uses the views or
 * popup it creates. Tapping the code or the background closes the popup, and the save button
 * closes it and hands off to ISaveQrcodeListener.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.popup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISaveQrcodeListener;
import com.daltario.cloudkeyboxmanagement.ui.util.ToastUtils;
import com.daltario.cloudkeyboxmanagement.ui.view.ButtonCustom;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;
import com.daltario.cloudkeyboxmanagement.utils.share.PlatformUtil;

import java.io.File;

/**
 * 二维码显示
 */
public class PopupQrcodeShow implements View.OnClickListener {

    private PopupWindow mPopup;
    private View rootView;
    private Context context;
    private ImageView ivQrcode;
    private LinearLayout linQrcode;
    private ButtonCustom btnSaveQrcode;
    private ISaveQrcodeListener saveQrcodeListener;
    private RelativeLayout relaView;
    private Bitmap saveBitmap;
    private TextView tv_time;

    public PopupQrcodeShow(Context context, View root) {
        this.context = context;
        this.rootView = root;
    }

    public PopupQrcodeShow builder() {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_qrcode, null);
        ivQrcode = view.findViewById(R.id.iv_qrcode);
        linQrcode = view.findViewById(R.id.lin_qrcode);
        btnSaveQrcode = view.findViewById(R.id.btn_save_qrcode);
        relaView = view.findViewById(R.id.rela_view);
        tv_time = view.findViewById(R.id.tv_time);
        relaView.setOnClickListener(this);
        ivQrcode.setOnClickListener(this);
        btnSaveQrcode.setOnClickListener(this);
        // The popup covers the whole parent and takes focus, with outside touches turned off, so
        // closing is left to the click handlers.
        mPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopup.setFocusable(true);
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setOutsideTouchable(false);
        return this;
    }

    public PopupQrcodeShow setMsg(Bitmap qrcodebitMap) {
        ivQrcode.setImageBitmap(qrcodebitMap);
        //一周失效
        int promiseTime = 24 * 60 * 60 * 1000 * 7;
        tv_time.setText(context.getString(R.string.qrcode_hint_time_msg) + TimeUtils.millisecondToString(System.currentTimeMillis() + promiseTime, context.getString(R.string.date_and_time)));
        return this;
    }

    public PopupQrcodeShow setSaveQrcodeListener(ISaveQrcodeListener saveQrcodeListener) {
        this.saveQrcodeListener = saveQrcodeListener;
        return this;
    }

    public boolean isShowing() {
        if (mPopup != null) {
            return mPopup.isShowing();
        }
        return false;
    }

    public PopupQrcodeShow show() {
        try {
            // Any exception from showing is logged and swallowed, so the caller still gets this
            // back.
            mPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            Trace.e("异常"+e);
        }
        return this;
    }

    public void saveQrcode() {
        // The saved bitmap is whatever linQrcode currently draws, taken from its drawing cache, so
        // it captures the code area as laid out on screen.
        linQrcode.buildDrawingCache();
        saveBitmap = linQrcode.getDrawingCache();
//      保存图片到 sd卡
        String imagePath = System.currentTimeMillis() + ".jpg";
        // insertImage adds the bitmap to the media store with the millisecond timestamp plus .jpg
        // as its title and returns the new content URI. It returns null when the insert fails, and
        // then nothing is broadcast and no toast is shown.
        String insertedUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), saveBitmap, imagePath, "");
        if (insertedUri == null) {
            Trace.e("insertImage returned null");
            return;
        }
        // From KitKat on, a scan request for the Pictures folder is sent, while older versions get
        // a media-mounted broadcast for the whole external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File("/sdcard/Pictures"));
            scannerIntent.setData(contentUri);
            context.sendBroadcast(scannerIntent);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        ToastUtils.t(context, context.getString(R.string.qrcode_save_sdcard_success));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qrcode:
            case R.id.rela_view:
                //退出
                mPopup.dismiss();
                break;
            // The popup closes before the listener runs, and this handler never calls saveQrcode,
            // so saving happens only if the listener does it.
            case R.id.btn_save_qrcode:
                //保存图片到sd卡
                mPopup.dismiss();
                if (saveQrcodeListener != null) {
                    saveQrcodeListener.saveQrcodeListener();
                }
                break;
        }

    }

    /**
     * @param context 上下文
     * @param msg     未使用
     * @param file    要分享的文件
     */
    public static void shareWechatFriend(Context context, String msg, File file) {
        // The target app is checked by package name first, and when it is missing only a toast is
        // shown.
        if (PlatformUtil.isInstalledSpecifiedApp(context, "com.tencent.mm")) {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(componentName);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            //分享图片
            if (file != null && file.isFile() && file.exists()) {
                // From Android N on, file URIs cannot be handed to other apps, so a content URI
                // from the FileProvider with this authority is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(context, "com.share.gudd.fileprovider", file);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }

            }
            // NEW_TASK on both intents lets this start from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooserIntent = Intent.createChooser(intent, "Share");
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooserIntent);
        } else {
            Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }


}
