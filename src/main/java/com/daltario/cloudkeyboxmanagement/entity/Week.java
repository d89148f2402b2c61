package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 星期-实体类. weekNo is 0 (Sunday) to 6 (Saturday); select is 1 when the day is chosen.
 */
public class Week {

    private int weekNo;

    private String weekName;

    private int select;

    public Week(int weekNo, String weekName, int select) {
        this.weekNo = weekNo;
        this.weekName = weekName;
        this.select = select;
    }

    public String getWeekName() {
        return weekName;
    }

    public boolean isSelect() {
        return select == 1;
    }
}
