/*
 * Callback contract that hands its implementer a ProcessWarningData together with a list of
 * RecordAbnormal process file beans in one call.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

import com.daltario.cloudkeyboxmanagement.entity.ProcessWarningData;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;

import java.util.List;

public interface IClickProcessWarningDataListener {

    public void clickProcessWarningDataListener(ProcessWarningData processWarningData, List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> fileList);
}
