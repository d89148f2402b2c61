/*
 * Shows a paged list of approval entries in a RecyclerView wrapped by an XRefreshView, where
 * pulling down reloads from page 1 and pulling up asks for the next page. The refresh listener,
 * getApprovalList and the two result callbacks share pageNo, the isRefresh and isLoadMores flags
 * and the backing list. The flags keep a refresh and a load-more apart until stopRefresh clears
 * them. getApprovalList fills a reused Request with the page, login ID and row count; results come
 * back through onGetApprovalListSuccess, which appends them, or onGetApprovalListFail, which rolls
 * the page back. Tapping a row opens ApplyDetailsActivity in approval mode, and an OK result from
 * it reloads the list.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.ApplyDetailsActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.presenter.ApprovalPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.view.IOnGetApprovalListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseFragment;
import com.daltario.cloudkeyboxmanagement.ui.adapter.ApprovalListAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class ApprovalListfragment extends BaseFragment implements IOnGetApprovalListResultListener,IOnItemClickListener{
    private static final String TAG = "ApprovalListfragment";
    @BindView(R.id.recy_approval_list)
    RecyclerView recyApprovalList;
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshview;

    private Login login;
    private ApprovalListAdapter approvalListAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True from a pull-down until stopRefresh runs; while it is set, pull-up requests are refused.
     */
    private boolean isRefresh = false;
    /**
     * True from a pull-up until stopRefresh runs; while it is set, pull-down requests are refused.
     */
    private boolean isLoadMores = false;
    /**
     * Backing list handed to the adapter; onItemClick indexes into it, so it must stay in step
     * with what the adapter shows.
     */
    private List<TempAndReserveDataList> approvalListList = new ArrayList<>();
    /**
     * One-based page number sent in the request.
     */
    private int pageNo = 1;
    private Request request;
    private ApprovalPresenter approvalPresenter;


    @Override
    protected int getLayout() {
        return R.layout.fragment_approval_list;
    }

    @Override
    protected void initEventAndData() {
        login = DataUtils.getInstances().getLogin();
        // Without a saved login nothing is set up (no adapter, listener or first load), so the
        // fragment stays blank.
        if (login ==null) return;

        approvalListAdapter = new ApprovalListAdapter(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyApprovalList.setAdapter(approvalListAdapter);
        recyApprovalList.setLayoutManager(linearLayoutManager);
        approvalListAdapter.setOnItemClickListener(this);
        initEmptyView();

        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setAutoLoadMore(false);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.enableEmptyView(true);

        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A refresh that arrives while a load-more is pending is ended at once rather than
                // queued.
                if (!isLoadMores){
                    // The list and adapter are emptied before the request so rows from old pages
                    // do not stay on screen while page 1 loads.
                    approvalListList.clear();
                    approvalListAdapter.setData(approvalListList);
                    pageNo = 1;
                    isRefresh = true;
                    getApprovalList();
                }else{
                    xRefreshview.stopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                if (!isRefresh){
                    // The page is advanced before the request and stepped back on failure: with
                    // page 2 shown, a pull-up asks for 3, and a failure returns pageNo to 2.
                    pageNo ++;
                    isLoadMores = true;
                    getApprovalList();
                }else{
                    xRefreshview.stopLoadMore();
                }
            }
        });
        // Started only after the listener is registered so the first load goes through the refresh
        // path above.
        xRefreshview.startRefresh();
        // Domain numbers 3 and 4 get the longest-variant header color; every other domain gets the
        // main one.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4){
            xRefreshview.setHeaderViewColor(getResources().getColor(R.color.color_main_pager_background_longest));
        }else {
            xRefreshview.setHeaderViewColor(getResources().getColor(R.color.color_main_pager_background));
        }
    }

    /**
     * The presenter and request are created on first use and then reused; the request is
     * overwritten each time with the current pageNo.
     */
    private void getApprovalList() {
        if (login == null) return;
        if (approvalPresenter == null){
            approvalPresenter = new ApprovalPresenter(getActivity());
        }
        if (request == null){
            request = new Request();
        }
        request.setPageNo(pageNo);
        request.setLoginID(login.getLoginID());
        request.setRowCount(Constant.PAGER_NUM);
    }

    private void initEmptyView(){
        View mEmptyView = View.inflate(getActivity(), R.layout.view_empty, null);//当没有数据的时候显示的layout
        xRefreshview.setEmptyView(mEmptyView);//加载用定义好的空数据的页面
        mEmptyView.findViewById(R.id.btn_empty_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xRefreshview.startRefresh();
            }
        });
    }

    private void stopRefresh(){
        // Returns quietly when the refresh view field is null, as it is after unbind clears it.
        if (xRefreshview == null) return;
        // Only the animation whose flag is set is stopped, and that flag is cleared so the
        // opposite gesture is accepted again.
        if (isLoadMores){
            isLoadMores = false;
            xRefreshview.stopLoadMore();
        }
        if (isRefresh){
            isRefresh = false;
            xRefreshview.stopRefresh();
        }
    }
    @Override
    public void onItemClick(View view, int position) {
        // The tapped entry is passed whole in the extras with isApproval set to true; request code
        // 0 is not checked on return.
        Intent intent = new Intent(getActivity(), ApplyDetailsActivity.class);
        intent.putExtra("ApplyData", approvalListList.get(position));
        intent.putExtra("isApproval", true);
        startActivityForResult(intent,0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity mActivity = getActivity();
        // Any OK result, whatever the request code, reloads the list from page 1.
        if (resultCode == Activity.RESULT_OK){
            xRefreshview.startRefresh();
        }
    }

    @Override
    public void onGetApprovalListSuccess(List<TempAndReserveDataList> approvalListList) {
        // Stopping first clears the flags even when the view is gone and the method returns early.
        stopRefresh();
        if (xRefreshview == null) {
            return;
        }
        if (pageNo == 0){
            this.approvalListList.clear();
        }
        this.approvalListList.addAll(approvalListList);
        approvalListAdapter.setData(this.approvalListList);
        // The empty view is shown only when the accumulated list has no entries, not merely this
        // page.
        if (this.approvalListList.size() == 0){
            xRefreshview.enableEmptyView(true);
        }else{
            xRefreshview.enableEmptyView(false);
        }
    }

    @Override
    public void onGetApprovalListFail(String msg) {
        // Only a load-more moved pageNo forward, so only that case is undone; a failed refresh
        // stays on page 1.
        if (isLoadMores){
            pageNo --;
        }
        stopRefresh();
        new TSnackbarView(getActivity(),msg,true);
    }

}
