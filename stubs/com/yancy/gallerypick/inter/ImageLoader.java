// Stand-in for GalleryPick's image loader (com.yancy.gallerypick.inter.ImageLoader): the app's way of
// showing an image file in the picker's views.
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

public interface ImageLoader {
    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView,
                      int width, int height);

    void clearMemoryCache();
}
