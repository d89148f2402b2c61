/*
 * Shows the key-box counters and a filterable list of key records for the current box.
 * `initEventAndData` sets up the adapter, the record request (department, login, page 1, 20 rows)
 * and the record task, so it must run before `setData`. Each `setData` call with a socket message
 * refreshes the counters and requests the record list for the box number held by `MainActivity`.
 * The reply arrives in `onGetMainpagerDataSuccess`, which refills `listRecordAll` and shows all of
 * it. The popup then lets the user narrow `listRecordShow` by record type through `selectData`.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.longest;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.RequestMainPagerData;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveMessage;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.model.MainPagerRecordTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.view.IGetMainPagerDataListener;
import com.daltario.cloudkeyboxmanagement.ui.adapter.KeyMessageAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupSelectInfo;

import java.util.ArrayList;
import java.util.List;

public class RealRecordragment extends BaseFragment implements IGetMainPagerDataListener {

    private static final String TAG = "RealRecordragment";
    @BindView(R.id.tv_key_used)
    TextView tvKeyUsed;
    @BindView(R.id.tv_key_free)
    TextView tvKeyFree;
    @BindView(R.id.tv_key_appointment)
    TextView tvKeyAppointment;
    @BindView(R.id.tv_key_over_time)
    TextView tvKeyOverTime;
    @BindView(R.id.tv_key_warning)
    TextView tvKeyWarning;
    @BindView(R.id.recy_key_record)
    RecyclerView recyKeyRecord;
    @BindView(R.id.lin_warning_count)
    LinearLayout linWarningCount;
    @BindView(R.id.lin_over_time_count)
    LinearLayout linOverTimeCount;
    @BindView(R.id.ivbtn_select_type)
    ImageButton ivbtnSelectType;
    /**
     * `listRecordAll` keeps the last full reply and `listRecordShow` the subset being displayed;
     * both are cleared and refilled in place, so the adapter is always handed the same
     * `listRecordShow` instance.
     */
    private List<WebSocketReceveMessage.ListRecord> listRecordAll = new ArrayList<>();
    private List<WebSocketReceveMessage.ListRecord> listRecordShow = new ArrayList<>();
    private KeyMessageAdapter keyMessageAdapter;
    private LinearLayoutManager linearLayoutManager;
    private PopupSelectInfo popupSelectInfo;
    /**
     * Tracks whether the type popup was last opened by the button; the button toggles it and a
     * confirm resets it to false.
     */
    private boolean isShow = false;
    private RequestMainPagerData requestMainPagerData;
    private MainPagerRecordTask mainPagerRecordTask;
    private Login login;

    @Override
    protected int getLayout() {
        // Domain number 4 picks the alternate layout; both layouts need every id bound by the
        // binding class, because required-view lookup throws when one is missing.
        if (App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.fragment_real_record_99_plus;
        }else
        return R.layout.fragment_real_record;
    }

    @Override
    protected void initEventAndData() {
        login = DataUtils.getInstances().getLogin();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        keyMessageAdapter = new KeyMessageAdapter(getActivity());
        recyKeyRecord.setLayoutManager(linearLayoutManager);
        recyKeyRecord.setAdapter(keyMessageAdapter);

        requestMainPagerData = new RequestMainPagerData();
        requestMainPagerData.setDeptID(login.getDeptID());
        // Page 1 with 20 rows is fixed here and nothing in this class changes the page, so each
        // request asks for the same first page.
        requestMainPagerData.setPageNo(1);
        requestMainPagerData.setRowCount(20);
        requestMainPagerData.setLoginID(login.getLoginID());

        mainPagerRecordTask = new MainPagerRecordTask(getActivity());
    }

    @OnClick(R.id.ivbtn_select_type)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbtn_select_type:
                showPopuSelectType();
                break;
        }
    }

    public void showPopuSelectType() {
        // The popup is built once on first use and reused, so the confirm listener is attached
        // only once.
        if (popupSelectInfo == null) {
            popupSelectInfo = new PopupSelectInfo(getActivity(), ivbtnSelectType).builder();
            popupSelectInfo.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // A confirm leaves `isShow` false so the next button press calls `show`
                    // instead of `onDismiss`.
                    isShow = false;
                    selectData(position);
                }
            });
        }

        if (isShow) {
            isShow = false;
            popupSelectInfo.onDismiss();
        } else {
            isShow = true;
            popupSelectInfo.show();
        }
    }


    /**
     * A null main page skips only the counters; the record request below is still sent. The host
     * must be a `MainActivity`, or the cast below throws `ClassCastException`.
     */
    public void setData(WebSocketReceveMessage webSocketReceveMessage) {
        WebSocketReceveMessage.MainPage mainPage = webSocketReceveMessage.getMainPage();
        if (mainPage != null) {
            tvKeyUsed.setText(mainPage.getCountUsing() + "");
            tvKeyFree.setText(mainPage.getCountIdle() + "");
            tvKeyAppointment.setText(mainPage.getCountReserve() + "");
            // A timeout count of 3 shows "3" and reveals the overtime row; with 0 the row is
            // hidden, but only when the count text view is currently visible.
            if (mainPage.getCountTimeout() > 0) {
                tvKeyOverTime.setText(mainPage.getCountTimeout() + "");
                linOverTimeCount.setVisibility(View.VISIBLE);
            } else {
                if (tvKeyOverTime.getVisibility() == View.VISIBLE) {
                    linOverTimeCount.setVisibility(View.GONE);
                }
            }

            // Same rule as the overtime row, applied to the warning count and its row.
            if (mainPage.getCountWarning() > 0) {
                tvKeyWarning.setText(mainPage.getCountWarning() + "");
                linWarningCount.setVisibility(View.VISIBLE);
            } else {
                if (tvKeyWarning.getVisibility() == View.VISIBLE) {
                    linWarningCount.setVisibility(View.GONE);
                }
            }
        }
        requestMainPagerData.setBoxNo(((MainActivity) getActivity()).getBoxNo());
        // Passing `this` as the listener means the reply comes back through
        // `onGetMainpagerDataSuccess` or `onGetMainpagerDataFailed`.
        mainPagerRecordTask.getMainPagerRecord(requestMainPagerData, this);
    }

    /**
     * 选择显示数据
     */
    public void selectData(int type) {
        // Type -1 copies every record; any other value keeps records whose `getRecordType` equals
        // it. For types [1, 2, 1] and type 1, two records remain.
        listRecordShow.clear();
        if (type == -1) {
            listRecordShow.addAll(listRecordAll);
        } else {
            for (int i = 0; i < listRecordAll.size(); i++) {
                WebSocketReceveMessage.ListRecord listRecord = listRecordAll.get(i);
                if (listRecord.getRecordType() == type) {
                    listRecordShow.add(listRecordAll.get(i));
                }
            }
        }
        // Scrolls back to the top only when the filter left something to show.
        if (listRecordShow.size() > 0) {
            recyKeyRecord.scrollToPosition(0);
        }

        keyMessageAdapter.setData(listRecordShow);
    }

    @Override
    public void onGetMainpagerDataSuccess(List<WebSocketReceveMessage.ListRecord> list) {
        // A new reply replaces both lists, so any type filter chosen earlier is dropped and the
        // full list is shown.
        listRecordAll.clear();
        listRecordShow.clear();
        listRecordAll.addAll(list);
        listRecordShow.addAll(list);
        keyMessageAdapter.setData(listRecordShow);
    }

    /**
     * Failures are ignored; the list from the previous reply stays on screen.
     */
    @Override
    public void onGetMainpagerDataFailed(String message) {

    }
}
