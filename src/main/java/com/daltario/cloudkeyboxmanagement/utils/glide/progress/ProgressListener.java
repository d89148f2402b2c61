/*
 * Callback that receives bytes read, total content length and a completion flag.
 */
package com.daltario.cloudkeyboxmanagement.utils.glide.progress;

/**
 *  进度监听
 * "progress" 表示下载的进度
 */
public interface ProgressListener {
  void progress(long bytesRead, long contentLength, boolean done);
}
