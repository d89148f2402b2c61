/*
 * Shows a paged, pull-to-refresh list of apply records for the one key passed in the launching
 * intent under "Key", filtered by that key's box and key numbers and the signed-in user's
 * department. Pull-down and load-more gestures set pageNo and a busy flag, then getApplyList fills
 * a reused request and asks ApplyPresenter, which answers through the two listener callbacks. The
 * success callback stops the spinner, drops shut-down records and appends the page to the kept
 * list, starting over on page 1, then hands the whole list to the adapter. The failure callback
 * rolls back a failed load-more page and shows a snackbar.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.RequestApplyInfo;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.presenter.ApplyPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApplyInfoResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.AppointmentListActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.adapter.ApplyInfoAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;

import java.util.ArrayList;
import java.util.List;

public class ApplyInfoActivity extends BaseActivity implements IOnGetApplyInfoResultListener, IOnItemClickListener {
    private static final String TAG = AppointmentListActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recy_apply_info)
    RecyclerView recyApplyIno;
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshview;

    private ApplyInfoAdapter appointmentListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ApplyPresenter applyPresenter;
    private RequestApplyInfo applyListRequest;
    private Login login;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Mark which request is in flight. Each gesture is refused while the other is pending, so at
     * most one runs and pageNo is not changed under a running request.
     */
    private boolean isRefresh = false;
    private boolean isLoadMores = false;

    /**
     * 1-based page index sent with each request. It is reset to 1 on refresh, advanced on
     * load-more and stepped back on a failed load-more.
     */
    private int pageNo = 1;
    /**
     * Source of the box and key numbers for every request. It is read once from the intent, so
     * every refresh lists the same key.
     */
    private WebSocketReceveKey key;
    /**
     * All rows shown so far across loaded pages. The adapter is handed this same list after each
     * reply.
     */
    private List<TempAndReserveDataList> tempAndReserveDataListList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_apply_info;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        tvTitle.setText(getString(R.string.apply_info));
        login = DataUtils.getInstances().getLogin();
        // The launching intent must carry a WebSocketReceveKey under "Key", because getApplyList
        // reads its box and key numbers on every request.
        key = (WebSocketReceveKey) getIntent().getSerializableExtra("Key");
        appointmentListAdapter = new ApplyInfoAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyApplyIno.setAdapter(appointmentListAdapter);
        recyApplyIno.setLayoutManager(linearLayoutManager);
        appointmentListAdapter.setOnItemClickListener(this);

        initEmptyView();

        xRefreshview.setPullRefreshEnable(true);
        // Auto load-more is off, so the next page is fetched only when the user pulls up at the
        // bottom.
        xRefreshview.setAutoLoadMore(false);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down during a pending load-more is ended at once instead of resetting
                // pageNo, so the load-more reply still lands on the page it asked for.
                if (!isLoadMores) {
                    pageNo = 1;
                    isRefresh = true;
                    getApplyList();
                } else {
                    xRefreshview.stopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                if (!isRefresh) {
                    pageNo += 1;
                    isLoadMores = true;
                    getApplyList();
                } else {
                    xRefreshview.stopLoadMore();
                }
            }
        });
        // The first load goes through the same onRefresh path, with pageNo 1.
        xRefreshview.startRefresh();

        // Domain numbers 3 and 4 use the alternate header colour; every other domain uses the main
        // one.
        if (App.getInstances().getDomainNoInteger() == 3
                || App.getInstances().getDomainNoInteger() == 4) {
            xRefreshview.setHeaderViewColor(getResources().getColor(R.color.color_main_pager_background_longest));
        } else {
            xRefreshview.setHeaderViewColor(getResources().getColor(R.color.color_main_pager_background));
        }
    }

    /**
     * The presenter and request are created on first use and then reused, so each call only
     * overwrites the fields. pageNo has already been set by the gesture handler that called this.
     */
    private void getApplyList() {
        if (applyPresenter == null) {
            applyPresenter = new ApplyPresenter(this);
        }
        if (applyListRequest == null) {
            applyListRequest = new RequestApplyInfo();
        }
        applyListRequest.setBoxNo(key.getBoxNo());
        applyListRequest.setKeyNo(key.getKeyNo());
        applyListRequest.setDeptID(login.getDeptID());
        applyListRequest.setPageNo(pageNo);
        applyListRequest.setRowCount(Constant.PAGER_NUM);

        applyPresenter.getApplyInfo(applyListRequest, this);
    }

    /**
     * Ends whichever gesture is pending and clears its flag. It returns early once unbinding has
     * nulled xRefreshview, so a reply arriving after the views are gone touches nothing.
     */
    private void stopRefresh() {
        if (xRefreshview == null) {
            return;
        }
        if (isLoadMores) {
            isLoadMores = false;
            xRefreshview.stopLoadMore();
        }
        if (isRefresh) {
            isRefresh = false;
            xRefreshview.stopRefresh();
        }
    }

    /**
     * Any child screen that finishes with RESULT_OK triggers a full reload from page 1, whatever
     * the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            xRefreshview.startRefresh();
        }
    }

    private void initEmptyView() {
        View view = View.inflate(this, R.layout.view_empty, null);
        xRefreshview.setEmptyView(view);
        // The reload button on the empty view starts the same refresh as a pull-down.
        view.findViewById(R.id.btn_empty_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRefreshview.startRefresh();
            }
        });
    }

    @Override
    public void onGetApplyInfoSuccessListener(List<TempAndReserveDataList> tempAndReserveDataList) {
        // The flags are cleared first, while pageNo still holds the page this reply answers.
        stopRefresh();
        if (xRefreshview == null) {
            return;
        }
        // A page-1 reply replaces the kept rows, while later pages append. For example, after
        // pages 1 and 2 of Constant.PAGER_NUM rows each, page 3 is added to the end.
        if (pageNo == 1) {
            tempAndReserveDataListList.clear();
        }
        // Removes shut-down records in place from the received list. After a removal, i is stepped
        // back so the element that shifted into slot i is still checked. With [A, S, B] where S is
        // shut down: at i=1, S is removed leaving [A, B], i goes back to 0 then up to 1, and B is
        // tested. If the list empties, the loop ends anyway.
        for (int i = 0; i < tempAndReserveDataList.size(); i++) {
            if (tempAndReserveDataList.get(i).getApplyResult() == TempAndReserveDataList.APPROVAL_TYPE_SHATDOWN) {
                tempAndReserveDataList.remove(i);
                if (tempAndReserveDataList.size() > 0) {
                    i--;
                }
            }
        }

        tempAndReserveDataListList.addAll(tempAndReserveDataList);

        // The empty view appears only when no row remains across all pages, so a load-more that
        // returns nothing keeps the earlier rows visible.
        if (tempAndReserveDataListList.size() <= 0) {
            xRefreshview.enableEmptyView(true);
        } else {
            xRefreshview.enableEmptyView(false);
        }

        appointmentListAdapter.setDataList(tempAndReserveDataListList);
    }

    @Override
    public void onGetApplyInfoFailedListener(String errorMessage) {
        // Undoes the page advance of a failed load-more so the next pull-up asks for the same page
        // again. For example, 3 is advanced to 4, the request fails, and pageNo goes back to 3. A
        // failed refresh leaves pageNo at 1.
        if (isLoadMores) {
            pageNo -= 1;
        }
        stopRefresh();

        new TSnackbarView(this, errorMessage, true);
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
