/*
 * Shows a paged list of approval records for the logged-in user, filtered by a date range, key
 * box, key and approver chosen in a collapsible query panel. Filter choices are fetched on demand
 * through the box, key and approver presenters. Their success callbacks fill popup pickers, which
 * write the chosen item back into selectBox, selectKey or selectUser. getApprovalList builds one
 * reused RequestApprovalRecord from those selections and the date fields, and its success or
 * failure callback re-enables the query button and ends the refresh animation. Tapping a record
 * opens its details, and an OK result from there reloads the list.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.ApprovalUser;
import com.daltario.cloudkeyboxmanagement.entity.Box;
import com.daltario.cloudkeyboxmanagement.entity.Key;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.RequestApprovalRecord;
import com.daltario.cloudkeyboxmanagement.entity.RequestApprovalUser;
import com.daltario.cloudkeyboxmanagement.entity.RequestKey;
import com.daltario.cloudkeyboxmanagement.entity.SelectType;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.ApplyDetailsActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.presenter.ApprovalUserPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApprovalUserResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.presenter.ApprovalPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.view.IOnGetApprovalListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.BoxPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.KeyPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetBoxListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetKeyListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.adapter.ApprovalListAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupSelectList;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 审批
 */
public class ApprovalListLongestfragment extends BaseFragment implements IOnGetApprovalListResultListener,
        IOnGetApprovalUserResultListener, IGetBoxListResultListener, IGetKeyListResultListener, IOnItemClickListener {
    private static final String TAG = "ApprovalListLongestfragment";
    @BindView(R.id.btn_query)
    Button btnQuery;
    @BindView(R.id.tv_key_box)
    TextView tvKeyBox;
    @BindView(R.id.tv_key)
    TextView tvKey;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.scrollview_query)
    ScrollView scrollviewQuery;

    @BindView(R.id.iv_user_arrow)
    ImageView ivUserArrow;

    @BindView(R.id.x_refreshview)
    XRefreshView xRefreshview;
    @BindView(R.id.recy_approval_list)
    RecyclerView recyApprovalList;
    /**
     * True while a pull-down refresh is waiting for its response; a load-more that arrives
     * meanwhile is ignored until stopRefresh clears this.
     */
    private boolean isRefresh = false;
    /**
     * True while a load-more is waiting for its response; it blocks a refresh until then, and on
     * failure it tells onGetApprovalListFail to step pageNo back.
     */
    private boolean isLoadMores = false;
    private Animation animationStandByExit;
    private Animation animationStandByEnter;

    private Calendar calendar;

    private PopupSelectList popupSelectUserList;//选择审批人
    private PopupSelectList popupSelectKeyList;//选择钥匙
    private PopupSelectList popupSelectBoxList;//选择钥匙盒
    private ApprovalListAdapter approvalListAdapter;
    /**
     * The rows shown by the adapter; page 1 replaces them and later pages are appended.
     */
    private List<TempAndReserveDataList> approvalListList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private List<Box> boxList = new ArrayList<>();
    private List<Key> keyList = new ArrayList<>();
    private List<ApprovalUser> userList = new ArrayList<>();
    /**
     * One buffer shared by all three pickers, rebuilt just before each picker is shown: entry 0 is
     * the "all" option, so picker position p maps to list index p - 1.
     */
    private List<SelectType> selectTypes = new ArrayList<>();

    private BoxPresenter boxPresenter;
    private KeyPresenter keyPresenter;
    private ApprovalUserPresenter approvalUserPresenter;
    private ApprovalPresenter approvalPresenter;

    /**
     * Created on first query and reused, so every filter field is set again on each call rather
     * than relying on earlier values.
     */
    private RequestApprovalRecord request;


    /**
     * Page of approval records to request next; reset to 1 by a refresh or by the query button,
     * raised by load-more.
     */
    private int pageNo = 1;
    /**
     * Total row counts taken from the first item of a picker response (getDataCount); 0 means the
     * total is not yet known and triggers the count check in the matching success callback.
     */
    private int countDataUser = 0, countDataKey = 0, countDatabox = 0;
    private Login login;
    /**
     * Null means no approver filter; for users whose role is not 3 it is fixed to their own login
     * in initEventAndData.
     */
    private ApprovalUser selectUser;
    private Box selectBox;
    private Key selectKey;
    private RequestApprovalUser requestApprovalUser;
    private Request boxRequest;
    private RequestKey keyRequest;
    private int keyPageNo = 1;

    /**
     * Domain numbers 3 and 4 get the longer layout and every other domain gets the standard one;
     * both layouts must hold every view bound above, or the bindings fail.
     */
    @Override
    protected int getLayout() {
        if ((App.getInstances().getDomainNoInteger() == 3) || (App.getInstances().getDomainNoInteger() == 4)) {
            return R.layout.fragment_approval_list_longest;
        } else {
            return R.layout.fragment_approval_list;
        }
    }

    /**
     * Wires the list and refresh view, fills the default date range and approver, then runs the
     * first query for page 1. Without a stored login nothing is set up and no query is made.
     */
    @Override
    protected void initEventAndData() {
        login = DataUtils.getInstances().getLogin();
        if (null == login) return;
        approvalListAdapter = new ApprovalListAdapter(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyApprovalList.setAdapter(approvalListAdapter);
        recyApprovalList.setLayoutManager(linearLayoutManager);
        approvalListAdapter.setOnItemClickListener(this);

        // Pull-down refresh and manual pull-up load-more are enabled; auto load-more is turned
        // off, so a new page is only fetched when the user pulls up.
        xRefreshview.setPullRefreshEnable(true);
        xRefreshview.setAutoLoadMore(false);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.enableEmptyView(false);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A refresh while a load-more is pending is cancelled at once, so the two requests
                // never race on pageNo or the row list.
                if (isLoadMores) {
                    xRefreshview.stopRefresh();
                    return;
                }
                // The rows are cleared before the request, so the list shows empty until page 1
                // arrives.
                approvalListList.clear();
                approvalListAdapter.setData(approvalListList);
                pageNo = 1;
                isRefresh = true;
                getApprovalList();
            }

            @Override
            public void onLoadMore(boolean isPullUp) {
                super.onLoadMore(isPullUp);
                // A load-more while a refresh is pending is cancelled, for the same reason as
                // above.
                if (isRefresh) {
                    xRefreshview.stopLoadMore();
                    return;
                }
                pageNo++;
                isLoadMores = true;
                getApprovalList();
            }
        });
        xRefreshview.setHeaderViewColor(getResources().getColor(R.color.color_main_pager_background));
        animationStandByExit = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_query_exit);
        animationStandByEnter = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_query_enter);
        // The default range runs from 30 days before to 31 days after the current date, both held
        // as display text in the date_format pattern.
        tvEndTime.setText(TimeUtils.getNextDate(31, getString(R.string.date_format)));
        tvStartTime.setText(TimeUtils.getPastDate(30, getString(R.string.date_format)));

        // Users whose role is not 3 can only see their own approvals: the approver is pinned to
        // their login, and the hidden arrow makes the approver row ignore clicks.
        if (login.getLoginRole() != 3) {
            selectUser = new ApprovalUser();
            selectUser.setLoginNo(login.getLoginNo() + "");
            tvUser.setText(login.getLoginName() + "");
            ivUserArrow.setVisibility(View.INVISIBLE);
        }
        calendar = Calendar.getInstance();
        pageNo = 1;
        getApprovalList();
    }


    @OnClick({R.id.btn_query, R.id.rela_key_box, R.id.rela_key, R.id.rela_user, R.id.rela_start_time, R.id.rela_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Starts a fresh search from page 1 with the current filters; the refresh flags are
            // not set, so stopRefresh has nothing to stop afterwards.
            case R.id.btn_query:
                pageNo = 1;
                getApprovalList();
                break;
            case R.id.rela_start_time:
                // The picker opens at the date already shown, parsed back from the display text
                // with the same date_format pattern.
                calendar.setTimeInMillis(TimeUtils.stringDateToMillisecond(tvStartTime.getText().toString().trim(), getString(R.string.date_format)));
                showDatePickDialog(true, calendar);
                break;
            case R.id.rela_end_time:
                calendar.setTimeInMillis(TimeUtils.stringDateToMillisecond(tvEndTime.getText().toString().trim(), getString(R.string.date_format)));
                showDatePickDialog(false, calendar);
                break;
            case R.id.rela_user:
                // The hidden arrow is the marker that the approver is pinned, so no approver list
                // is fetched.
                if (ivUserArrow.getVisibility() == View.INVISIBLE) return;
                getUserInfo();
                break;
            case R.id.rela_key_box:
                getBoxInfo();
                break;
            case R.id.rela_key:
                // Keys are listed per box, so a box must be chosen first; getKeyInfo reads
                // selectBox and relies on this check.
                if (null == selectBox) {
                    new TSnackbarView(getActivity(), getString(R.string.select_key_error_hint), true);
                } else {
                    getKeyInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The chosen date is only written into the text field; no query runs until the query button or
     * a refresh.
     */
    private void showDatePickDialog(final boolean isStart, Calendar calendar) {
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so one is added before the "yyyy-MM-dd" text is
                // reformatted to date_format; picking 2 March gives month 2, for example.
                String selectDate = TimeUtils.timeFormatNew(year + "-" + (month + 1) + "-" + dayOfMonth, "yyyy-MM-dd", getString(R.string.date_format));
                if (isStart) {
                    tvStartTime.setText(selectDate);
                } else {
                    tvEndTime.setText(selectDate);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Toggles the query panel between shown and hidden; each show or hide method checks the
     * current visibility, so repeated calls are harmless.
     */
    public void queryLayout() {
        if (scrollviewQuery.getVisibility() == View.VISIBLE) {
            hideQueryLayout();
        } else {
            showQueryLayout();
        }
    }

    /**
     * Asks for approvers matching the current key and box filters; the reply arrives in
     * onGetApprovalSuccessListener.
     */
    private void getUserInfo() {
        if (null == approvalUserPresenter) {
            approvalUserPresenter = new ApprovalUserPresenter(getActivity());
        }
        if (null == requestApprovalUser) {
            requestApprovalUser = new RequestApprovalUser();
        }
        // Row count 0 and page 0 are sent on every call, including the repeat call made after the
        // row count check.
        requestApprovalUser.setRowCount(0);
        requestApprovalUser.setPageNo(0);
        requestApprovalUser.setLoginID(login.getLoginID());
        requestApprovalUser.setDeptID(login.getDeptID());
        // An unset key is sent as 0 and an unset box as an empty string, the same convention
        // getApprovalList uses.
        if (null == selectKey) {
            requestApprovalUser.setKeyNo(0);
        } else {
            requestApprovalUser.setKeyNo(selectKey.getKeyNo());
        }
        if (null == selectBox) {
            requestApprovalUser.setBoxNo("");
        } else {
            requestApprovalUser.setBoxNo(selectBox.getBoxNo());
        }
        approvalUserPresenter.getApproverListForNoGroupLogin(requestApprovalUser, this);
    }

    /**
     * Fetches boxes of the user's department for the box picker; the reply arrives in
     * getBoxListSuccess.
     */
    private void getBoxInfo() {
        if (null == boxPresenter) {
            boxPresenter = new BoxPresenter(getActivity());
        }
        if (null == boxRequest) {
            boxRequest = new Request();
        }
        // Once the total is known, page 1 is requested with that many rows, so the whole list fits
        // on one page; for example a reported total of 45 gives row count 45.
        if (countDatabox > 0) {
            boxRequest.setRowCount(countDatabox);
        } else {
            boxRequest.setRowCount(Constant.PAGER_NUM);
        }
        boxRequest.setPageNo(1);
        boxRequest.setDeptID(login.getDeptID());
        boxPresenter.getBox(boxRequest, this);
    }

    /**
     * Precondition: selectBox must be non-null, which the key-row click case checks before calling
     * this. The reply arrives in getKeyListSuccess.
     */
    public void getKeyInfo() {
        keyPageNo = 1;
        if (null == keyRequest) {
            keyRequest = new RequestKey();
        }
        if (null == keyPresenter) {
            keyPresenter = new KeyPresenter(getActivity());
        }
        keyRequest.setBoxID(selectBox.getBoxID());
        // Same sizing as for boxes: the first request uses PAGER_NUM rows, and later ones use the
        // total learned from the previous reply.
        if (countDataKey == 0) {
            keyRequest.setRowCount(Constant.PAGER_NUM);
        } else {
            keyRequest.setRowCount(countDataKey);
        }
        keyRequest.setPageNo(keyPageNo);
        keyPresenter.getKey(keyRequest, this);
    }


    /**
     * Builds the record query from the date fields and the three selections, then asks for page
     * pageNo; the reply arrives in onGetApprovalListSuccess or onGetApprovalListFail.
     */
    private void getApprovalList() {
        if (null == login) {
            return;
        }
        if (null == approvalPresenter) {
            approvalPresenter = new ApprovalPresenter(getActivity());
        }
        if (null == request) {
            request = new RequestApprovalRecord();
        }
        // The start date gets 00:00:00 and the end date 23:59:59, so both end days are included in
        // full.
        String startTimeString = tvStartTime.getText().toString().trim() + " 00:00:00";
        String endTimeString = tvEndTime.getText().toString().trim() + " 23:59:59";
        // Converted from the display pattern date_and_time_format to the "yyyy-MM-dd HH:mm:ss"
        // form that goes into the request.
        String startTime = TimeUtils.timeFormatNewLocation(startTimeString, getString(R.string.date_and_time_format), "yyyy-MM-dd HH:mm:ss");
        String endTime = TimeUtils.timeFormatNewLocation(endTimeString, getString(R.string.date_and_time_format), "yyyy-MM-dd HH:mm:ss");
        request.setStartTime(startTime);
        request.setEndTime(endTime);

        if (null == selectBox) {
            request.setBoxNo("");
        } else {
            request.setBoxNo(selectBox.getBoxNo());
        }
        if (null == selectKey) {
            request.setKeyNo(0);
        } else {
            request.setKeyNo(selectKey.getKeyNo());
        }
        if (null == selectUser) {
            request.setApprovalLoginNo("");
        } else {
            request.setApprovalLoginNo(selectUser.getLoginNo());
        }
        // Each page holds PAGER_NUM rows, so page n covers rows (n - 1) * PAGER_NUM onward.
        request.setPageNo(pageNo);
        request.setLoginID(login.getLoginID());
        request.setRowCount(Constant.PAGER_NUM);
        // The button stays disabled until either list callback re-enables it, which blocks a
        // second query while one is pending.
        btnQuery.setEnabled(false);
        approvalPresenter.getMyApprovalListLongest(request, this);
    }


    /**
     * Ends whichever of the two pull actions is pending and clears its flag, so the next pull is
     * accepted. The null check covers a callback arriving after the views are gone.
     */
    private void stopRefresh() {
        if (null == xRefreshview) {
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
     * The position indexes approvalListList directly, which holds because the adapter is always
     * given this same list.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), ApplyDetailsActivity.class);
        // The record goes to the details screen in approval mode; request code 0 is not checked
        // when the result comes back.
        intent.putExtra("ApplyData", approvalListList.get(position));
        intent.putExtra("isApproval", true);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        if (Activity.RESULT_OK == resultCode) {
            // Only an OK result reloads the list; starting the refresh view runs the pull-down
            // path, which resets to page 1.
            xRefreshview.startRefresh();
        }
    }

    /**
     * Becomes visible first, then plays the enter animation; it does nothing if the panel is
     * already shown.
     */
    public void showQueryLayout() {
        if (scrollviewQuery.getVisibility() == View.GONE) {
            scrollviewQuery.setVisibility(View.VISIBLE);
            scrollviewQuery.setAnimation(animationStandByEnter);
            animationStandByEnter.start();
        }
    }

    /**
     * Hidden right away while the exit animation plays; it does nothing if the panel is already
     * gone.
     */
    public void hideQueryLayout() {
        if (scrollviewQuery.getVisibility() == View.VISIBLE) {
            scrollviewQuery.setVisibility(View.GONE);
            scrollviewQuery.setAnimation(animationStandByExit);
            animationStandByExit.start();
        }
    }

    @Override
    public void onGetApprovalSuccessListener(List<ApprovalUser> users) {
        userList.clear();
        userList.addAll(users);

        // An empty approver list only shows a hint; no picker is built and the selection is left
        // unchanged.
        if (userList.size() <= 0) {
            new TSnackbarView(getActivity(), getString(R.string.apply_new_approval_null), true);
        } else {
            // The picker and its confirm handler are created once and reused; the handler reads
            // userList at click time, so it always sees the latest reply.
            if (null == popupSelectUserList) {
                popupSelectUserList = new PopupSelectList(getActivity(), scrollviewQuery).builder();
                popupSelectUserList.setOnConfirmClick(new IOnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Position 0 clears the approver filter; any other position p picks
                        // userList entry p - 1.
                        if (position <= userList.size())
                            if (position == 0) {
                                selectUser = null;
                                tvUser.setText(getString(R.string.key_record_select_all));
                            } else {
                                selectUser = userList.get(position - 1);
                                tvUser.setText(selectUser.getLoginName());
                            }
                    }
                });
            }
            if (userList.size() > 0) {
                // The first reply only teaches the total: if getDataCount exceeds PAGER_NUM, the
                // list is fetched again and the picker waits for that second reply, by which time
                // countDataUser is no longer 0.
                if (countDataUser == 0) {
                    countDataUser = userList.get(0).getDataCount();
                    if (countDataUser > Constant.PAGER_NUM) {
                        getUserInfo();
                        return;
                    }
                }
                // The picker shows "all" followed by one entry per approver, with the login number
                // as the value and -1 for "all".
                selectTypes.clear();
                selectTypes.add(new SelectType(getString(R.string.key_record_select_all), "-1"));
                for (int i = 0; i < userList.size(); i++) {
                    selectTypes.add(new SelectType(userList.get(i).getLoginName(), String.valueOf(userList.get(i).getLoginNo())));
                }
                popupSelectUserList.setTitle(getString(R.string.key_record_select_user));
                popupSelectUserList.setData(selectTypes);
                popupSelectUserList.show();
            } else {
                new TSnackbarView(getActivity(), getString(R.string.user_size_null_hint), true);
            }
        }
    }

    @Override
    public void onGetApprovalFailedListener(String msg) {
        new TSnackbarView(getActivity(), msg, true);
    }

    /**
     * Stores the box's keys and shows them in the key picker, unless the reply only served to
     * learn the total count, in which case it asks again first.
     */
    @Override
    public void getKeyListSuccess(List<Key> keyList) {
        this.keyList.clear();
        this.keyList.addAll(keyList);
        if (null == popupSelectKeyList) {
            popupSelectKeyList = new PopupSelectList(getActivity(), scrollviewQuery).builder();
            popupSelectKeyList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position 0 clears the key filter; any other position p picks keyList entry p
                    // - 1.
                    if (position <= ApprovalListLongestfragment.this.keyList.size())
                        if (position == 0) {
                            selectKey = null;
                            tvKey.setText(getString(R.string.key_record_select_all));
                        } else {
                            selectKey = ApprovalListLongestfragment.this.keyList.get(position - 1);
                            tvKey.setText(selectKey.getKeyName());
                        }
                }
            });
        }
        if (this.keyList.size() > 0) {
            // This works the same way as for boxes. countDataKey is read once per box choice, and
            // choosing a box resets it.
            if (countDataKey == 0) {
                countDataKey = this.keyList.get(0).getDataCount();
                if (countDataKey > Constant.PAGER_NUM) {
                    getKeyInfo();
                    return;
                }
            }
            selectTypes.clear();
            selectTypes.add(new SelectType(getString(R.string.key_record_select_all), "-1"));
            // Entries carry the key name as label and the key number as value, with "all" in front
            // as entry 0.
            for (int i = 0; i < this.keyList.size(); i++) {
                selectTypes.add(new SelectType(this.keyList.get(i).getKeyName(), String.valueOf(this.keyList.get(i).getKeyNo())));
            }
            popupSelectKeyList.setTitle(getString(R.string.key_record_select_key));
            popupSelectKeyList.setData(selectTypes);
            popupSelectKeyList.show();
        } else {
            if (this.keyList.size() == 0)
                new TSnackbarView(getActivity(), getString(R.string.key_size_null_hint), true);
        }
    }

    @Override
    public void getKeyListFailed(String msg) {
        new TSnackbarView(getActivity(), msg, true);
    }

    /**
     * Stores the department's boxes and shows them in the box picker; when the first reply reports
     * more than PAGER_NUM boxes, getBoxInfo is called again with the full count instead.
     */
    @Override
    public void getBoxListSuccess(List<Box> boxList) {
        this.boxList.clear();
        this.boxList.addAll(boxList);
        if (null == popupSelectBoxList) {
            popupSelectBoxList = new PopupSelectList(getActivity(), scrollviewQuery).builder();
            popupSelectBoxList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Either choice clears the key filter, because a key chosen earlier may not
                    // belong to the new box.
                    if (position <= ApprovalListLongestfragment.this.boxList.size())
                        if (position == 0) {
                            selectBox = null;
                            tvKeyBox.setText(getString(R.string.key_record_select_all));
                            selectKey = null;
                            tvKey.setText(getString(R.string.key_record_select_all));
                        } else {
                            selectBox = ApprovalListLongestfragment.this.boxList.get(position - 1);
                            tvKeyBox.setText(selectBox.getBoxName());
                            selectKey = null;
                            tvKey.setText(getString(R.string.key_record_select_all));
                            // Resetting the count makes the next key fetch for this box learn its
                            // total afresh rather than reuse the old box's total.
                            countDataKey = 0;
                        }
                }
            });
        }
        if (this.boxList.size() > 0) {
            // Box totals are learned once per fragment and never reset, so later box fetches
            // always request the stored count.
            if (countDatabox == 0) {
                countDatabox = this.boxList.get(0).getDataCount();
                if (countDatabox > Constant.PAGER_NUM) {
                    getBoxInfo();
                    return;
                }
            }
            selectTypes.clear();
            selectTypes.add(new SelectType(getString(R.string.key_record_select_all), "-1"));
            for (int i = 0; i < this.boxList.size(); i++) {
                // Box values are the box number string itself, unlike keys and approvers whose
                // numbers are turned into strings.
                selectTypes.add(new SelectType(this.boxList.get(i).getBoxName(), this.boxList.get(i).getBoxNo()));
            }
            popupSelectBoxList.setTitle(getString(R.string.key_record_select_key_box));
            popupSelectBoxList.setData(selectTypes);
            popupSelectBoxList.show();
        } else {
            if (this.boxList.size() == 0)
                new TSnackbarView(getActivity(), getString(R.string.box_size_null_hint), true);
        }
    }

    @Override
    public void getBoxListFailed(String msg) {
        new TSnackbarView(getActivity(), msg, true);
    }

    /**
     * Re-enables the query button and ends any pull animation before the rows are merged.
     */
    @Override
    public void onGetApprovalListSuccess(List<TempAndReserveDataList> approvalListList) {
        btnQuery.setEnabled(true);
        stopRefresh();
        // Page 1 replaces the rows, and later pages are appended; an empty later page leaves the
        // earlier rows in place.
        if (pageNo == 1) {
            this.approvalListList.clear();
        }
        this.approvalListList.addAll(approvalListList);
        approvalListAdapter.setData(this.approvalListList);
        // The panel is hidden once there are rows to show; with none, it stays open and a hint is
        // shown so the filters can be changed.
        if (this.approvalListList.size() != 0) {
            hideQueryLayout();
        } else {
            new TSnackbarView(getActivity(), getString(R.string.approval_size_null_hint), true);
        }
    }

    /**
     * Re-enables the query button, shows the error, and ends any pull animation.
     */
    @Override
    public void onGetApprovalListFail(String msg) {
        btnQuery.setEnabled(true);
        // A failed load-more steps pageNo back, so the next pull asks for the same page again
        // instead of skipping it.
        if (isLoadMores) {
            pageNo--;
        }
        stopRefresh();
        new TSnackbarView(getActivity(), msg, true);
    }
}
