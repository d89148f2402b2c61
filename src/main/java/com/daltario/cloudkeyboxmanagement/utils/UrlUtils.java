package com.daltario.cloudkeyboxmanagement.utils;

import android.text.TextUtils;

import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;

/**
 * 图片、音视频地址：调用方直接在后面拼文件名
 */
public class UrlUtils {

    /** 用户头像地址前缀 */
    public static String getPhotoUrlLoginAvatar() {
        return getImgAddress();
    }

    /** 钥匙记录、报警处理等上传的图片、声音、视频地址前缀 */
    public static String getMediaUrl() {
        return getImgAddress();
    }

    /**
     * 图片服务器地址：系统设置里存的地址，未设置时用按品牌、服务器区域给出的默认地址；以 / 结尾
     */
    private static String getImgAddress() {
        DataUtils dataUtils = DataUtils.getInstances();
        String address = dataUtils.getSysSetting().getImgAddress();
        if (TextUtils.isEmpty(address)) {
            address = PreferencesUtils.getInt(PreferencesUtils.SERVER_TYPE) == 2
                    ? dataUtils.getImgAddressEurope() : dataUtils.getImgAddress();
        }
        return address.endsWith("/") ? address : address + "/";
    }
}
