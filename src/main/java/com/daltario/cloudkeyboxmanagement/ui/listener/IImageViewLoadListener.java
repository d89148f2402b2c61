package com.daltario.cloudkeyboxmanagement.ui.listener;

/**
 * imageview加载网络图片监听
 */
public interface IImageViewLoadListener {

    /**
     * imageview加载网络图片监听
     *
     * @param isLoaded 图片是否加载成功
     */
    public void imageViewLoadListener(boolean isLoaded);
}
