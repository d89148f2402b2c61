/*
 * Carries login credentials and device push registration as a mutable bean, with separate fields
 * for a plain password and an MD5-form password. The three public constants 0, 1 and 2 are named
 * for pushCodeDomain, whose default of 0 equals pushCodeDomainNoLongest. Every instance field
 * starts null or 0 until its setter is called.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 登录-实体请求类
 */
public class RequestLogin {
    /**
     * 登录账户的域编号
     */
    private int domainNo;

    /**
     * 工号
     */
    private String loginNo;

    /**
     * 密码
     */
    private String loginPwd;

    /**
     * 密码(MD5格式)
     */
    private String loginPwdM;

    /**
     * 手机码
     */
    private String phoneCode;

    /**
     * 推送码
     */
    private String pushCode;

    /**
     * 推送码所属域
     */
    private int pushCodeDomain;

    /**
     * 推送码-长域编号标识码
     */
    public static final int pushCodeDomainLongest = 1;

    /**
     * 推送码-无长域编号标识码
     */
    public static final int pushCodeDomainNoLongest = 0;

    /**
     * Third push-domain code, with value 2, alongside 0 and 1 above; this bean never checks that
     * pushCodeDomain holds one of these three values.
     */
    public static final int pushCodeDomain99Plus = 2;

    /**
     * Setting loginPwdM leaves loginPwd untouched, so the bean stores both password forms exactly
     * as given, and they need not agree.
     */
    public String getLoginPwdM() {
        return loginPwdM;
    }

    public void setLoginPwdM(String loginPwdM) {
        this.loginPwdM = loginPwdM;
    }

    public int getDomainNo() {
        return domainNo;
    }

    public void setDomainNo(int domainNo) {
        this.domainNo = domainNo;
    }

    public String getLoginNo() {
        return loginNo;
    }

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getPushCode() {
        return pushCode;
    }

    public void setPushCode(String pushCode) {
        this.pushCode = pushCode;
    }

    public int getPushCodeDomain() {
        return pushCodeDomain;
    }

    public void setPushCodeDomain(int pushCodeDomain) {
        this.pushCodeDomain = pushCodeDomain;
    }
}
