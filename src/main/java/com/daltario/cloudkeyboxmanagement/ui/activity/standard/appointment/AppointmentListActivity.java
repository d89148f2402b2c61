/*
 * Shows the logged-in user's appointment requests as a paged list with pull-to-refresh and pull-up
 * load-more. A refresh resets pageNo to 1 and a load-more increments it; both then call
 * getAppointmentList, which sends the page through a reused presenter and Request with this
 * activity as the result listener. The isRefresh and isLoadMores flags keep the two gestures from
 * overlapping, and stopRefresh clears whichever flag is set once a result arrives. A successful
 * page 1 replaces the rows and later pages are appended. Tapping a row opens the details screen,
 * and an OK result from that screen starts a new refresh.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment;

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
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.presenter.AppointmentPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.view.IOnGetAppointmentResultListListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.adapter.AppointmentListAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.RecycleViewDivider;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的申请列表
 */

public class AppointmentListActivity extends BaseActivity implements IOnGetAppointmentResultListListener, IOnItemClickListener {
    private static final String TAG = "AppointmentListActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recy_appointment_list)
    RecyclerView recyAppointmentList;
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshview;
    /**
     * At most one of these is true at a time. onRefresh returns early while a load-more is pending
     * and onLoadMore returns early while a refresh is pending; stopRefresh resets both.
     */
    private boolean isRefresh = false, isLoadMores = false;
    /**
     * One-based page number sent with each request. onGetAppointmentListSuccess clears the list
     * only when it is 1, and a failed load-more steps it back.
     */
    private int pageNo = 1;

    private LinearLayoutManager linearLayoutManager;
    private AppointmentListAdapter appointmentListAdapter;

    private AppointmentPresenter appointmentPresenter;
    private Login login;
    private Request appointmentListRequest;
    /**
     * The same list instance is handed to the adapter after every response, and onItemClick
     * indexes into it by adapter position, so it must hold exactly the rows the adapter shows.
     */
    private List<TempAndReserveDataList> tempAndReserveDataListList = new ArrayList<>();
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayout() {
        return App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4 ? R.layout.fragment_appointment_list_longest : R.layout.fragment_appointment_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        tvTitle.setText(getString(R.string.my_appointment));
        login = DataUtils.getInstances().getLogin();
        appointmentListAdapter = new AppointmentListAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyAppointmentList.setAdapter(appointmentListAdapter);
        recyAppointmentList.setLayoutManager(linearLayoutManager);
        appointmentListAdapter.setOnItemClickListener(this);
        if (App.getInstances().getDomainNoInteger() != 3 && App.getInstances().getDomainNoInteger() != 4) {
            recyAppointmentList.addItemDecoration(new RecycleViewDivider(this, 0, 8, getResources().getColor(R.color.color_main_pager_background)));
        }
        initEmptyView();
        xRefreshview.setPullRefreshEnable(true);
        // The next page is not loaded automatically on scrolling; only the pull-up gesture reaches
        // onLoadMore.
        xRefreshview.setAutoLoadMore(false);
        xRefreshview.setPullLoadEnable(true);

        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // While a next-page request is outstanding, the refresh is cancelled at once.
                // Otherwise pageNo would be reset under a pending page-3 request and that response
                // would be treated as page 1.
                if (isLoadMores) {
                    xRefreshview.stopRefresh();
                    return;
                } else {
                    pageNo = 1;
                    isRefresh = true;
                }
                getAppointmentList();
            }

            @Override
            public void onLoadMore(boolean isQuiet) {
                super.onLoadMore(isQuiet);
                if (isRefresh) {
                    xRefreshview.stopLoadMore();
                    return;
                } else {
                    // pageNo is advanced before the request, so after page 1 is shown a pull-up
                    // requests page 2; if that fails, onGetAppointmentListFail puts it back to 1.
                    pageNo++;
                    isLoadMores = true;
                    getAppointmentList();
                }
            }
        });
        // The initial load goes through the same refresh path as a pull-down, and so does the
        // empty view's reload button.
        xRefreshview.startRefresh();
        xRefreshview.setHeaderViewColor(getResources().getColor(R.color.color_main_pager_background));
    }

    /**
     * The presenter and Request are created once and reused; each call only overwrites loginID,
     * pageNo and row count. login is read in initEventAndData and must be set before the first
     * call.
     */
    private void getAppointmentList() {
        if (appointmentPresenter == null) {
            appointmentPresenter = new AppointmentPresenter(this);
        }
        if (appointmentListRequest == null) {
            appointmentListRequest = new Request();
        }
        appointmentListRequest.setLoginID(login.getLoginID());
        appointmentListRequest.setPageNo(pageNo);
        appointmentListRequest.setRowCount(Constant.PAGER_NUM);
        appointmentPresenter.getAppointmentList(appointmentListRequest, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, AppointmentDetailsActivity.class);
        // position is an adapter position, so it is valid only while the adapter shows
        // tempAndReserveDataListList unchanged.
        intent.putExtra("TempAndReserveDataList", tempAndReserveDataListList.get(position));
        // onActivityResult ignores the request code, so any RESULT_OK from the details screen
        // reloads the list from page 1.
        startActivityForResult(intent, 0);
    }

    /**
     * The view-binding unbind sets xRefreshview to null, and a network callback can arrive after
     * that. The null check keeps such late results from touching the view.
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

    /**
     * 设置无数据时的界面
     */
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
    public void onGetAppointmentListSuccess(List<TempAndReserveDataList> tempAndReserveDataLists) {
        // The flags are cleared first so the next gesture is accepted, even when the response
        // below yields no rows.
        stopRefresh();
        if (xRefreshview == null) {
            return;
        }
        // Page 1 replaces the rows and later pages append. For example, 10 rows plus a page 2 of 4
        // rows gives 14.
        if (pageNo == 1) {
            tempAndReserveDataListList.clear();
        }
        tempAndReserveDataListList.addAll(tempAndReserveDataLists);
        // The empty view depends on the combined list, so an empty later page keeps the earlier
        // rows visible.
        if (tempAndReserveDataListList.size() <= 0) {
            xRefreshview.enableEmptyView(true);
        } else {
            xRefreshview.enableEmptyView(false);
        }
        appointmentListAdapter.setDataList(tempAndReserveDataListList);
    }

    @Override
    public void onGetAppointmentListFail(String msg) {
        // This runs before stopRefresh clears isLoadMores, so the next pull-up retries the same
        // page instead of skipping it.
        if (isLoadMores) {
            pageNo--;
        }
        stopRefresh();
        new TSnackbarView(this, msg, true);
    }
}
