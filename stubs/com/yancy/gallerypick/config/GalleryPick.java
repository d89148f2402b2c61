// Stand-in for GalleryPick's picker (com.yancy.gallerypick.config.GalleryPick): open() lists the
// image files of the device's pictures folder in a dialog, each shown through the configured
// ImageLoader, and reports the picked paths through the config's IHandlerCallBack.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig config;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    /** The callback is dropped: nothing more is reported to it. */
    public void clearHandlerCallBack() {
        if (config != null) {
            config.iHandlerCallBack = null;
        }
    }

    /**
     * Shows the images of the pictures folder, newest first. A tap picks one (onSuccess with its
     * path, onFinish); with multiSelect the ticked ones are picked with OK. Cancel or back gives
     * onCancel, onFinish.
     */
    public void open(final Activity activity) {
        if (config == null) {
            return;
        }
        // This stub never calls onError: a missing or unreadable folder just gives an empty list.
        final IHandlerCallBack callBack = config.iHandlerCallBack;
        if (callBack != null) {
            callBack.onStart();
        }
        // Only files directly inside the public Pictures folder are listed, chosen by file
        // extension and without subfolders; the library's picker shows the device's images from
        // the media store in its own grid screen.
        final List<String> paths = imagePaths(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        final List<String> picked = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(Environment.DIRECTORY_PICTURES)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callBack != null) {
                            callBack.onCancel();
                            callBack.onFinish();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        if (config.multiSelect) {
            String[] names = new String[paths.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = new File(paths.get(i)).getName();
            }
            builder.setMultiChoiceItems(names, null, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    if (isChecked) {
                        picked.add(paths.get(which));
                    } else {
                        picked.remove(paths.get(which));
                    }
                }
            }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish(callBack, picked);
                }
            });
        } else {
            builder.setAdapter(new ImageAdapter(activity, config.imageLoader, paths), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish(callBack, Collections.singletonList(paths.get(which)));
                }
            });
        }
        builder.show();
    }

    private static void finish(IHandlerCallBack callBack, List<String> picked) {
        if (callBack != null) {
            callBack.onSuccess(new ArrayList<>(picked));
            callBack.onFinish();
        }
    }

    private static List<String> imagePaths(File folder) {
        File[] files = folder.listFiles();
        List<File> images = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp"))) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File image : images) {
            paths.add(image.getPath());
        }
        return paths;
    }

    /** One row a picture: its thumbnail, shown by the configured ImageLoader, and its file name. */
    private static class ImageAdapter extends BaseAdapter {
        private final Activity activity;
        private final ImageLoader imageLoader;
        private final List<String> paths;
        private final int size;

        ImageAdapter(Activity activity, ImageLoader imageLoader, List<String> paths) {
            this.activity = activity;
            this.imageLoader = imageLoader;
            this.paths = paths;
            this.size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(size / 8, size / 8, size / 8, size / 8);
            GalleryImageView image = new GalleryImageView(activity);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(activity);
            name.setText(new File(paths.get(position)).getName());
            name.setPadding(size / 4, 0, 0, 0);
            row.addView(name);
            if (imageLoader != null) {
                imageLoader.displayImage(activity, activity, paths.get(position), image, size, size);
            }
            return row;
        }
    }
}
