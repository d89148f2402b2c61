/*
 * Three callbacks: success with no data, progress as an int, and failure with a message.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

/**
 * apk下载的监听
 */
public interface IOnDownloadListener {

    void onDownloadSuccess();

    void onDownloading(int progress);

    void onDownloadFailed(String msg);

}
