/*
 * Static helpers hand an image source (a URL string, a drawable resource id or a File) to Glide
 * and show it in an ImageView, sometimes through a circular or rounded-corner transform. The two
 * URL loaders that take a Handler fetch through a ProgressModelLoader built with that Handler. The
 * circle loader and one of those URL loaders add a time-based signature.
 */
package com.daltario.cloudkeyboxmanagement.utils.glide;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.daltario.cloudkeyboxmanagement.utils.glide.progress.ProgressModelLoader;

import java.io.File;

public class GlideImgManager {

    /**
     * 加载图片
     *
     */
    public static void getLoadImg(Context mContext, String url, ImageView view, Handler mHandler) {
        // The signature is the current millisecond time, so each call uses a new cache key and
        // fetches the URL again instead of reusing a cached result.
        Glide.with(mContext).using(new ProgressModelLoader(mHandler)).load(url)
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                .into(view);
    }

    /**
     * 加载图片
     *
     */
    public static void getLoadImgCache(Context mContext, String url, ImageView view, Handler mHandler) {
        // With no signature, a repeat load of the same URL can be served from Glide's cache.
        Glide.with(mContext).using(new ProgressModelLoader(mHandler)).load(url)
                .into(view);
    }

    /**
     * 加载圆形图片
     */
    public static void getLoadCircleImg(Context mContext, String url, ImageView view) {
        // The same time-based signature as in getLoadImg means the circular image is fetched again
        // on every call.
        Glide.with(mContext).load(url).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).
                transform(new GlideCircleTransform(mContext)).into(view);

    }

    /**
     * 加载本地
     *
     * @param mContext
     *            上下文
     * @param drawable
     *            本地资源id
     */
    public static void getLoadCircleImgLocal(Context mContext, Integer drawable, ImageView view) {
        // The Integer is loaded as a drawable resource id, not as a URL.
        Glide.with(mContext).load(drawable).transform(new GlideCircleTransform(mContext)).into(view);

    }

    /**
     * 加载本地
     *
     * @param mContext
     *            上下文
     * @param file
     *            本地文件
     * @param view
     *            显示资源
     */
    public static void getLoadCircleImgBitmapLocal(Context mContext, File file, ImageView view) {
        Glide.with(mContext).load(file).transform(new GlideCircleTransform(mContext)).into(view);
    }


    /**
     * @param mContext
     *            上下文
     * @param file
     *            本地文件
     * @param view
     *            显示资源
     */
    public static void getLoadImgBitmapLocal(Context mContext, File file, ImageView view) {
        Glide.with(mContext).load(file).into(view);
    }


    /**
     * 加载圆角矩形图片
     */
    public static void getLoadRoundImg(Context mContext, String url, ImageView view) {
        Glide.with(mContext).load(url).transform(new GlideRoundTransform(mContext)).into(view);
    }
}
