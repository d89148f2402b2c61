/*
 * Carries a password change to the server: the user's two ids, the old password, and the new
 * password entered twice. The three passwords can be read back through getters, while the two ids
 * have setters only.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 修改密码-实体请求类
 */
public class EditPwdParameter {

    private int loginID;

    private int loginIDSys;

    private String oldPwd;

    private String newPwd;

    private String againPwd;

    public void setLoginID(int loginID) {
        this.loginID = loginID;
    }

    public void setLoginIDSys(int loginIDSys) {
        this.loginIDSys = loginIDSys;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    /**
     * Holds the second entry of the new password, to be set next to newPwd.
     */
    public String getAgainPwd() {
        return againPwd;
    }

    public void setAgainPwd(String againPwd) {
        this.againPwd = againPwd;
    }
}
