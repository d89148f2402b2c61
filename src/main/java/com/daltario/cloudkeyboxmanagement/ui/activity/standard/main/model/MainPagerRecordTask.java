/*
 * Fetches the home page record list by posting a RequestMainPagerData as JSON to getMainPageRecord
 * under mainPage/v2/. It hands the parsed WebSocketReceveMessage.ListRecord list, or an error
 * string, to an IGetMainPagerDataListener. An isLoading flag is set before the post and cleared in
 * both network callbacks, so a call made while a request is outstanding returns silently with no
 * callback. Every failure message except the no-network one is prefixed with the
 * temp_user_get_fail string.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.BaseArray;
import com.daltario.cloudkeyboxmanagement.entity.RequestMainPagerData;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveMessage;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.view.IGetMainPagerDataListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

/**
 * 获取首页记录的任务
 */
public class MainPagerRecordTask extends BaseHttp {

    private Context context;
    public final static String MethodNameGetMainPageRecord="getMainPageRecord";
    public MainPagerRecordTask(Context context){
        super("mainPage/v2/");
        this.context=context;
    }

    /**
     * Set on the calling thread just before posting, and cleared in whichever OkHttpManager
     * callback runs.
     */
    boolean isLoading=false;

    public void getMainPagerRecord(RequestMainPagerData loginRequest, final IGetMainPagerDataListener getSysInfoListener) {
        // Checked before the isLoading guard, so a call made while offline reports failure even
        // when a request is pending.
        if(!NetworkUtil.isNetworkConnected(context)){
            getSysInfoListener.onGetMainpagerDataFailed(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        // A duplicate request is dropped without notifying its listener; only the listener of the
        // request in flight gets a result.
        if(isLoading){
            return;
        }
        isLoading=true;
        final String domian = gson.toJson(loginRequest);
        String urlListOrder = baseUrl + MethodNameGetMainPageRecord;
        OkHttpManager.getInstance().post(urlListOrder, domian, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Cleared before parsing, so an exception below cannot leave the task stuck in
                    // the loading state.
                    isLoading=false;
                    BaseArray<WebSocketReceveMessage.ListRecord> messageBase=gson.fromJson(result,new TypeToken<BaseArray<WebSocketReceveMessage.ListRecord>>(){}.getType());
                    // SUCCESS_CODE comes from BaseHttp. Any other code is reported as the prefix,
                    // a colon, then the getErrorMsg text.
                    if(messageBase.getResultCode()== SUCCESS_CODE){
                        getSysInfoListener.onGetMainpagerDataSuccess(messageBase.getData());
                        return;
                    }else {
                        getSysInfoListener.onGetMainpagerDataFailed(context.getString(R.string.temp_user_get_fail)+":"+getErrorMsg(messageBase.getResultCode()));
                    }
                }catch (Exception e){
                    // There is no colon on this path; the exception's toString is appended
                    // straight after the prefix.
                    getSysInfoListener.onGetMainpagerDataFailed(context.getString(R.string.temp_user_get_fail)+e);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                isLoading=false;
                // Connectivity is checked again at failure time, so the no-network message is
                // chosen over the transport error.
                if(!NetworkUtil.isNetworkConnected(context)){
                    getSysInfoListener.onGetMainpagerDataFailed(getErrorMsg(ERROR_NO_NETWORK));
                }else {
                    getSysInfoListener.onGetMainpagerDataFailed(context.getString(R.string.temp_user_get_fail)+":"+errorMessage);
                }
            }
        });
    }
}
