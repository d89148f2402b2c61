/*
 * Shows the Query tab as a static layout of four report rows. A click arrives through
 * QueryFragment_ViewBinding, is matched by view id and opens TakeAndReturnKeyActivity with that
 * report's constant passed as the int extra "type".
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.fragment;

import android.content.Intent;
import android.view.View;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.TakeAndReturnKeyActivity;

/**
 * 查询: the Query tab of MainActivity. Each row opens TakeAndReturnKeyActivity on one report,
 * chosen by the "type" extra.
 */
public class QueryFragment extends BaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_query;
    }

    @Override
    protected void initEventAndData() {
    }

    public void onViewClicked(View view) {
        // Ids other than the four rows fall through and are ignored.
        switch (view.getId()) {
            case R.id.rela_record_key://钥匙取还记录
                showReport(TakeAndReturnKeyActivity.RECORD_KEY);
                break;
            case R.id.rela_record_log://操作日志
                showReport(TakeAndReturnKeyActivity.RECORD_LOG);
                break;
            case R.id.rela_record_abnormal://异常记录
                showReport(TakeAndReturnKeyActivity.RECORD_ABNORMAL);
                break;
            case R.id.rela_record_alcohol://酒精测试记录
                showReport(TakeAndReturnKeyActivity.RECORD_ALCOHOL);
                break;
        }
    }

    /**
     * Each report row starts a new TakeAndReturnKeyActivity; only the type extra differs between
     * them.
     */
    private void showReport(int type) {
        Intent intent = new Intent(getActivity(), TakeAndReturnKeyActivity.class);
        // The report constant is passed as an int under the key "type".
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
