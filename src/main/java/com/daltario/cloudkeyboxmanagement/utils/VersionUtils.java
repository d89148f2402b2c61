/*
 * Picks the release notes of a Version object for the app's current language and never returns
 * null, so callers can put the result straight into a text view.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.Version;

/**
 * 版本更新内容
 */
public class VersionUtils {

    /** 按当前语言取更新内容（中文取 zh，其他取 en）；没有时返回 "" */
    public static String getVersionUpdataContent(Context context, Version version) {
        if (version == null || version.getVersionUpdataContent() == null) {
            return "";
        }
        Version.VersionUpdataContent content = version.getVersionUpdataContent();
        // Any language other than Chinese gets the English text.
        String text = LanguageUtils.isZh(context) ? content.getZh() : content.getEn();
        // A missing text for the chosen language also becomes "" rather than falling back to the
        // other language.
        return text == null ? "" : text;
    }
}
