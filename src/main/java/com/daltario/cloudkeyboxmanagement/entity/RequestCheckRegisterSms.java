/*
 * Carries phone number, contact email, login, domain, language, SMS type, email type and register
 * code for one request. It is a plain bean with no checks on any value.
 */
package com.daltario.cloudkeyboxmanagement.entity;

public class RequestCheckRegisterSms {

    /**
     * Codes for smsType; an object never given a type holds 0, the register code.
     */
    public static final int SMS_TYPE_REGISTER = 0;//注册
    public static final int SMS_TYPE_USE = 1;//使用

    private String phoneNo;
    private String domainNo;
    private int langNo;
    private int smsType;
    private String contactEmail;
    private String loginNo;
    /**
     * No codes for emailType are defined in this class; it is stored as given.
     */
    private int emailType;

    public int getEmailType() {
        return emailType;
    }

    public void setEmailType(int emailType) {
        this.emailType = emailType;
    }

    public String getLoginNo() {
        return loginNo;
    }

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public int getLangNo() {
        return langNo;
    }

    public void setLangNo(int langNo) {
        this.langNo = langNo;
    }

    public String getDomainNo() {
        return domainNo;
    }

    public void setDomainNo(String domainNo) {
        this.domainNo = domainNo;
    }

    public int getSmsType() {
        return smsType;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * Declared after the accessors above; null until set.
     */
    private String registerCode;

    public String getRegisterCode() {
        return registerCode;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }
}
