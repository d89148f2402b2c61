/*
 * Mutable, Serializable description of one key box. It holds the box's identity and name, its
 * department, a deadline or a long-term-valid flag, and its screen type and grid of rows and
 * columns. It also holds whether taking and returning keys need verification, a door-left-open
 * warning setting, a key-take-reason flag, and custom and data-count values. No serialVersionUID
 * is declared, so Java computes one from the class shape. Adding, removing or retyping fields
 * therefore changes it and breaks reading instances serialized before the change.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.io.Serializable;

public class Box implements Serializable {

    private int rowNo;

    private int boxID;

    private String boxNo;

    private String boxName;

    private String deadLine;

    /**
     * The accessors for this field are isIsLongTimeValid and setIsLongTimeValid, so callers must
     * use those names rather than isLongTimeValid.
     */
    private boolean longTimeValid;

    private int screenType;

    /**
     * Row and column counts are independent ints with no range check. Both are 0 until set, so
     * code that divides or loops by them must allow for zero.
     */
    private int boxRowCount;

    private int boxColCount;

    private boolean takeKeyVerify;

    private boolean returnKeyVerify;

    /**
     * An int rather than a flag. This class gives no meaning to its values and does not check
     * them.
     */
    private int overTimeNotCloseDoorWarning;

    private boolean openKeyTakeReasonFlag;

    private int deptID;

    private String deptName;

    private int dataCount;

    private boolean custom;

    /**
     * The explicit no-arg constructor leaves every field at its Java default: 0 for ints, null for
     * strings, false for booleans.
     */
    public Box() {

    }

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public int getBoxID() {
        return boxID;
    }

    public void setBoxID(int boxID) {
        this.boxID = boxID;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    /**
     * The getter name doubles the "is" prefix. It still reads longTimeValid, which is false until
     * setIsLongTimeValid is called.
     */
    public boolean isIsLongTimeValid() {
        return longTimeValid;
    }

    public void setIsLongTimeValid(boolean longTimeValid) {
        this.longTimeValid = longTimeValid;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public int getBoxRowCount() {
        return boxRowCount;
    }

    public void setBoxRowCount(int boxRowCount) {
        this.boxRowCount = boxRowCount;
    }

    public int getBoxColCount() {
        return boxColCount;
    }

    public void setBoxColCount(int boxColCount) {
        this.boxColCount = boxColCount;
    }

    public boolean isTakeKeyVerify() {
        return takeKeyVerify;
    }

    public void setTakeKeyVerify(boolean takeKeyVerify) {
        this.takeKeyVerify = takeKeyVerify;
    }

    public boolean isReturnKeyVerify() {
        return returnKeyVerify;
    }

    public void setReturnKeyVerify(boolean returnKeyVerify) {
        this.returnKeyVerify = returnKeyVerify;
    }

    public int getOverTimeNotCloseDoorWarning() {
        return overTimeNotCloseDoorWarning;
    }

    public void setOverTimeNotCloseDoorWarning(int overTimeNotCloseDoorWarning) {
        this.overTimeNotCloseDoorWarning = overTimeNotCloseDoorWarning;
    }

    public boolean isOpenKeyTakeReasonFlag() {
        return openKeyTakeReasonFlag;
    }

    public void setOpenKeyTakeReasonFlag(boolean openKeyTakeReasonFlag) {
        this.openKeyTakeReasonFlag = openKeyTakeReasonFlag;
    }

    public int getDeptID() {
        return deptID;
    }

    public void setDeptID(int deptID) {
        this.deptID = deptID;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }
}
