/*
 * Opens the GalleryPick image picker for single selection without the camera, and reports the
 * chosen image path through IGalleryPickSuccessListener. galleryConfig builds a handler callback
 * and puts it into a GalleryConfig together with a Glide loader, the app's file provider and
 * Constant.ImgPath. It then sets that config on the GalleryPick singleton and opens the picker.
 * The cancel, finish and error callbacks each clear the singleton's handler callback.
 */
package com.daltario.cloudkeyboxmanagement.ui.util;

import android.app.Activity;

import com.andview.refreshview.utils.LogUtils;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.ui.listener.IGalleryPickSuccessListener;
import com.daltario.cloudkeyboxmanagement.utils.GlideImageLoader;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

public class GalleryPickUtils {

    /**
     * 从图库选择图片
     */
    public static void galleryConfig(Activity activity, IGalleryPickSuccessListener galleryPickSuccessListener) {
        IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Trace.e("onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Exceptions thrown by the listener are caught and logged, so they do not escape
                // onSuccess.
                try {
                    // Null or empty results are ignored; with multiSelect off, only the first path
                    // is passed on.
                    if (photoList != null && photoList.size() != 0) {
                        galleryPickSuccessListener.galleryPickSuccessListener(photoList.get(0));
                    }
                } catch (Exception e) {
                    LogUtils.e("修改头像异常", e);
                }
            }

            @Override
            public void onCancel() {
                Trace.e("onCancel: 取消");
                GalleryPick.getInstance().clearHandlerCallBack();
            }

            @Override
            public void onFinish() {
                Trace.e("onFinish: 结束");
                GalleryPick.getInstance().clearHandlerCallBack();
            }

            @Override
            public void onError() {
                Trace.e("onError: 出错");
                GalleryPick.getInstance().clearHandlerCallBack();
            }
        };
        // The provider authority is the app package name plus .fileprovider.
        GalleryConfig config = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider(PhoneUtils.getPackageName(activity) + ".fileprovider")
                .multiSelect(false)
                .crop(false)
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(false)
                .filePath(Constant.ImgPath)
                .build();

        config.getBuilder().imageLoader(new GlideImageLoader()).build();
        // setGalleryConfig returns the singleton, so open runs with the config just built.
        GalleryPick.getInstance().setGalleryConfig(config).open(activity);
    }
}
