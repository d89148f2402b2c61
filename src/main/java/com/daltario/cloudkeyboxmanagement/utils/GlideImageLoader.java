/*
 * Lets the gallery picker library load its images through Glide.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

public class GlideImageLoader implements ImageLoader {
    private static final String TAG = "GlideImageLoader";

    @Override
    public void displayImage(Activity activity, Context context, String path,
                             GalleryImageView galleryImageView, int width, int height) {

        // width and height are not passed on, so Glide centre-crops path to the size of
        // galleryImageView.
        Glide.with(context)
                .load(path)
                .centerCrop()
                .into(galleryImageView);
    }


    @Override
    public void clearMemoryCache() {

    }
}
