/*
 * Carries a password-reset request as a mutable bean: contact details, a domain number, the new
 * password entered twice, a reset type and a platform type.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 取回密码-实体请求类
 */
public class RequestRetrievePassword {

    /**
     * 用户/管理员信息
     */
    private String contactInfo;

    /**
     * 所属域编号
     */
    private int domainNo;

    /**
     * 设置新密码1
     */
    private String newPwd;

    /**
     * 设置新密码2
     */
    private String newPwdAgain;

    /**
     * 重置密码类型,0-用户； 1-管理员
     */
    private int resetType;


    /**
     * 平台类型
     * 1 - 手机类型
     * 2 - PC端
     */
    private int typePlatform;


    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public int getDomainNo() {
        return domainNo;
    }

    public void setDomainNo(int domainNo) {
        this.domainNo = domainNo;
    }

    /**
     * newPwd and newPwdAgain are stored independently, and this bean never compares them.
     */
    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    /**
     * Holds the raw int; per the field comment, 0 means user and 1 means administrator, and any
     * other value is stored unchanged.
     */
    public int getResetType() {
        return resetType;
    }

    public void setResetType(int resetType) {
        this.resetType = resetType;
    }

    public String getNewPwdAgain() {
        return newPwdAgain;
    }

    public void setNewPwdAgain(String newPwdAgain) {
        this.newPwdAgain = newPwdAgain;
    }

    /**
     * Stays 0 until setTypePlatform is called, and 0 is neither of the two documented codes.
     */
    public int getTypePlatform() {
        return typePlatform;
    }

    public void setTypePlatform(int typePlatform) {
        this.typePlatform = typePlatform;
    }
}
