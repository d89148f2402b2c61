/*
 * Pairs a department ID with a domain number, both set by the one constructor.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 部门请求
 */

public class RequestDepartment {

    /**
     * These fields have package access, so classes in this package can read them without the
     * getters. domainNo is an int here but a String in RequestCheckRegisterSms.
     */
    int deptID;
    int domainNo;

    public RequestDepartment(int deptID, int domainNo) {
        this.deptID = deptID;
        this.domainNo = domainNo;
    }

    public int getDomainNo() {
        return domainNo;
    }

    public void setDomainNo(int domainNo) {
        this.domainNo = domainNo;
    }

    public int getDeptID() {
        return deptID;
    }

    public void setDeptID(int deptID) {
        this.deptID = deptID;
    }

}
