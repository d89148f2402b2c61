/*
 * Receives the outcome of a message-list fetch: the messages, or an error text.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.view;

import com.daltario.cloudkeyboxmanagement.entity.Message;

import java.util.List;

public interface IOnGetMessageListener {

    void onGetMessageSuccess(List<Message> list);

    void onGetMessageFailed(String msg);
}
