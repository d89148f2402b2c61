/*
 * Paged message list for the logged-in user, shown in a RecyclerView inside an XRefreshView with
 * the adapter in read mode. A pull-down resets to page 1 and a pull-up increments pageNo. Both go
 * through getMessageList, which fills one reusable Request and asks MessagePresenter, and the
 * result returns via onGetMessageSuccess or onGetMessageFailed. The isRefresh and isLoadMores
 * flags keep a refresh and a load-more from overlapping and tell stopRefresh which indicator to
 * end. Tapping a row opens MessageDetailsActivity with that message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.Message;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.MessageDetailsActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.presenter.MessagePresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.view.IOnGetMessageResultListener;
import com.daltario.cloudkeyboxmanagement.ui.adapter.MessageListAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.RecycleViewDivider;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseFragment implements IOnGetMessageResultListener, IOnItemClickListener {

    private static final String TAG = "MessageListFragment";
    RecyclerView recyMessageList;
    XRefreshView xRefreshview;

    private MessageListAdapter messageListAdapter;

    /**
     * Set while a pull-down refresh is pending and cleared in stopRefresh. While it is true,
     * load-more gestures are refused.
     */
    private boolean isRefresh = false;
    private boolean isLoadMores = false;
    /**
     * 1-based page to request. It is incremented before a load-more and rolled back by one if that
     * load fails.
     */
    private int pageNo = 1;
    private Request messageListRequest;
    private MessagePresenter messagePresenter;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows accumulated across pages. onItemClick indexes into it, so it must stay in the same
     * order as the adapter's data.
     */
    private List<Message> messageList = new ArrayList<>();
    private Login login;

    @Override
    protected int getLayout() {
        return R.layout.fragment_messager_list;
    }

    @Override
    protected void initEventAndData() {
        login = DataUtils.getInstances().getLogin();
        // Without a login there is no dept or login ID to query with, so the host activity is
        // closed.
        if (login == null) {
            getActivity().finish();
            return;
        }
        messageListAdapter = new MessageListAdapter(getActivity());
        messageListAdapter.setIsRead(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyMessageList.setAdapter(messageListAdapter);
        recyMessageList.setLayoutManager(linearLayoutManager);

        messageListAdapter.setOnItemClickListener(this);

        recyMessageList.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 3, getResources().getColor(R.color.item_dicider_color)));
        initEmptyView();
        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setAutoLoadMore(false);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down during a pending load-more is cancelled at once, so pageNo is not
                // reset while that request is still in flight.
                if (isLoadMores) {
                    xRefreshview.stopRefresh();
                    return;
                }
                // The list is emptied and pushed to the adapter before the request, so old rows
                // disappear immediately; page 1 is then requested.
                messageList.clear();
                messageListAdapter.setData(messageList);
                pageNo = 1;
                isRefresh = true;
                getMessageList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                if (isRefresh) {
                    xRefreshview.stopLoadMore();
                    return;
                }
                // Example: after page 1 has loaded, a pull-up requests page 2; if that fails,
                // onGetMessageFailed sets pageNo back to 1.
                pageNo = pageNo + 1;
                isLoadMores = true;
                getMessageList();
            }
        });
        xRefreshview.setHeaderViewColor(getResources().getColor(R.color.color_main_pager_background));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
        // position indexes messageList, the same list given to the adapter. The message is read
        // back in MessageDetailsActivity with getSerializableExtra under the same key.
        intent.putExtra("Message", messageList.get(position));
        startActivityForResult(intent, 0);
    }

    private void initEmptyView() {
        View view = View.inflate(getActivity(), R.layout.view_empty, null);
        xRefreshview.setEmptyView(view);
        // The reload button on the empty view lets the user retry by starting a refresh on the
        // XRefreshView.
        view.findViewById(R.id.btn_empty_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRefreshview.startRefresh();
            }
        });
    }

    /**
     * Public so that MessageActivity.showMessageList can reload. It sends the current pageNo, page
     * size Constant.PAGER_NUM and view notice type 1 for the login's dept and login ID.
     */
    public void getMessageList() {
        if (messageListRequest == null) {
            messageListRequest = new Request();
        }
        messageListRequest.setDeptID(login.getDeptID());
        messageListRequest.setLoginID(login.getLoginID());
        messageListRequest.setPageNo(pageNo);
        messageListRequest.setRowCount(Constant.PAGER_NUM);
        messageListRequest.setViewNoticeType(1);

        if (messagePresenter == null) {
            messagePresenter = new MessagePresenter(getActivity());
        }
        messagePresenter.getMessageList(messageListRequest, this);
    }

    /**
     * Returns early once the binding has cleared xRefreshview. Otherwise it ends whichever
     * indicator is active and clears its flag, which re-enables the other gesture.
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
    public void onGetMessageSuccess(List<Message> messageList) {
        stopRefresh();
        if (xRefreshview == null) {
            return;
        }
        // On page 1 the old rows are dropped, so a refresh replaces the list rather than
        // appending; later pages append.
        if (pageNo == 1) {
            this.messageList.clear();
        }
        // A null list counts as no data: a hint is shown, the empty view is enabled, and the
        // adapter is not updated.
        if (messageList == null) {
            new TSnackbarView(getActivity(), getString(R.string.message_null_hint), true);
            xRefreshview.enableEmptyView(true);
        } else {
            this.messageList.addAll(messageList);
            // Example: page 2 returns 0 rows after page 1 gave 10. The list still holds 10, so the
            // empty view stays off.
            if (this.messageList.size() <= 0) {
                xRefreshview.enableEmptyView(true);
            } else {
                xRefreshview.enableEmptyView(false);
            }
            messageListAdapter.setData(this.messageList);
        }
    }

    @Override
    public void onGetMessageFailed(String errorInfo) {
        // Only a failed load-more rolls back pageNo, so the next pull-up retries the same page.
        // This check must run before stopRefresh, which clears isLoadMores.
        if (isLoadMores) {
            pageNo = pageNo - 1;
        }
        stopRefresh();
        new TSnackbarView(getActivity(), errorInfo, true);
    }
}
