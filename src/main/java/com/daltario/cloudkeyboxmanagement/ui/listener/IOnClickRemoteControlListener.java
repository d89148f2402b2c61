package com.daltario.cloudkeyboxmanagement.ui.listener;

import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;

//远程控制钥匙List页面，点击远程批准/远程批准取消按钮回调
public interface IOnClickRemoteControlListener {
    /**
     * 远程批准/远程批准取消的回调
     *
     * @param webSocketReceveKey
     * @param nodeIndex          正在处理的节点Index
     */
    public void onClickRemoteControlListener(WebSocketReceveKey webSocketReceveKey, int nodeIndex,int nodeCount);
}
