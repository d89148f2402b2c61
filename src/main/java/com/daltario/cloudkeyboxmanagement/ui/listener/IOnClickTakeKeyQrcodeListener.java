/*
 * Single-method callback handing one WebSocketReceveKey to the implementer; no result is returned.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;

//我的预约列表，点击取钥匙按钮回调
public interface IOnClickTakeKeyQrcodeListener {

    void onClickTakeKeyQrcodListener(WebSocketReceveKey webSocketReceveKey);
}
