/*
 * Shows the files attached to an abnormal-record process step as thumbnails, with an optional
 * delete icon on each item. Each item's file type picks the preview. Type 0 images load through
 * GlideImgManager from a local path or from the media URL, type 1 shows a fixed sound icon, and
 * type 2 videos get a frame taken on a new background thread. That thread posts the bitmap to
 * handler along with the target view and its item, and handler applies it only if the view's tag
 * still holds that item. Item taps and delete taps go, with the bound position, to the listeners
 * set through setOnItemClickListener and setOnDeleteListener.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnDeleteListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.UrlUtils;
import com.daltario.cloudkeyboxmanagement.utils.Utils;
import com.daltario.cloudkeyboxmanagement.utils.glide.GlideImgManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> recordLogList = new ArrayList<>();
    private IOnItemClickListener onItemClickListener;
    private IOnDeleteListener onDeleteListener;
    private boolean isLocal = false;
    /**
     * Read on each bind, so a change shows after the next refresh.
     */
    private boolean isShowDelete = false;

    public FileImageAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_file_imagel, parent, false);
        view.setOnClickListener(this);
        return new KeyRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read back by onClick to report the tapped position.
        holder.itemView.setTag(position);
        KeyRecordViewHolder recordViewHolder = (KeyRecordViewHolder) holder;
        RecordAbnormal.ListProcessDataBean.ListProcessFileBean fileBean = recordLogList.get(position);
        // Tags the photo view with its current item under the key R.id.iv_photo. A recycled view
        // gets its new item here, which lets handler discard frames meant for the old item.
        recordViewHolder.ivPhoto.setTag(R.id.iv_photo, fileBean);

        // The delete icon is shown in delete mode and hidden otherwise.
        if (isShowDelete) {
            recordViewHolder.ivDelete.setVisibility(View.VISIBLE);
            // The listener captures this bind's position, so it reports the index the item had
            // when it was last bound.
            recordViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDeleteListener != null) {
                        onDeleteListener.setOnDeleteListener(view, position);
                    }
                }
            });
        } else {
            recordViewHolder.ivDelete.setVisibility(View.GONE);
            // Clearing the listener stops a recycled view from reporting a delete for its earlier
            // item.
            recordViewHolder.ivDelete.setOnClickListener(null);
        }
        if (fileBean.getFileType() == 0) {
            recordViewHolder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Placeholder shown until the image loads.
            recordViewHolder.ivPhoto.setImageResource(R.mipmap.icon_photo);
            if (fileBean.isLocal()) {
                // Local files load by path; remote files load by appending the file name to
                // UrlUtils.getMediaUrl().
                GlideImgManager.getLoadImgBitmapLocal(context, new File(fileBean.getFileName()), recordViewHolder.ivPhoto);
            } else {
                GlideImgManager.getLoadImg(context, UrlUtils.getMediaUrl() + fileBean.getFileName(), recordViewHolder.ivPhoto, null);
            }

        } else if (fileBean.getFileType() == 1) {
            recordViewHolder.ivPhoto.setImageResource(R.mipmap.icon_sound);
            recordViewHolder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER);
        } else if (fileBean.getFileType() == 2) {
            recordViewHolder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder stays until the frame arrives. Each bind of a video starts a new
            // thread, so scrolling over many videos starts many extractions.
            recordViewHolder.ivPhoto.setImageResource(R.mipmap.sound_play);
            new Thread() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = null;
                        if (fileBean.isLocal()) {
                            // Local videos are passed by path to Utils.createVideoThumbnail.
                            bitmap = Utils.createVideoThumbnail(fileBean.getFileName());
                        } else {
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            try {
                                if (Build.VERSION.SDK_INT >= 14) {
                                    // Remote videos are read straight from the media URL. The
                                    // overload with a header map is used on API 14 and later.
                                    mmr.setDataSource(UrlUtils.getMediaUrl() + fileBean.getFileName(), new HashMap<String, String>());
                                } else {
                                    mmr.setDataSource(UrlUtils.getMediaUrl() + fileBean.getFileName());
                                }
                                // With no argument, getFrameAtTime returns a frame the retriever
                                // chooses as representative.
                                bitmap = mmr.getFrameAtTime();
                            } finally {
                                // Released in finally so the retriever is freed even when reading
                                // fails.
                                mmr.release();
                            }

                        }
                        Message msg = new Message();
                        Bundle b = new Bundle();// 存放数据
                        // The bitmap may be null when no frame was obtained; it is still sent.
                        b.putParcelable("Bitmap", bitmap);
                        msg.setData(b);
                        // The target view and its item travel with the message, so the frame is
                        // only shown if the view still belongs to that item.
                        msg.obj = new Object[]{recordViewHolder.ivPhoto, fileBean};
                        handler.sendMessage(msg);

                    } catch (Exception e) {
                        // On any exception nothing is posted, so the placeholder stays.
                        Trace.e("FileImageAdapter===Exception==" + e);
                    }
                }
            }.start();

        }
    }

    ImageView imageView;
    /**
     * Built without a Looper argument, so it runs on the looper of the thread that constructs the
     * adapter. Bitmaps from the worker threads are applied there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            Object[] target = (Object[]) msg.obj;
            ImageView view = (ImageView) target[0];
            // Compares identity with the item sent along. If the view was bound to a different
            // item in the meantime, the frame is dropped.
            if (view.getTag(R.id.iv_photo) == target[1]) {
                view.setImageBitmap((Bitmap) b.getParcelable("Bitmap"));
            }
        }
    };


    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;

    }

    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
    }

    /**
     * Replaces the list reference and redraws all items.
     */
    public void setKeyRecordList(List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> keyRecordList) {
        this.recordLogList = keyRecordList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recordLogList.size();
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDeleteListener(IOnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        // Negative positions are ignored.
        if (position >= 0) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        }
    }

    private class KeyRecordViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPhoto;
        ImageView ivDelete;

        public KeyRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Decodes the file at the given path into a Bitmap and returns null when the file does not
     * exist. The stream is closed in finally, and any error on close is ignored.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
            } finally {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
