package com.daltario.cloudkeyboxmanagement.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.SysSetting;
import com.daltario.cloudkeyboxmanagement.ui.App;

import java.util.regex.Pattern;

/**
 * Implementing ErrorCode and KeyBoxApi lets this class and its subclasses use the error codes and
 * path segments unqualified, as getErrorMsg does with the ERROR_ constants.
 */
public class BaseHttp implements ErrorCode, KeyBoxApi {
    private static final String TAG = "BaseHttp";
    //构造方法赋值
    protected String baseUrl;
    protected Gson gson;
    protected IRequestManager iRequestManager;

    private String CHECK_IP = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." +
            "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
            "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
            "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
    /**
     * Settings read once in the constructor; its ip may be changed and saved back there.
     */
    private SysSetting sys;

    /*
     * baseUri:baseUri like as:login/
     * */
    public BaseHttp(String baseUri) {
        baseUrl = "";
        sys = DataUtils.getInstances().getSysSetting();
        iRequestManager = HttpRequestFactory.getRequestManager();
        // The checks below throw IllegalArgumentException from the constructor, so no client can
        // be built until a non-empty ip and a port from 1 to 65535 are saved.
        String domain = sys.getIp();
        int port = sys.getPort();
        //需要检验
        if (domain == null || "".equals(domain) || port <= 0 || port > 65535) {
            throw new IllegalArgumentException("参数错误");
        }
        Pattern pattern = Pattern.compile(domain);
        boolean matches = pattern.matcher(domain).matches();
        if (!matches) {
            throw new IllegalArgumentException("IP格式错误");
        }

        if(domain.contains("http")){
            //http://203.0.113.10:8443/cloudKeyBox/api/
            baseUrl = domain+":"+port+"/cloudKeyBox/api/";
        }else {
            //https://203.0.113.10:8088/cloudKeyBox/api/
            baseUrl = "https://"+domain+":"+port+"/cloudKeyBox/api/";
            sys.setIp("https://"+domain);
            DataUtils.getInstances().setSysSetting(sys);
        }
        // A null or empty baseUri leaves the API root; KeyBoxApi.LOGIN, for example, gives
        // '.../cloudKeyBox/api/login/v2/'.
        if (!TextUtils.isEmpty(baseUri)) {
            baseUrl =baseUrl + baseUri;
        }
        gson = new Gson();
    }


    /**
     * Codes with no case fall back to the number as text; ERROR_DEPARTMENT, for example, returns
     * '2003'. ERROR_PHONE_CODE_TIME_SHORT returns an empty string rather than a message.
     */
    public String getErrorMsg(int errorKey) {
        String errorMsg;
        switch (errorKey) {
            case ERROR_NO_NETWORK:
                errorMsg = App.getInstances().getString(R.string.error_no_network);
                break;
            case ERROR_BOX_OFF_LINE:
                errorMsg = App.getInstances().getString(R.string.box_off_hine);

                break;
            case ERROR_BOX_NOT_REGISTER:
                errorMsg = App.getInstances().getString(R.string.activation_fail_box_no_error);
                break;
            case ERROR_LOGIN_LOCK:
                errorMsg = App.getInstances().getString(R.string.user_lock_hint);
                break;
            case ERROR_LOGIN_NO_EXISTS:
                errorMsg = App.getInstances().getString(R.string.temporary_user_add_fail_exist);
                break;
            case ERROR_LOGIN_NO:
                errorMsg = App.getInstances().getString(R.string.login_error_user_no);
                break;
            case ERROR_LOGIN_PWD:
                errorMsg = App.getInstances().getString(R.string.login_error_user_pwd);
                break;
            case ERROR_PHONE_CODE_TIME_SHORT:
                errorMsg = "";
                break;
            case ERROR_PHONE_REGISTERED:
                //"该手机号码已经注册";
                errorMsg = App.getInstances().getString(R.string.register_phone_registed);
                break;
            case ERROR_EMAIL_REGISTERED:
                //"该邮箱已经注册";
                errorMsg = App.getInstances().getString(R.string.register_email_registed);
                break;
            case ERROR_VERIFICATION_FAIL:
                //"验证码错误";
                errorMsg = App.getInstances().getString(R.string.register_code_error);

                break;
            default:
                errorMsg = String.valueOf(errorKey);
                break;

        }

        return errorMsg;
    }
}
