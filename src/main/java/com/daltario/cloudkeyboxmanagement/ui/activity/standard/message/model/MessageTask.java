/*
 * Sends notice requests to the server and reports each outcome to a listener. Both methods take
 * the same path: check connectivity and fail at once without a call, serialize the Request with
 * gson, POST it to baseUrl plus a method name, then parse the reply envelope. A result code equal
 * to SUCCESS_CODE leads to the success callback; any other code gives a failure message built from
 * a localized prefix and the text for that code; a reply that cannot be parsed gives the prefix
 * alone. A transport failure checks the network again to choose between the no-network text and
 * the prefix with the transport's message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.entity.Message;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.KeyBoxApi;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.view.IOnGetMessageListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.view.IOnSetMessageReadListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

/**
 * 系统消息: the notice list (read or unread by Request.viewNoticeType) and marking one notice read.
 */
public class MessageTask extends BaseHttp {
    public static final String MethodNameGetNoticeList = "getNoticeList";//获取消息列表
    public static final String MethodNameSetNoticeRead = "setNoticeRead";//设置消息已读

    public MessageTask() {
        // KeyBoxApi.NOTICE is handed to BaseHttp; every URL below is the inherited baseUrl with
        // one of the two method names appended.
        super(KeyBoxApi.NOTICE);
    }

    //获取消息列表
    public void getMessageList(final Context context, Request request, final IOnGetMessageListener onGetMessageListener) {
        // Without a connection the listener gets the failure at once and no request is made.
        if (!NetworkUtil.isNetworkConnected(context)) {
            onGetMessageListener.onGetMessageFailed(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String jsonData = gson.toJson(request);
        // The name is appended with no separator, e.g. baseUrl + "getNoticeList", so baseUrl has
        // to end where the method name begins.
        String url = baseUrl + MethodNameGetNoticeList;
        OkHttpManager.getInstance().post(url, jsonData, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The anonymous TypeToken subclass keeps the generic type BaseArray<Message>,
                    // so gson builds Message elements rather than plain maps.
                    BaseArray<Message> baseArray = gson.fromJson(result, new TypeToken<BaseArray<Message>>() {
                    }.getType());
                    if (baseArray.getResultCode() == SUCCESS_CODE) {//请求成功
                        onGetMessageListener.onGetMessageSuccess(baseArray.getData());
                    } else {//请求失败
                        // Example: a non-success code yields the message_get_fail text, a colon,
                        // then getErrorMsg's text for that code.
                        onGetMessageListener.onGetMessageFailed(context.getString(R.string.message_get_fail) + ":" + getErrorMsg(baseArray.getResultCode()));
                    }
                } catch (Exception e) {
                    // Gson returns null for an empty reply, so the getResultCode call fails and
                    // lands here; the catch also covers the listener calls above, so an exception
                    // from onGetMessageSuccess leads to onGetMessageFailed as well.
                    onGetMessageListener.onGetMessageFailed(context.getString(R.string.message_get_fail));
                }
            }

            @Override
            public void onFailed(String errMsg) {
                // Checking again here reports a connection lost during the call with the standard
                // no-network text instead of the transport message.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onGetMessageListener.onGetMessageFailed(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onGetMessageListener.onGetMessageFailed(context.getString(R.string.message_get_fail) + ":" + errMsg);
                }
            }
        });
    }

    //设置消息已读
    public void setMessageRead(final Context context, Request request, final IOnSetMessageReadListener onSetMessageReadListener) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            onSetMessageReadListener.onSetMessageReadFailed(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        String jsonData = gson.toJson(request);
        // Same URL scheme as the list call, with setNoticeRead appended.
        String url = baseUrl + MethodNameSetNoticeRead;
        OkHttpManager.getInstance().post(url, jsonData, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only the result code is read from this reply; no payload is passed on.
                    BaseObject baseObject = gson.fromJson(result, new TypeToken<BaseObject>() {
                    }.getType());
                    if (baseObject.getResultCode() == SUCCESS_CODE) {//请求成功
                        onSetMessageReadListener.onSetMessageReadSuccess();
                    } else {//请求失败
                        onSetMessageReadListener.onSetMessageReadFailed(context.getString(R.string.message_set_read_fail) + ":" + getErrorMsg(baseObject.getResultCode()));
                    }
                } catch (Exception e) {
                    // Reached when the reply cannot be parsed, or when onSetMessageReadSuccess
                    // itself throws inside the try.
                    onSetMessageReadListener.onSetMessageReadFailed(context.getString(R.string.message_set_read_fail));
                }
            }

            @Override
            public void onFailed(String errMsg) {
                // As with the list call, a dropped connection wins over the transport's own error
                // text.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    onSetMessageReadListener.onSetMessageReadFailed(getErrorMsg(ERROR_NO_NETWORK));
                } else {
                    onSetMessageReadListener.onSetMessageReadFailed(context.getString(R.string.message_set_read_fail) + ":" + errMsg);
                }
            }
        });
    }
}
