/*
 * Shows a message in the custom view_toast layout, centred on screen. One static Toast is shared
 * by every call. Each call inflates a fresh layout, fills its text view and shows it.
 */
package com.daltario.cloudkeyboxmanagement.ui.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltario.cloudkeyboxmanagement.R;

public class ToastUtils {

    /**
     * Created with the context of the first caller and reused for the life of the process.
     */
    private static Toast toast;

    public static void t(Context context, String msg) {
        if (toast == null) {
            toast = new Toast(context);
        }
        // A new view is inflated each time and replaces the previous one on the shared toast.
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);//将自定义布局设置给Toast
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);//自定义toast显示的位置
        TextView tv = view.findViewById(R.id.tv_toast_msg);//找到对应的控件Id
        tv.setText(msg);
        toast.show();
    }

    public static void warringToast(Context context, String msg) {
        if (toast == null) {
            toast = new Toast(context);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);//将自定义布局设置给Toast
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);//自定义toast显示的位置
        TextView tv = view.findViewById(R.id.tv_toast_msg);//找到对应的控件Id
        // The red colour applies only to this inflated view. The next call inflates a fresh view
        // and shows the layout's own colour again.
        tv.setTextColor(context.getResources().getColor(R.color.color_red));
        tv.setText(msg);
        toast.show();
    }


    public static void t(Context context, String msg,int duration) {
        if (toast == null) {
            toast = new Toast(context);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);//将自定义布局设置给Toast
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);//自定义toast显示的位置
        TextView tv = view.findViewById(R.id.tv_toast_msg);//找到对应的控件Id
        tv.setText(msg);
        // The duration stays on the shared toast, so later t(context, msg) calls also show for
        // this length.
        toast.setDuration(duration);
        toast.show();
    }
}
