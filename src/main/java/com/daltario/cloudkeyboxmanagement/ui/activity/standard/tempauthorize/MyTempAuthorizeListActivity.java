/*
 * Shows a paged list of temporary key authorizations for the logged-in user's department, with
 * XRefreshView pull-to-refresh and pull-up load-more. A refresh resets pageNo to 1 and a load-more
 * increments it. Either one builds a Request from the saved Login and asks TempAuthorizePresenter
 * for that page, with this activity receiving the result. The isRefresh and isLoadMores flags keep
 * the two gestures from overlapping and tell stopRefresh which indicator to close. Rows build up
 * in tempAuthResults, which is cleared on page 1; tapping a row opens its details, and a RESULT_OK
 * return reloads from page 1.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.TempAuthResult;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.appointment.AppointmentListActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.presenter.TempAuthorizePresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.view.IOnGetTempAuthorizeListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.adapter.TempAuthorizeListAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;

import java.util.ArrayList;
import java.util.List;

public class MyTempAuthorizeListActivity extends BaseActivity implements IOnGetTempAuthorizeListResultListener, IOnItemClickListener {
    private static final String TAG = AppointmentListActivity.class.getSimpleName();

    /**
     * View fields are assigned by the companion binding class and set to null again on unbind.
     */
    Toolbar toolbar;
    RecyclerView recyApplyList;
    XRefreshView xRefreshview;
    TextView tvTitle;
    //页面的适配器
    private TempAuthorizeListAdapter tempAuthorizeListAdapter;
    private LinearLayoutManager linearLayoutManager;
    //网络数据更新
    private boolean isRefresh = false;
    private boolean isLoadMores = false;
    /**
     * One-based page index sent with each request; rolled back when a load-more fails.
     */
    private int pageNo = 1;
    //数据请求。
    private TempAuthorizePresenter applyPresenter;
    //获取临时授权列表的网络请求
    private Request applyListRequest;
    private Login login;
    /**
     * Holds every page loaded so far, and the same list object goes to the adapter after each
     * page.
     */
    private List<TempAuthResult> tempAuthResults = new ArrayList<>();

    @Override
    protected int getLayout() {
        // Domain numbers 3 and 4 select the alternate layout; the same check later picks the
        // header colour.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.fragment_temp_auth_list_longest;
        }
        return R.layout.fragment_temp_auth_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        tvTitle.setText(getString(R.string.temp_authorize));
        //获取登陆信息
        login = DataUtils.getInstances().getLogin();
        //配置页面的适配器
        tempAuthorizeListAdapter = new TempAuthorizeListAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyApplyList.setAdapter(tempAuthorizeListAdapter);
        recyApplyList.setLayoutManager(linearLayoutManager);
        tempAuthorizeListAdapter.setOnItemClickListener(this);

        //显示空数据的布局
        initEmptyView();
        //配置刷新view
        xRefreshview.setPullRefreshEnable(true);
        // Load-more happens only on an explicit pull-up, never automatically at the list end.
        xRefreshview.setAutoLoadMore(false);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down during a pending load-more just closes the header without a request.
                if (!isLoadMores) {
                    MyTempAuthorizeListActivity.this.pageNo = 1;
                    isRefresh = true;
                    getApplyList();
                } else {
                    xRefreshview.stopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                super.onLoadMore(isPullDown);
                // 不在刷新数据时才加载更多
                if (!isRefresh) {
                    // Incremented before the request: with page 2 shown, a pull-up asks for page
                    // 3, and a failure puts pageNo back to 2.
                    pageNo++;
                    isLoadMores = true;
                    getApplyList();
                } else {
                    xRefreshview.stopLoadMore();
                }
            }
        });
        // Starts the first load through the same refresh path a pull-down uses.
        xRefreshview.startRefresh();
        //设置xrfreshview头部的背景颜色
        if (App.getInstances().getDomainNoInteger() == 3 ||
                App.getInstances().getDomainNoInteger() == 4) {
            xRefreshview.setHeaderViewColor(getResources().getColor(R.color.color_main_pager_background_longest));
        } else {
            xRefreshview.setHeaderViewColor(getResources().getColor(R.color.color_main_pager_background));
        }

    }


    /**
     * 与业务相关的网络请求
     */
    private void getApplyList() {
        // The presenter and the request are created on the first load and reused afterwards.
        if (applyPresenter == null) {
            applyPresenter = new TempAuthorizePresenter(this);
        }
        if (applyListRequest == null) {
            applyListRequest = new Request();
        }
        applyListRequest.setDeptID(login.getDeptID());
        applyListRequest.setLoginID(login.getLoginID());
        applyListRequest.setPageNo(pageNo);
        // Every page asks for Constant.PAGER_NUM rows.
        applyListRequest.setRowCount(Constant.PAGER_NUM);
        // The answer arrives in onGetTempAuthorizeListListener or
        // onGetTempAuthorizeListFailedListener.
        applyPresenter.getTempKeyAuthList(applyListRequest, this);
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, TempAuthorizeDetailsActivity.class);
        // position indexes tempAuthResults directly, so the adapter must show rows in the same
        // order as that list.
        intent.putExtra("TempAuthResult",tempAuthResults.get(position));
        // The request code is not checked on return; any RESULT_OK triggers a reload.
        startActivityForResult(intent, 0);
    }

    private void stopRefresh() {
        // Guards against a late callback after the views have been unbound.
        if (xRefreshview == null) {
            return;
        }
        // Clears whichever flag is set and closes its indicator, so the next gesture is accepted
        // again.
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
            // Reloads from page 1 so that changes made on the details screen show up.
            xRefreshview.startRefresh();
        }
    }

    private void initEmptyView() {
        View view = View.inflate(this, R.layout.view_empty, null);
        xRefreshview.setEmptyView(view);
        // The empty view's reload button restarts the refresh from page 1.
        view.findViewById(R.id.btn_empty_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xRefreshview.startRefresh();
            }
        });
    }

    @Override
    public void onGetTempAuthorizeListListener(List<TempAuthResult> tempAuthList) {
        // Called first because stopRefresh has its own null check and must reset the flags either
        // way.
        stopRefresh();
        if (xRefreshview == null) {
            return;
        }
        // Page 1 replaces the list and later pages append to it.
        if (pageNo == 1) {
            tempAuthResults.clear();
        }
        tempAuthResults.addAll(tempAuthList);

        // Emptiness is judged on the whole list, so an empty later page keeps the rows already
        // shown.
        if (tempAuthResults.size() <= 0) {
            xRefreshview.enableEmptyView(true);  // TRUE为显示，FALSE隐藏emptyView的View
        } else {
            xRefreshview.enableEmptyView(false);
        }
        tempAuthorizeListAdapter.setDataList(tempAuthResults);
    }

    @Override
    public void onGetTempAuthorizeListFailedListener(String message) {
        // Undoes the increment from onLoadMore so that the next pull-up retries the same page; a
        // failed refresh leaves pageNo at 1.
        if (isLoadMores) {
            pageNo--;
        }
        stopRefresh();
        // The current rows stay in place; only the message is shown.
        new TSnackbarView(this, message, true);
    }

}
