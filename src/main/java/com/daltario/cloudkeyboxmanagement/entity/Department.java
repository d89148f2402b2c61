/*
 * Describes one department: its id, its name, and whether it has sub-departments.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 部门-实体类
 */
public class Department {

    private int deptID;

    private String deptName;

    /**
     * 是否有子部门
     */
    private boolean containChildDept;

    public Department() {
    }

    /**
     * This constructor leaves containChildDept false.
     */
    public Department(int deptID, String deptName) {
        this.deptID = deptID;
        this.deptName = deptName;
    }

    public int getDeptID() {
        return deptID;
    }

    public String getDeptName() {
        return deptName;
    }

    public boolean isContainChildDept() {
        return containChildDept;
    }
}
