/*
 * Holds a domain number and a staff number as a mutable bean; domainNo starts at 0 and loginNo
 * starts null until the setters are called.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 获取临时用户-实体请求类
 */
public class RequestGetTempUser {
    /**
     * 登录账户的域编号
     */
    private int domainNo;

    /**
     * 工号
     */
    private String loginNo;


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
}
