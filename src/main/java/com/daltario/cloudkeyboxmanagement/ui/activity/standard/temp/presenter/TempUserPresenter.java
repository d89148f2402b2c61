/*
 * Sits between a view and TempToUserTask. Each method forwards the request unchanged and adapts
 * the task's result listener to a view listener that also extends LoadingView. On success and on
 * failure it calls hideLoading first and then passes the same data or message on, so the indicator
 * is cleared on every outcome the task reports. Nothing here shows the loading state.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.RequestGetTempUser;
import com.daltario.cloudkeyboxmanagement.entity.RequestTempToUser;
import com.daltario.cloudkeyboxmanagement.entity.TempUser;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.model.TempToUserTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.view.IGetLoginTempListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.view.IGetLoginTempResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.view.ITempLoginTransferDepartmentListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.view.ITempLoginTransferDepartmentResultListener;

public class TempUserPresenter {

    /**
     * Kept, but only used to build the task.
     */
    private Context context;
    private TempToUserTask tempToUserTask;

    public TempUserPresenter(Context context) {
        this.context = context;
        // One task per presenter, shared by both requests.
        tempToUserTask = new TempToUserTask(context);
    }

    /**
     * 获取临时用户信息
     *
     * @param addTempUserListener
     */
    public void getLoginTemp(RequestGetTempUser requestGetTempUser,IGetLoginTempListener addTempUserListener) {
        // hideLoading runs before the result callback in both branches, so the view's handler
        // already sees loading hidden.
        tempToUserTask.getLoginTemp(requestGetTempUser,new IGetLoginTempResultListener() {
            @Override
            public void onGetLoginTempSuccess(TempUser tempAuthResult) {
                addTempUserListener.hideLoading();
                // The TempUser from the task is handed over unchanged.
                addTempUserListener.onGetLoginTempSuccess(tempAuthResult);
            }

            @Override
            public void onGetLoginTempFail(String result) {
                addTempUserListener.hideLoading();
                addTempUserListener.onGetLoginTempFail(result);
            }
        });
    }


    /**
     * 临时用户Change科室转正
     *
     * @param addTempUserListener
     */
    public void tempLoginTransferDepartment(RequestTempToUser requestTempToUser, ITempLoginTransferDepartmentListener addTempUserListener) {
        // Same adapter pattern; success carries no payload because the task discards the parsed
        // user.
        tempToUserTask.tempLoginTransferDepartment(requestTempToUser,new ITempLoginTransferDepartmentResultListener() {
            @Override
            public void onTempLoginTransferDepartmentSuccess() {
                addTempUserListener.hideLoading();
                addTempUserListener.onTempLoginTransferDepartmentSuccess();
            }

            @Override
            public void onTempLoginTransferDepartmentFail(String message) {
                addTempUserListener.hideLoading();
                // The message already includes the localized prefix and the error detail built by
                // the task.
                addTempUserListener.onTempLoginTransferDepartmentFail(message);
            }
        });
    }

}
