package com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.BaseObject;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.SysInfo;
import com.daltario.cloudkeyboxmanagement.http.BaseHttp;
import com.daltario.cloudkeyboxmanagement.http.IRequestCallBack;
import com.daltario.cloudkeyboxmanagement.http.OkHttpManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.view.IGetSysInfoListener;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

public class MainTask extends BaseHttp {

    private Context context;
    public final static String MethodNameGetSysInfo="getSysInfo";
    public MainTask(Context context){
        super("login/v2/");
        this.context=context;
    }

    public void getSysInfo(Request loginRequest, final IGetSysInfoListener getSysInfoListener) {
        if(!NetworkUtil.isNetworkConnected(context)){
            getSysInfoListener.onGetSysInfoFailed(getErrorMsg(ERROR_NO_NETWORK));
            return;
        }
        final String domian = gson.toJson(loginRequest);
        String urlListOrder = baseUrl + MethodNameGetSysInfo;
        OkHttpManager.getInstance().post(urlListOrder, domian, new IRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseObject<SysInfo> messageBase=gson.fromJson(result,new TypeToken<BaseObject<SysInfo>>(){}.getType());
                    if(messageBase.getResultCode()== SUCCESS_CODE){
                        getSysInfoListener.onGetSysInfoSuccess(messageBase.getData().isApprovalFlag(),messageBase.getData().isNoticeFlag());
                        return;
                    }else {
                        getSysInfoListener.onGetSysInfoFailed(context.getString(R.string.message_get_noread_fail)+":"+getErrorMsg(messageBase.getResultCode()));
                    }
                }catch (Exception e){
                    getSysInfoListener.onGetSysInfoFailed(context.getString(R.string.message_get_noread_fail)+e);
                    Trace.e("获取是否有未读消息和审批消息结果=Exception="+e);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                if(!NetworkUtil.isNetworkConnected(context)){
                    getSysInfoListener.onGetSysInfoFailed(getErrorMsg(ERROR_NO_NETWORK));
                }
            }
        });
    }
}
