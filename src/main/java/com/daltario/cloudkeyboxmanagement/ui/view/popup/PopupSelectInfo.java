/*
 * Shows a small popup of record-type filters below an anchor view and reports the chosen type to
 * one listener. builder() picks a full-width layout for domains 3 and 4 and a content-sized one
 * otherwise, binds the six type views and creates the PopupWindow; show() may only be called after
 * it. A tap on a type passes its record-type constant to the listener in the position argument,
 * with -1 for all types, and the popup then closes.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveMessage;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;

public class PopupSelectInfo {
    TextView tvTypeAll;
    TextView tvTypeTake;
    TextView tvTypeReturn;
    TextView tvTypeAppointment;
    TextView tvTypeOverTime;
    TextView tvTypeWarning;
    private Context mContext;
    private View rootView;

    private PopupWindow mPopup;  //选择类型弹窗
    /**
     * Receives the view and type code of each tap; set through setOnConfirmClick before the popup
     * is shown.
     */
    private IOnItemClickListener onItemClickListener;

    public PopupSelectInfo(Context context, View rootView) {
        this.mContext = context;
        this.rootView = rootView;
    }

    /**
     * 构建弹窗
     */
    public PopupSelectInfo builder() {
        // 获取弹窗布局
        View view = null;
        //域3和域4使用铺满屏幕宽度的弹窗
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
          // The layout and the popup size below use the same domain test, so domains 3 and 4 get a
          // popup that spans the full width at its natural height.
          view = LayoutInflater.from(mContext).inflate(R.layout.popup_select_info_type_longest, null);
        } else view = LayoutInflater.from(mContext).inflate(R.layout.popup_select_info_type, null);
        ButterKnife.bind(this, view);
        // 弹窗大小
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            mPopup = new PopupWindow(view,
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
        } else{
            mPopup = new PopupWindow(view,
              LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Not focusable, so the popup does not take key focus from the screen beneath it.
        mPopup.setFocusable(false);
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setOutsideTouchable(true);

        return this;
    }

    public void setOnConfirmClick(IOnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type_all:
                // -1 stands for no type filter; the other cases pass the record-type constants
                // unchanged.
                onItemClickListener.onItemClick(view, -1);
                break;
            case R.id.tv_type_take:
                onItemClickListener.onItemClick(view, WebSocketReceveMessage.ListRecord.RECORD_TYPE_TAKE_KEY);
                break;
            case R.id.tv_type_return:
                onItemClickListener.onItemClick(view, WebSocketReceveMessage.ListRecord.RECORD_TYPE_RETURN_KEY);
                break;
            case R.id.tv_type_appointment:
                onItemClickListener.onItemClick(view, WebSocketReceveMessage.ListRecord.RECORD_TYPE_APPOINTMENT);
                break;
            case R.id.tv_type_over_time:
                onItemClickListener.onItemClick(view, WebSocketReceveMessage.ListRecord.RECORD_TYPE_OVER_TIME_KEY);
                break;
            case R.id.tv_type_warning:
                onItemClickListener.onItemClick(view, WebSocketReceveMessage.ListRecord.RECORD_TYPE_WARNING);
                break;
        }
        // Runs after every click, including one whose id matches no case.
        onDismiss();
    }

    /**
     * 消失
     */
    public PopupSelectInfo onDismiss() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
        return this;
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        if (mPopup != null) {
            return mPopup.isShowing();
        }

        return false;
    }

    public PopupSelectInfo show() {
        if (!mPopup.isShowing()) {
            // Places the popup's top-left corner at the bottom-left of rootView.
            mPopup.showAsDropDown(rootView);
        }
        return this;
    }
}
