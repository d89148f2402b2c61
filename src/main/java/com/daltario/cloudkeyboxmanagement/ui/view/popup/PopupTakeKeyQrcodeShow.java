/*
 * Displays a QR code bitmap in a centred full-screen popup, with a title that depends on the kind
 * of code. builder inflates the layout, looks up the views, and makes the QR image and the
 * surrounding view close the popup when tapped. setMsg then fills in the bitmap and title, and
 * show displays the popup over rootView; both rely on builder having run. The popup takes focus
 * and ignores touches outside its window, so those two click targets are the way this code closes
 * it.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISaveQrcodeListener;

public class PopupTakeKeyQrcodeShow implements View.OnClickListener {
    private Context context;
    private PopupWindow mPopup;
    private View rootView;
    private ISaveQrcodeListener saveQrcodeListener;
    private TextView tv_title;
    private TextView tv_msg;

    private RelativeLayout relaView;
    private LinearLayout linQrcode;
    private Bitmap saveBitmap;

    private ImageView ivQrcode;

    public PopupTakeKeyQrcodeShow(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }


    @SuppressLint("InflateParams")
    public PopupTakeKeyQrcodeShow builder() {

        View view = LayoutInflater.from(context).inflate(R.layout.popup_take_key_qrcode, null);
        ivQrcode = (ImageView) view.findViewById(R.id.iv_qrcode);

        linQrcode = view.findViewById(R.id.lin_qrcode);
        relaView = view.findViewById(R.id.rela_view);
        tv_title = view.findViewById(R.id.tv_title);
        tv_msg = view.findViewById(R.id.tv_msg);
        relaView.setOnClickListener(this);
        ivQrcode.setOnClickListener(this);

        mPopup = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With focus taken and outside touches off, a tap beyond the popup window does not dismiss
        // it.
        mPopup.setFocusable(true);
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setOutsideTouchable(false);


        return this;
    }

    /**
     * The bitmap is always set, but only 3 and 4 change the title. With 3 the plain title shows in
     * black and tv_msg is visible; with 4 the urgent title shows in red and tv_msg is hidden. Any
     * other value leaves the title and tv_msg as the layout or an earlier call left them.
     */
    public PopupTakeKeyQrcodeShow setMsg(Bitmap bitmap, int currentTakeKeyQrCode) {
        ivQrcode.setImageBitmap(bitmap);
        if (currentTakeKeyQrCode == 3) {
            tv_title.setText(context.getString(R.string.take_key_qrcode));
            tv_title.setTextColor(context.getResources().getColor(R.color.color_black));
            tv_msg.setVisibility(View.VISIBLE);
        } else if (currentTakeKeyQrCode == 4) {
            tv_title.setText(context.getString(R.string.take_key_qrcode_urgent));
            tv_title.setTextColor(context.getResources().getColor(R.color.color_red));
            tv_msg.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Returns false before builder has run instead of failing.
     */
    public boolean isShowing() {
        if (mPopup != null) {
            return mPopup.isShowing();
        }
        return false;
    }

    /**
     * Any exception from showAtLocation is logged through Trace and swallowed, so a failed show
     * leaves the popup hidden and still returns this.
     */
    public PopupTakeKeyQrcodeShow show() {
        try {
            mPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            Trace.e("异常" + e);
        }

        return this;
    }


    @Override
    public void onClick(View view) {
        // The QR image and the background both close the popup.
        switch (view.getId()) {
            case R.id.iv_qrcode:
            case R.id.rela_view:
                mPopup.dismiss();
                break;

        }

    }


}
