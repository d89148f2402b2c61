/*
 * Single-method callback that passes one WebSocketReceveKey entity to its implementer and returns
 * nothing.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;

//处理远程预约页面，点击预约取消按钮
public interface IOnClickCancelAppointmentListener {
    void OnClickCancelAppointmentListener(WebSocketReceveKey webSocketReceveKey);
}
