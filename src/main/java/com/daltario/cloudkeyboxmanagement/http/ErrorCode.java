/*
 * Integer result codes for the HTTP layer: 0 for success, negative values for local failures, and
 * server codes grouped by their first digit as the block comments describe. BaseHttp.getErrorMsg
 * turns some of them into messages.
 */
package com.daltario.cloudkeyboxmanagement.http;

public interface ErrorCode {
    int SUCCESS_CODE = 0;
    int FAIL_CODE = -1;
    /**
     * Negative codes are local; getErrorMsg maps ERROR_NO_NETWORK to a message.
     */
    int ERROR_NO_NETWORK = -2;
    int ERROR_NO_TEMP = -3;
    /**
     * Numerically one of the 2xxx codes, though declared above the 1xxx block.
     */
    int ERROR_BOX_OFF_LINE=2014;
    /**
     * 业务逻辑/数据验证异常(1xxx)
     */
    int ERROR_REPEAT = 1002;
    int ERROR_LOGIN_LOCK = 1003;

    /**
     * 普通异常(2xxx)
     */
    //用户编号不存在或用户已删除
    int ERROR_LOGIN_NO = 2001;
    //密码错误
    int ERROR_LOGIN_PWD = 2002;
    //指定部门不存在
    int ERROR_DEPARTMENT = 2003;
    //ICP卡已存在
    int ERROR_ICP_EXIST = 2004;
    //ICP未注册机构
    int ERROR_ICP_NOT_REGISTER = 2005;
    //平板未注册
    int ERROR_BOX_NOT_REGISTER = 2006;
    //手机号码已定义
    int ERROR_PHONE_NO = 2007;
    int ERROR_LOGIN_NO_EXISTS = 2010;
    int ERROR_LOGIN_SYS_EXISTS = 2011;

    /**
     * 警告(3xxx)
     */

    //获取验证码时间太短请稍后再试
    int ERROR_PHONE_CODE_TIME_SHORT = 3001;
    //该手机号码已经注册
    int ERROR_PHONE_REGISTERED = 3002;
    //验证码错误
    int ERROR_VERIFICATION_FAIL = 3008;
    //该用户手机号码未验证或不存在
    int ERROR_PHONE_NO_USER_FAIL = 3009;

    int ERROR_EMAIL_NO_USER_FAIL = 3010;
    //获取验证码时间太短请稍后再试
    int ERROR_EMAIL_CODE_TIME_SHORTD = 3004;
    //该邮箱已经注册
    int ERROR_EMAIL_REGISTERED = 3005;

}
