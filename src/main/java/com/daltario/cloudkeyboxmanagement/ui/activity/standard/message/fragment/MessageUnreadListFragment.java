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
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.MessageActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.MessageDetailsActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.presenter.MessagePresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.view.IOnGetMessageResultListener;
import com.daltario.cloudkeyboxmanagement.ui.adapter.MessageListAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.RecycleViewDivider;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新消息: the unread messages, paged like MessageListFragment and loaded when the tab opens. A
 * message opened here is marked read by MessageDetailsActivity; on return this list reloads and
 * MessageActivity switches to the read tab.
 */
public class MessageUnreadListFragment extends BaseFragment implements IOnGetMessageResultListener, IOnItemClickListener {

    private static final int REQUEST_CODE_MESSAGE_DETAILS = 0;
    RecyclerView recyMessageList;
    XRefreshView xRefreshview;

    private MessageListAdapter messageListAdapter;

    private boolean isRefresh = false;
    private boolean isLoadMores = false;
    private int pageNo = 1;
    private Request messageListRequest;
    private MessagePresenter messagePresenter;

    private List<Message> messageList = new ArrayList<>();
    private Login login;

    @Override
    protected int getLayout() {
        return R.layout.fragment_messager_list;
    }

    @Override
    protected void initEventAndData() {
        login = DataUtils.getInstances().getLogin();
        if (login == null) {
            getActivity().finish();
            return;
        }
        messageListAdapter = new MessageListAdapter(getActivity());
        messageListAdapter.setIsRead(false);
        recyMessageList.setAdapter(messageListAdapter);
        recyMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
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
                if (isLoadMores) {
                    xRefreshview.stopRefresh();
                    return;
                }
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
                pageNo = pageNo + 1;
                isLoadMores = true;
                getMessageList();
            }
        });
        xRefreshview.setHeaderViewColor(getResources().getColor(R.color.color_main_pager_background));
        //打开即加载未读消息
        getMessageList();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
        intent.putExtra("Message", messageList.get(position));
        startActivityForResult(intent, REQUEST_CODE_MESSAGE_DETAILS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MessageDetailsActivity sets no result; coming back from it means the message was read.
        if (requestCode == REQUEST_CODE_MESSAGE_DETAILS) {
            pageNo = 1;
            getMessageList();
            ((MessageActivity) getActivity()).showMessageList();
        }
    }

    private void initEmptyView() {
        View view = View.inflate(getActivity(), R.layout.view_empty, null);
        xRefreshview.setEmptyView(view);
        view.findViewById(R.id.btn_empty_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRefreshview.startRefresh();
            }
        });
    }

    public void getMessageList() {
        if (messageListRequest == null) {
            messageListRequest = new Request();
        }
        messageListRequest.setDeptID(login.getDeptID());
        messageListRequest.setLoginID(login.getLoginID());
        messageListRequest.setPageNo(pageNo);
        messageListRequest.setRowCount(Constant.PAGER_NUM);
        messageListRequest.setViewNoticeType(Request.MESSAGE_TYPE_UNREAD);

        if (messagePresenter == null) {
            messagePresenter = new MessagePresenter(getActivity());
        }
        messagePresenter.getMessageList(messageListRequest, this);
    }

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
        // The view can already be unbound when a late response arrives.
        if (xRefreshview == null) {
            return;
        }
        if (pageNo == 1) {
            this.messageList.clear();
        }
        if (messageList != null) {
            this.messageList.addAll(messageList);
        }
        // The empty view shows when all pages together hold nothing.
        xRefreshview.enableEmptyView(this.messageList.size() <= 0);
        messageListAdapter.setData(this.messageList);
        if (messageList == null) {
            new TSnackbarView(getActivity(), getString(R.string.message_null_hint), true);
        }
    }

    @Override
    public void onGetMessageFailed(String errorInfo) {
        if (isLoadMores) {
            pageNo = pageNo - 1;
        }
        stopRefresh();
        new TSnackbarView(getActivity(), errorInfo, true);
    }
}
