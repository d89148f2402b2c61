/*
 * View-side contract for a message-list fetch. Extending LoadingView lets MessagePresenter show
 * and hide progress around the result it passes on.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.view;

import com.daltario.cloudkeyboxmanagement.entity.Message;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IOnGetMessageResultListener extends LoadingView {

    void onGetMessageSuccess(List<Message> list);

    void onGetMessageFailed(String msg);
}
