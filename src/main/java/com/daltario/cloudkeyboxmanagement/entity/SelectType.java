/*
 * Models one drop-down entry keyed either by a string selectNo or by an int selectId, and each
 * constructor fills the name and exactly one of the two keys.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 下拉框选项
 */
public class SelectType {
    private String name;
    private String selectNo;
    private int selectId;

    /**
     * Leaves selectId at its default of 0; the name comes first here, the reverse of the int
     * constructor's argument order.
     */
    public SelectType(String name, String selectNo) {
        this.name = name;
        this.selectNo = selectNo;
    }

    /**
     * Leaves selectNo null, which toString prints as selectNo='null'.
     */
    public SelectType(int selectId, String name) {
        this.name = name;
        this.selectId = selectId;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelectNo() {
        return selectNo;
    }

    public void setSelectNo(String selectNo) {
        this.selectNo = selectNo;
    }

    /**
     * Prints all three fields whichever constructor was used, so the unused key shows as null or
     * 0.
     */
    @Override
    public String toString() {
        return "SelectType{" +
                "name='" + name + '\'' +
                ", selectNo='" + selectNo + '\'' +
                ", selectId=" + selectId +
                '}';
    }
}
