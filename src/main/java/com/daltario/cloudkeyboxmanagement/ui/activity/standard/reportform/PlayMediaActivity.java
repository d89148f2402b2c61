/*
 * Displays one photo or video described by a MediaEntity passed as a Serializable extra under
 * "MediaEntity". initEventAndData closes the screen when the entity is missing or when a remote
 * file meets network state 0, then dispatches on the file type. Remote photos load through
 * GlideImgManager, which reports progress to the handler field, and videos play in a VideoView
 * whose listeners drive the loading overlay. onDestroy suspends that view for video entries, and
 * the view fields are assigned by PlayMediaActivity_ViewBinding.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.MediaEntity;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.view.PinchImageView;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;
import com.daltario.cloudkeyboxmanagement.utils.glide.GlideImgManager;

import java.io.File;

/**
 * 播放媒体
 */

public class PlayMediaActivity extends BaseActivity {
    private static final String TAG = PlayMediaActivity.class.getSimpleName();
    Toolbar toolbar;
    PinchImageView ivPhoto;
    VideoView videoView;
    TextView tvProgress;

    private MediaEntity fileBean;

    @Override
    protected int getLayout() {
        // Domain numbers 3 and 4 use the longest layout and any other value uses the default; both
        // layouts need the four ids bound in the binding class.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.activity_play_media_longest;
        }
        return R.layout.activity_play_media;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, getString(R.string.record_key_details));
        Intent intent = getIntent();
        // RecordAbnormalDetailsActivity puts the entity under this key; when it is absent the
        // screen closes before any field is read.
        fileBean = (MediaEntity) intent.getSerializableExtra("MediaEntity");
        if (fileBean == null) {
            finish();
            return;
        }
        Trace.e("PlayMediaActivity--"+fileBean.toString());

        // This check runs before the file type is read. State 0 closes the screen with a toast
        // for remote files only, and state 3 only shows a hint and carries on.
        int netState = NetworkUtil.isNetworkAvailable(this);
        if (netState == 0 && !fileBean.isLocal()) {
            showToast(getString(R.string.error_no_network));
            finish();
            return;
        }
        if (netState == 3) {
            showToast(getString(R.string.network_mobile_hint));
        }

        // Types match those set in RecordAbnormalDetailsActivity.onActivityResult: 0 image, 1
        // audio, 2 video; any other value calls neither show method.
        if (fileBean.getFileType() == 0) {
            showPhoto();
        } else if (fileBean.getFileType() == 1) {
            // audio is not played in this screen
        } else if (fileBean.getFileType() == 2) {
            showVideo();
        }
    }

    /**
     * handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                int progress = message.arg1; //第一个参数是当前图片读取的byte数量
                // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25, shown as "25%"; the
                // division truncates and arg2 must be non-zero.
                progress = progress * 100 / message.arg2;  //第二个参数是整个图片的byte数量
                // tvProgress是进度文本显示框。进度显示到文本框
                tvProgress.setText(progress + "%");
                // Truncation can stop below 100, e.g. 2047 of 2048 gives 99, so the text hides
                // from 99 upward.
                if (progress >= 99) {
                    tvProgress.setVisibility(View.GONE);
                }
                Log.e(TAG, "图片加载进度===" + progress);
            }
        }
    };


    /**
     * Local names are filesystem paths; remote ones are the full URL built by the caller, and the
     * progress text stays visible until the handler hides it.
     */
    private void showPhoto() {
        ivPhoto.setVisibility(View.VISIBLE);
        if (fileBean.isLocal()) {
            GlideImgManager.getLoadImgBitmapLocal(this, new File(fileBean.getFileName()), ivPhoto);
        } else {
            tvProgress.setVisibility(View.VISIBLE);
            GlideImgManager.getLoadImg(this, fileBean.getFileName(), ivPhoto, handler);
        }
    }

    /**
     * The overlay shown here is hidden by the prepared, error or buffering-end callbacks. Remote
     * files get a second connectivity check after the path is set, and without a connection the
     * screen closes before listeners are attached or playback starts.
     */
    private void showVideo() {
        videoView.setVisibility(View.VISIBLE);
        showTextLoading(getString(R.string.video_loading), true);
        if (fileBean.isLocal()) {
            videoView.setVideoPath(fileBean.getFileName());
        } else {
            videoView.setVideoPath(fileBean.getFileName());
            if (!NetworkUtil.isNetworkConnected(this)) {
                showToast(getString(R.string.error_no_network));
                finish();
                return;
            }
        }
        videoView.requestFocus();

        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);

        //监听错误消息
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast(getString(R.string.video_play_error));
                hideLoading();
                finish();
                return true;
            }
        });

        //监听视频准备执行播放
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                hideLoading();
            }
        });

        //网络视频需要监听缓存，如果一直卡顿可能是不能连续播放，需要边检测边缓存。
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Bad interleaving is treated as fatal: toast, hide loading, close. Not-seekable
                // and metadata updates are ignored. Buffering start and end only toggle the overlay.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                        break;
                    case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                        showToast(getString(R.string.video_play_error));
                        hideLoading();
                        finish();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        hideLoading();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        showTextLoading(getString(R.string.video_loading), true);
                        break;
                }
                return true;
            }
        });

        // VideoView records the start request and begins playback once preparation completes.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the early exit when no entity arrived; suspend releases the view's
        // player resources.
        if (fileBean != null && fileBean.getFileType() == 2) {
            videoView.suspend();
        }
        super.onDestroy();
    }
}
