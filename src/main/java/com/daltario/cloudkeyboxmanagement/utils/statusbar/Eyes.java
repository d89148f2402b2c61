/*
 * Styles the status bar by changing only Window flags and the decor view's system UI flags, so the
 * calls work before the content is set. One method sets a solid colour with light or dark icons,
 * and the other lets content draw behind a transparent or dimmed bar.
 */
package com.daltario.cloudkeyboxmanagement.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏样式：只操作 Window，可在 setContentView 之前调用
 */
public class Eyes {

    /** 半透明状态栏的底色 */
    private static final int TRANSLUCENT_COLOR = 0x33000000;

    /**
     * 设置状态栏颜色
     *
     * @param lightMode true 时状态栏图标、文字为深色（浅色背景用）
     */
    public static void setStatusBarLightMode(Activity activity, int color, boolean lightMode) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with the translucent flag cleared and system bar
        // backgrounds enabled, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Dark status bar icons exist only from Android M, and older versions keep their default
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (lightMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing the bit returns to light icons, in case an earlier call had set dark
                // ones.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * 内容延伸到状态栏下
     *
     * @param hideStatusBarBackground true 时状态栏全透明，false 时为半透明深色
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 0x33000000 is black at alpha 0x33 (about 20%), which darkens the area behind the icons.
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : TRANSLUCENT_COLOR);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content go under the status bar, and LAYOUT_STABLE keeps
        // insets steady when the bar's visibility changes. The existing flags are kept with OR.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
