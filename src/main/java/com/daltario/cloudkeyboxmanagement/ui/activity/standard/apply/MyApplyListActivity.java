/*
 * Shows the signed-in user's own applies as a paged, pull-to-refresh list and opens a detail
 * screen for a tapped row. Gestures set pageNo and one of two busy flags, then getApplyList sends
 * the user's login ID and page through ApplyPresenter. The reply arrives in the success or failure
 * callback, which stops the spinner and then replaces or extends the kept list, or rolls back the
 * page. Returning from the detail screen with RESULT_OK reloads from page 1.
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
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.presenter.ApplyPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApplyListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.AppointmentListActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.adapter.ApplyListAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;

import java.util.ArrayList;
import java.util.List;

public class MyApplyListActivity extends BaseActivity implements IOnGetApplyListResultListener, IOnItemClickListener {
    private static final String TAG = AppointmentListActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recy_appointment_list)
    RecyclerView recyApplyList;
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshview;
    private ApplyListAdapter appointmentListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ApplyPresenter applyPresenter;
    private Request applyListRequest;
    private Login login;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private boolean isRefresh = false;
    private boolean isLoadMores = false;

    /**
     * 1-based page index: set to 1 on refresh, advanced on load-more, stepped back when a
     * load-more fails.
     */
    private int pageNo = 1;
    /**
     * Rows across all loaded pages. The position in onItemClick indexes this list, which is also
     * what the adapter is given after each reply.
     */
    private List<TempAndReserveDataList> tempAndReserveDataListList = new ArrayList<>();

    /**
     * Domain numbers 3 and 4 get the longest layout variant. Both variants must contain every id
     * bound by MyApplyListActivity_ViewBinding, because its lookups are required.
     */
    @Override
    protected int getLayout() {
        if (App.getInstances().getDomainNoInteger() == 3
                || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.fragment_appointment_list_longest;
        } else {
            return R.layout.fragment_appointment_list;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        tvTitle.setText(getString(R.string.my_apply));
        login = DataUtils.getInstances().getLogin();
        appointmentListAdapter = new ApplyListAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyApplyList.setAdapter(appointmentListAdapter);
        recyApplyList.setLayoutManager(linearLayoutManager);
        appointmentListAdapter.setOnItemClickListener(this);

        initEmptyView();

        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setAutoLoadMore(false);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down is refused while a load-more is pending, and vice versa, so only one
                // request runs and pageNo stays fixed until it answers.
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
        // The first load goes through onRefresh with pageNo 1.
        xRefreshview.startRefresh();

        if (App.getInstances().getDomainNoInteger() == 3
                || App.getInstances().getDomainNoInteger() == 4) {
            xRefreshview.setHeaderViewColor(getResources().getColor(R.color.color_main_pager_background_longest));
        } else {
            xRefreshview.setHeaderViewColor(getResources().getColor(R.color.color_main_pager_background));
        }
    }

    /**
     * The request object is reused across calls. Only the login ID, page and row count are
     * rewritten, using the pageNo already set by the gesture handler.
     */
    private void getApplyList() {
        if (applyPresenter == null) {
            applyPresenter = new ApplyPresenter(this);
        }
        if (applyListRequest == null) {
            applyListRequest = new Request();
        }
        applyListRequest.setLoginID(login.getLoginID());
        applyListRequest.setPageNo(pageNo);
        applyListRequest.setRowCount(Constant.PAGER_NUM);

        applyPresenter.getApplyList(applyListRequest, this);
    }


    /**
     * Passes the tapped record and isApproval false to ApplyDetailsActivity. A RESULT_OK from that
     * screen comes back through onActivityResult, which reloads the list.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, ApplyDetailsActivity.class);
        intent.putExtra("ApplyData", tempAndReserveDataListList.get(position));
        intent.putExtra("isApproval", false);
        startActivityForResult(intent, 0);
    }

    /**
     * Ends whichever gesture is pending and clears its flag. It does nothing once unbinding has
     * nulled xRefreshview.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            xRefreshview.startRefresh();
        }
    }

    private void initEmptyView() {
        View view = View.inflate(this, R.layout.view_empty, null);
        xRefreshview.setEmptyView(view);
        view.findViewById(R.id.btn_empty_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRefreshview.startRefresh();
            }
        });
    }

    @Override
    public void onGetApplyListSuccessListener(List<TempAndReserveDataList> tempAndReserveDataList) {
        // The flags are cleared first, while pageNo still names the page this reply answers.
        stopRefresh();
        if (xRefreshview == null) {
            return;
        }
        // A page-1 reply replaces the kept rows and later pages append. Unlike the key-specific
        // list, no records are filtered out here.
        if (pageNo == 1) {
            tempAndReserveDataListList.clear();
        }

        tempAndReserveDataListList.addAll(tempAndReserveDataList);

        // The empty view shows only when the combined list has no rows, so an empty later page
        // leaves earlier rows visible.
        if (tempAndReserveDataListList.size() <= 0) {
            xRefreshview.enableEmptyView(true);
        } else {
            xRefreshview.enableEmptyView(false);
        }

        appointmentListAdapter.setDataList(tempAndReserveDataListList);
    }

    @Override
    public void onGetApplyListFailedListener(String errorMessage) {
        // A failed load-more returns pageNo to the last page that loaded, e.g. from 5 back to 4,
        // so the next pull-up asks for page 5 again.
        if (isLoadMores) {
            pageNo -= 1;
        }
        stopRefresh();

        new TSnackbarView(this, errorMessage, true);
    }
}
