/*
 * Passes main-screen system-info requests from the view layer to one MainTask created from the
 * supplied context; results reach the caller only through the IGetSysInfoListener it passes in,
 * not as a return value.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.RequestUser;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.model.MainTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.view.IGetSysInfoListener;

public class MainPresenter {

    /**
     * Created once in the constructor, so every call on this presenter shares the same task and
     * context.
     */
    MainTask mainTask;

    public MainPresenter(Context context) {
        mainTask = new MainTask(context);
    }

    public void getUserList(RequestUser requestUser) {
    }

    public void getSysInfo(Request request, IGetSysInfoListener getSysInfoListener) {
        mainTask.getSysInfo(request,getSysInfoListener);
    }
}
