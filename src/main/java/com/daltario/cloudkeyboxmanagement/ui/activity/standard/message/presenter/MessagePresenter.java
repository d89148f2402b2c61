/*
 * Connects a screen to MessageTask for two message operations: fetching the message list and
 * marking messages read. Each public method first turns the loading indicator on through the
 * caller's listener. It then hands the request and the stored context to the shared MessageTask.
 * When the task calls back, the method hides loading and then passes on the list or the error
 * text.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.Message;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.model.MessageTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.view.IOnGetMessageListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.view.IOnGetMessageResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.view.IOnSetMessageReadListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.view.IOnSetMessageReadResultListener;

import java.util.List;

public class MessagePresenter {
    /**
     * Held for the presenter's lifetime and passed into every MessageTask call.
     */
    private Context context;
    private MessageTask messageTask;

    public MessagePresenter(Context context) {
        this.context = context;
        messageTask = new MessageTask();
    }

    /**
     * The listener is final so the anonymous callback can reach it. showLoading runs before the
     * task starts, and each outcome calls hideLoading before the view's own success or failure
     * handler.
     */
    public void getMessageList(Request request, final IOnGetMessageResultListener onMessageResultListener) {

        onMessageResultListener.showLoading(true);

        messageTask.getMessageList(context, request, new IOnGetMessageListener() {
            @Override
            public void onGetMessageSuccess(List<Message> list) {
                onMessageResultListener.hideLoading();
                onMessageResultListener.onGetMessageSuccess(list);
            }

            @Override
            public void onGetMessageFailed(String msg) {
                onMessageResultListener.hideLoading();
                onMessageResultListener.onGetMessageFailed(msg);
            }
        });
    }


    /**
     * On success the caller only sees the loading indicator go away, because
     * IOnSetMessageReadResultListener declares no success method. On failure it also gets the
     * error text.
     */
    public void setMessageRead(Request request, final IOnSetMessageReadResultListener onSetMessageReadResultListener) {

        onSetMessageReadResultListener.showLoading(true);

        messageTask.setMessageRead(context, request, new IOnSetMessageReadListener() {
            @Override
            public void onSetMessageReadSuccess() {

                onSetMessageReadResultListener.hideLoading();
            }

            @Override
            public void onSetMessageReadFailed(String msg) {

                onSetMessageReadResultListener.hideLoading();
                onSetMessageReadResultListener.onSetMessageReadFailed(msg);
            }
        });
    }
}
