/*
 * Plays one audio source at a time from the URL or path given to setTargetUrl. start throws away
 * any earlier MediaPlayer, then builds, prepares and starts a new one, so each call plays from the
 * beginning. stop and a failed start both go through release, which leaves mediaPlayer null.
 * start, the getters, seekTo and stop are synchronized on the instance, and while no player exists
 * they report 0 or do nothing.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.daltario.cloudkeyboxmanagement.common.log.Trace;

/**
 * 音频播放（网络地址或本地路径）
 */
public class AudioPlayer {

    private MediaPlayer mediaPlayer;
    private String targetUrl;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    /**
     * 同步准备并开始播放；失败返回 false。每次从头播放。
     */
    public synchronized boolean start() {
        // Releasing first means a repeated start does not leave the earlier player running.
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(targetUrl);
            // The completion listener is only attached here, so it has to be set before start.
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            // prepare blocks the calling thread until the source, local or remote, is ready to
            // play.
            mediaPlayer.prepare();
            mediaPlayer.start();
            return true;
        } catch (Exception e) {
            Trace.e("AudioPlayer", "播放失败=" + e);
            // Frees the half-built player so the getters return 0 after a failure.
            release();
            return false;
        }
    }

    /** 总时长（毫秒），未播放时为 0 */
    public synchronized int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    /** 当前位置（毫秒），未播放时为 0 */
    public synchronized int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public synchronized void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    /** 停止并释放，任何状态下都可调用 */
    public synchronized void stop() {
        release();
    }

    private void release() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                // 未准备好的播放器不能 stop，直接释放
            }
            // The player is released whether or not stop succeeded.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
