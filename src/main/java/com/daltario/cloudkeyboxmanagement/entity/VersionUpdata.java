/*
 * Pairs a version type code with a domain number; both are fixed at construction and can be
 * changed through the setters.
 */
package com.daltario.cloudkeyboxmanagement.entity;

public class VersionUpdata {
    private int versionType;//版本类型：0 android 1 WEB 2 box
    private int domainNo;//域号

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so each instance needs
     * both values up front.
     */
    public VersionUpdata(int versionType, int domainNo) {
        this.versionType = versionType;
        this.domainNo = domainNo;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public int getDomainNo() {
        return domainNo;
    }

    public void setDomainNo(int domainNo) {
        this.domainNo = domainNo;
    }
}
