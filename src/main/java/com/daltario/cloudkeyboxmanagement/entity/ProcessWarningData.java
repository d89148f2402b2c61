/*
 * Groups one or more warning IDs with the handler's name and login ID, a description of the
 * handling and a finished flag.
 */
package com.daltario.cloudkeyboxmanagement.entity;

public class ProcessWarningData {

    /**
     * setWarningID stores the given array reference and getWarningID returns that same reference,
     * so edits to the array after setting change this object. The array is null until set.
     */
    private int[] warningID;

    private String loginName;

    /**
     * Boxed, so it is null until set.
     */
    private Long loginID;

    private String processContent;

    private boolean processFinish;

    public int[] getWarningID() {
        return warningID;
    }

    public void setWarningID(int[] warningID) {
        this.warningID = warningID;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public Long getLoginID() {
        return loginID;
    }

    public void setLoginID(Long loginID) {
        this.loginID = loginID;
    }

    public String getProcessContent() {
        return processContent;
    }

    public void setProcessContent(String processContent) {
        this.processContent = processContent;
    }

    public boolean isProcessFinish() {
        return processFinish;
    }

    public void setProcessFinish(boolean processFinish) {
        this.processFinish = processFinish;
    }
}
