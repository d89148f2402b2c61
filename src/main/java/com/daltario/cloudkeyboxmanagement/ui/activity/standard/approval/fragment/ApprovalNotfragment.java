/*
 * Fetches a paged list of approval entries through ApprovalTask.getNotApprovalList and shows it in
 * a RecyclerView inside an XRefreshView, with the query area of the shared layout hidden. A
 * pull-down resets to page 1 and a pull-up advances the page; either way getApprovalList refills
 * one Request and calls the task with this fragment as listener. The answer returns to
 * onGetApprovalListSuccess or onGetApprovalListFail, which stop the animation and then append rows
 * or roll the page back. The isRefresh and isLoadMores flags keep the two gestures from
 * overlapping. Tapping a row opens ApplyDetailsActivity in approval mode, and an OK result
 * reloads.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.andview.refreshview.XRefreshView;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.ApplyDetailsActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.model.ApprovalTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.view.IOnGetApprovalListListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseFragment;
import com.daltario.cloudkeyboxmanagement.ui.adapter.ApprovalListAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class ApprovalNotfragment extends BaseFragment implements IOnGetApprovalListListener,IOnItemClickListener{
    private static final String TAG = "ApprovalNotfragment";
    @BindView(R.id.recy_approval_list)
    RecyclerView recyApprovalList;
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshview;
    @BindView(R.id.rela_query)
    RelativeLayout rela_query;
    @BindView(R.id.scrollview_query)
    ScrollView scrollview_query;

    private Login login;
    private ApprovalListAdapter approvalListAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by a pull-down and cleared by stopRefresh; a pull-up is turned away while it is true.
     */
    private boolean isRefresh = false;
    /**
     * Set by a pull-up and cleared by stopRefresh; a pull-down is turned away while it is true.
     */
    private boolean isLoadMores = false;
    /**
     * Shared with the adapter through setData and read by onItemClick, so positions in the adapter
     * line up with indexes here.
     */
    private List<TempAndReserveDataList> approvalListList = new ArrayList<>();
    private int pageNo = 1;
    private Request request;
    private ApprovalTask approvalTask;


    @Override
    protected int getLayout() {
        return R.layout.fragment_approval_list;
    }

    @Override
    protected void initEventAndData() {
        login = DataUtils.getInstances().getLogin();
        // With no saved login, the list, the refresh listener and the first load are all skipped.
        if (login ==null) return;

        approvalListAdapter = new ApprovalListAdapter(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyApprovalList.setAdapter(approvalListAdapter);
        recyApprovalList.setLayoutManager(linearLayoutManager);
        approvalListAdapter.setOnItemClickListener(this);
        initEmptyView();

        xRefreshview.setPullRefreshEnable(true);
        // More rows load only when the user pulls up, not automatically on reaching the end.
        xRefreshview.setAutoLoadMore(false);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.enableEmptyView(true);

        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Ignoring the refresh here keeps a pull-down from resetting pageNo while a later
                // page is still in flight.
                if (!isLoadMores){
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
                    // Incremented ahead of the request; onGetApprovalListFail undoes it, so a
                    // failed request for page 4 leaves pageNo at 3.
                    pageNo ++;
                    isLoadMores = true;
                    getApprovalList();
                }else{
                    xRefreshview.stopLoadMore();
                }
            }
        });
        // The refresh starts after the listener exists, so page 1 is fetched by the same path as a
        // pull-down.
        xRefreshview.startRefresh();
        xRefreshview.setHeaderViewColor(getResources().getColor(R.color.color_main_pager_background));
        // The layout is the same one ApprovalListfragment uses; this fragment hides its query row
        // and query panel.
        rela_query.setVisibility(View.GONE);
        scrollview_query.setVisibility(View.GONE);
    }

    /**
     * The task is created on the first call; the one Request object is refilled on every call, so
     * its page matches pageNo at the time of sending.
     */
    private void getApprovalList() {
        if (login == null) return;
        if (approvalTask == null){
            approvalTask = new ApprovalTask(getActivity());
        }
        if (request == null){
            request = new Request();
        }
        request.setPageNo(pageNo);
        request.setLoginID(login.getLoginID());
        request.setRowCount(Constant.PAGER_NUM);
        // Passing this as the listener routes the answer to the two callbacks at the end of the
        // class.
        approvalTask.getNotApprovalList(request,this);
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
        // Does nothing when the view field has been cleared.
        if (xRefreshview == null) return;
        // Each flag is cleared along with its animation so the other gesture is accepted again.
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
        Intent intent = new Intent(getActivity(), ApplyDetailsActivity.class);
        intent.putExtra("ApplyData", approvalListList.get(position));
        intent.putExtra("isApproval", true);
        // Request code 0 is passed, but onActivityResult does not look at it.
        startActivityForResult(intent,0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity mActivity = getActivity();
        // An OK result from the details screen reloads the list from page 1.
        if (resultCode == Activity.RESULT_OK){
            xRefreshview.startRefresh();
        }
    }

    @Override
    public void onGetApprovalListSuccess(List<TempAndReserveDataList> approvalListList) {
        // stopRefresh runs before the null check so the flags are reset even when the views are
        // gone.
        stopRefresh();
        if (xRefreshview == null) {
            return;
        }
        if (pageNo == 0){
            this.approvalListList.clear();
        }
        // Results are appended to what is already shown, and the empty view depends on the total:
        // an empty page 3 after 20 rows leaves the list visible.
        this.approvalListList.addAll(approvalListList);
        approvalListAdapter.setData(this.approvalListList);
        if (this.approvalListList.size() == 0){
            xRefreshview.enableEmptyView(true);
        }else{
            xRefreshview.enableEmptyView(false);
        }
    }

    @Override
    public void onGetApprovalListFail(String msg) {
        // Only a pull-up advanced the page, so only then is it stepped back before the message is
        // shown.
        if (isLoadMores){
            pageNo --;
        }
        stopRefresh();
        new TSnackbarView(getActivity(),msg,true);
    }

}
