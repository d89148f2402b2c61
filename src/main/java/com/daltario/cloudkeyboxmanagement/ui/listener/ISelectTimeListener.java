package com.daltario.cloudkeyboxmanagement.ui.listener;

/**
 * 选取时间控件监听
 */
public interface ISelectTimeListener {

    /**
     * 选取时间控件监听
     * @param starttime 开始时间
     * @param endtime 结束时间
     */
    public void selectTime(String starttime,String endtime);
}
