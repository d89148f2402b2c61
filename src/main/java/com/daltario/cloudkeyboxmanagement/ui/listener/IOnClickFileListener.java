/*
 * Callback that passes one ListProcessFileBean, nested in RecordAbnormal.ListProcessDataBean, to
 * its implementer.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;

public interface IOnClickFileListener {
    //重新上传
    public void onClickFileListener(RecordAbnormal.ListProcessDataBean.ListProcessFileBean listProcessFileBean);
}
