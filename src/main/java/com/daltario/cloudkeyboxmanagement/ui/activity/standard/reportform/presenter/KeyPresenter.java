/*
 * Connects the key-list view to KeyTask. getKey shows loading, sends the RequestKey through the
 * task, and relays the result. In both the success and the failure path the indicator is hidden
 * before the list or the message reaches the view.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.RequestKey;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model.KeyTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetKeyListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;

import java.util.List;

public class KeyPresenter {

    KeyTask keyTask;

    public KeyPresenter(Context context) {
        keyTask = new KeyTask(context);
    }

    /**
     * Loading is shown before the task starts, so a task that fails at once still pairs with the
     * hideLoading call.
     */
    public void getKey(RequestKey requestKey, final IGetKeyListResultListener getKeyListResultListener) {
        getKeyListResultListener.showLoading(true);
        keyTask.getKey(requestKey, new IRequestCallBackArrayListener() {
            @Override
            public void onRequestSuccess(List list) {
                getKeyListResultListener.hideLoading();
                getKeyListResultListener.getKeyListSuccess(list);
            }

            @Override
            public void onRequestFail(String errorMsg) {
                getKeyListResultListener.hideLoading();
                getKeyListResultListener.getKeyListFailed(errorMsg);
            }
        });
    }
}
