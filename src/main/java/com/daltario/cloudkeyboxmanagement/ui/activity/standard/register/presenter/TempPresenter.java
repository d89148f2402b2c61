/*
 * Adds a temporary user. addTemp turns loading on and gives the TempUser to a TempTask made once
 * in the constructor. On success or failure it hides loading before telling the view the result.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.TempUser;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.model.TempTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IAddTempUserListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view.IAddTempUserResultListener;

public class TempPresenter {
    private TempTask tempTask;

    public TempPresenter(Context context) {
        tempTask = new TempTask(context);
    }


    /**
     * tempUser goes to the task as is. A failure reaches the view only as its error message
     * string, after loading is hidden.
     */
    public void addTemp(TempUser tempUser, IAddTempUserResultListener addTempUserResultListener) {
        addTempUserResultListener.showLoading(true);
        tempTask.addTemp(tempUser, new IAddTempUserListener() {
            @Override
            public void onAddTempUserSuccess() {
                addTempUserResultListener.hideLoading();
                addTempUserResultListener.onAddTempUserSuccess();
            }

            @Override
            public void onAddTempUserFail(String errorMsg) {
                addTempUserResultListener.hideLoading();
                addTempUserResultListener.onAddTempUserFail(errorMsg);
            }
        });
    }

}
