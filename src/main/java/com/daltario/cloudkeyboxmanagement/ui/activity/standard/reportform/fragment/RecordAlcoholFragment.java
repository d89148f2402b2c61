/*
 * Shows a filterable, paged list of alcohol test records, filtered by department, person, key
 * cabinet, record type and date range. Each filter popup is filled from a presenter callback
 * (department, user or cabinet list), and the choice made in it is stored in selectDepartment,
 * selectUser, selectBox or dataType. query() copies those fields and the two date labels into one
 * reused request and sends it through RecordLogPresenter. getAlcoholListSuccess works out the page
 * count from the first record's data count and refreshes the adapter. The paging controls change
 * pageNo and call query() again, and tapping a row opens the details screen for that record.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Box;
import com.daltario.cloudkeyboxmanagement.entity.Department;
import com.daltario.cloudkeyboxmanagement.entity.Key;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.RecordAlcohol;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.RequestDepartment;
import com.daltario.cloudkeyboxmanagement.entity.RequestRecordAlcohol;
import com.daltario.cloudkeyboxmanagement.entity.RequestUser;
import com.daltario.cloudkeyboxmanagement.entity.SelectType;
import com.daltario.cloudkeyboxmanagement.entity.User;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.RecordAlcohollDetailsActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.BoxPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.DepartmentPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.RecordLogPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.UserPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetAlcoholListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetBoxListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetDepartmentListListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetUserListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.adapter.RecordAlcoholAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISelectDepartListener;
import com.daltario.cloudkeyboxmanagement.ui.util.ToolsUtils;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupSelectDepartList;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupSelectList;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupSelectPager;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

/**
 * Implements all four presenter result listeners so each presenter reports straight back to this
 * fragment, plus the row click listener used by the record adapter.
 */
public class RecordAlcoholFragment extends BaseFragment implements IOnItemClickListener,
        IGetAlcoholListResultListener, IGetUserListResultListener, IGetBoxListResultListener, IGetDepartmentListListener {
    @BindView(R.id.tv_depart)
    TextView tvDepart;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.iv_user_arrow)
    ImageView ivUserArrow;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_abnormal)
    TextView tvAbnormal;
    @BindView(R.id.btn_query)
    Button btnQuery;
    @BindView(R.id.tv_pager_num)
    TextView tvPagerNum;
    @BindView(R.id.recy_key_record)
    RecyclerView recyKeyRecord;
    private static final String TAG = "RecordAlcoholFragment";
    @BindView(R.id.tv_key_box)
    TextView tvKeyBox;
    @BindView(R.id.lin_select_pager)
    LinearLayout linSelectPager;
    @BindView(R.id.lin_pager_down)
    LinearLayout linPagerDown;
    @BindView(R.id.lin_query)
    ScrollView linQuery;
    private LinearLayoutManager layoutManager;
    private RecordAlcoholAdapter keyRecordAdapter;
    private int pageNo = 1;
    /**
     * Recomputed on every successful query as the ceiling of numTotal over Constant.PAGER_NUM; the
     * next-page and page-picker handlers use it as the upper bound.
     */
    private int pageNoTotal = 0; //总页码
    private int numTotal;
    /**
     * Replaced by the list from each successful query; onItemClick indexes into it, so rows and
     * positions always refer to the latest page shown.
     */
    private List<RecordAlcohol> keyRecords = new ArrayList<>();//酒测记录集合
    private DepartmentPresenter departmentPresenter;
    private List<Department> departmentList = new ArrayList<>();
    /**
     * Starts as the login's own department and changes only through the department popup;
     * getUserInfo and getBoxInfo read its id.
     */
    private Department selectDepartment; // 选择的部门
    private BoxPresenter boxPresenter;
    private List<Box> boxList = new ArrayList<>(); // 钥匙柜集合
    private List<Key> keyList = new ArrayList<>(); // 钥匙集合
    private UserPresenter userPresenter;
    private List<User> userList = new ArrayList<>();
    private List<SelectType> abnormalList = new ArrayList<>(); // 异常类别集合
    private RecordLogPresenter recordKeyPresenter;
    private Box selectBox;  //选择的钥匙柜
    private PopupSelectDepartList popupSelectDepartList; //选择部门弹窗
    private PopupSelectList popupSelectBoxList; //选择钥匙柜弹窗
    private PopupSelectList popupSelectUserList; //选择人员弹窗
    private PopupSelectList popupSelectAbnormalList; //选择异常类别弹窗
    private PopupSelectPager popupSelectPager;
    private User selectUser;    //选择的人员
    private RequestRecordAlcohol requestKeyRecord; // 酒测记录请求
    private RequestUser userRequest;// 用户列表请求
    private Request boxRequest; // 钥匙柜列表请求
    /**
     * Shared by the user and cabinet popups; it is cleared and rebuilt just before either popup is
     * shown, so the two never show each other's entries.
     */
    private List<SelectType> selectTypes = new ArrayList<>();
    private Login login;
    private Animation animationStandByExit, animationStandByEnter;
    private Calendar calendar;
    /**
     * Sent as the record type filter; set only from the type popup, whose ids are -1, 1 and 2.
     */
    private int dataType = -1; // 记录类别，-1为全部
    /**
     * Zero means the total size of the list is not known yet; once known, later requests ask for
     * that many rows so the whole list arrives in one page. Resetting to zero after a department
     * change makes the next fetch find it again.
     */
    private int countDataUser = 0; // 人员数据量
    private int countDataKey = 0; // 钥匙数据量
    private int countDatabox = 0; // 钥匙柜数据量

    @Override
    protected int getLayout() {
        // Domain numbers 3 and 4 get a different layout; every other value uses the standard one.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.fragment_record_alcohol_longest;
        } else {
            return R.layout.fragment_record_alcohol;
        }
    }

    @Override
    protected void initEventAndData() {
        keyRecordAdapter = new RecordAlcoholAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        // The plain adapter is set first, then replaced below by the animation wrapper around it;
        // the click listener stays on the inner adapter, which is the one that receives the data.
        recyKeyRecord.setAdapter(keyRecordAdapter);
        recyKeyRecord.setLayoutManager(layoutManager);
        keyRecordAdapter.setOnItemClickListener(this);
        ScaleInAnimationAdapter adapter = new ScaleInAnimationAdapter(keyRecordAdapter);
        adapter.setDuration(1500);
        // With setFirstOnly(false), every bound row plays the scale-in animation, not just the
        // first showing of each row.
        adapter.setFirstOnly(false);
        adapter.setInterpolator(new OvershootInterpolator());
        recyKeyRecord.setAdapter(adapter);
        login = DataUtils.getInstances().getLogin();
        if (login != null) {
            tvDepart.setText(login.getDeptName());
            // Default department filter taken from the login, so a first query can run before the
            // user picks anything.
            selectDepartment = new Department(login.getDeptID(), login.getDeptName());
        }
        animationStandByExit = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_query_exit);
        animationStandByEnter = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_query_enter);
        // Locks the person filter to the logged-in user for role 0, login type 0, role 2 with
        // group type 1, or role 2 with another group type but without permission 10. The hidden
        // arrow is the flag onViewClicked checks to refuse opening the person popup.
        if (login.getLoginRole() == 0 || login.getLoginType() == 0 ||
                (login.getLoginRole() == 2 && login.getRoleGroupType() == 1) ||
                ((login.getLoginRole() == 2 && login.getRoleGroupType() != 1) &&
                        !ToolsUtils.isHavePremission(new int[]{10}))) {
            selectUser = new User();
            selectUser.setLoginNo(login.getLoginNo() + "");
            selectUser.setLoginName(login.getLoginName());  // query() filters by the login name
            tvUser.setText(login.getLoginName() + "");
            tvDepart.setText(login.getDeptName() + "");
            ivUserArrow.setVisibility(View.INVISIBLE);
        }
        // End date defaults to today; the start date goes back 180 days for login type 0 and 30
        // days otherwise.
        tvEndTime.setText(TimeUtils.currentDateAndTim(getString(R.string.date_format)));
        if (login.getLoginType() == 0) {
            tvStartTime.setText(TimeUtils.getPastDate(180, getString(R.string.date_format)));
            // For login type 0 the filter panel is hidden at once and the query runs straight
            // away, since that login cannot change the department.
            hideQueryLayout();
            query();
        } else {
            tvStartTime.setText(TimeUtils.getPastDate(30, getString(R.string.date_format)));
            query();
        }
        // Created after the first query; only the date click handlers use it, setting it from the
        // label text before each picker opens.
        calendar = Calendar.getInstance();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position comes from the adapter and indexes keyRecords from the last successful query;
        // any failure, such as an index out of range, is only logged.
        try {
            Intent intent = new Intent(getActivity(), RecordAlcohollDetailsActivity.class);
            intent.putExtra("RecordAlcohol", keyRecords.get(position));
            getActivity().startActivity(intent);
        } catch (Exception e) {
            Trace.e(TAG + e);
        }
    }

    //展示时间选择
    private void showDatePickDialog(final boolean isStart, Calendar calendar) {
        // The picker's month is zero-based, so one is added: month index 2 becomes "3". The
        // resulting "yyyy-M-d" string is parsed as yyyy-MM-dd and rewritten in the app's display
        // date format before it goes into the chosen label.
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String time = year + "-" + (month + 1) + "-" + dayOfMonth;
                String formatTime = TimeUtils.timeFormatNew(time, "yyyy-MM-dd", getString(R.string.date_format));
                if (isStart) {
                    tvStartTime.setText(formatTime);
                } else {
                    tvEndTime.setText(formatTime);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick({R.id.btn_query, R.id.rela_abnormal, R.id.rela_depart, R.id.rela_start_time, R.id.rela_end_time,
            R.id.rela_key_box, R.id.rela_user, R.id.rela_last, R.id.rela_next, R.id.lin_select_pager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // The button stays disabled until getAlcoholListSuccess or getAlcoholListFailed
                // turns it back on, which blocks repeated queries while one is pending. A new
                // search always starts at page 1.
                btnQuery.setEnabled(false);
                pageNo = 1;
                query();
                break;
            case R.id.rela_user: // 选择人员
                // An invisible arrow means initEventAndData locked the person filter to the
                // current user.
                if (ivUserArrow.getVisibility() == View.INVISIBLE) {
                    return;
                }
                // getUserInfo reads the department id, so there is nothing to request without a
                // department.
                if (selectDepartment == null) {
                    return;
                }
                getUserInfo();
                break;
            case R.id.rela_abnormal: // 选择异常
                showAbnormalDialog();
                break;
            case R.id.rela_key_box: // 选择钥匙柜
                getBoxInfo();
                break;
            case R.id.rela_depart: // 选择部门
                // Login type 0 queries a fixed department set in query(), so the department picker
                // is disabled.
                if (login.getLoginType() == 0) {
                    return;
                }
                if (departmentPresenter == null) {
                    departmentPresenter = new DepartmentPresenter(getActivity());
                }
                // Asks for the departments under the login's own department; the reply arrives in
                // getDepartmentListSuccess.
                departmentPresenter.getDepart(new RequestDepartment(login.getDeptID(), App.getInstances().getDomainNoInteger()), this);
                break;
            case R.id.rela_start_time: // 选择开始日期
                // Seeds the shared calendar from the current label so the picker opens on the date
                // already shown.
                calendar.setTimeInMillis(TimeUtils.stringDateToMillisecond(tvStartTime.getText().toString().trim(), getString(R.string.date_format)));
                showDatePickDialog(true, calendar);
                break;
            case R.id.rela_end_time: // 选择结束日期
                calendar.setTimeInMillis(TimeUtils.stringDateToMillisecond(tvEndTime.getText().toString().trim(), getString(R.string.date_format)));
                showDatePickDialog(false, calendar);
                break;
            case R.id.rela_last: // 翻上一页
                // Bounded to the range 1 to pageNoTotal, so the buttons do nothing on the first or
                // last page.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                    query();
                }
                break;
            case R.id.rela_next: // 翻下一页
                if (pageNo < pageNoTotal) {
                    pageNo = pageNo + 1;
                    query();
                }
                break;
            case R.id.lin_select_pager:
                // With one page or none there is nothing to pick.
                if (pageNoTotal <= 1) {
                    return;
                }
                // Built lazily with the current page count; getAlcoholListSuccess sets this to
                // null whenever the count changes, so it is rebuilt here with the new count.
                if (popupSelectPager == null) {
                    popupSelectPager = new PopupSelectPager(getActivity(), linSelectPager).builder(pageNoTotal);
                    popupSelectPager.setOnConfirmClick(new IOnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Popup positions are zero-based, while pages start at 1.
                            pageNo = position + 1;
                            query();
                        }
                    });
                }
                popupSelectPager.setCurrentPager(pageNo);
                // A second tap on the pager row closes the popup instead of opening another.
                if (popupSelectPager.isShowing()) {
                    popupSelectPager.onDismiss();
                } else {
                    popupSelectPager.show();
                }
                break;
        }
    }

    /**
     * Public toggle for the filter panel, driven by the panel's current visibility.
     */
    public void queryLayout() {
        if (linQuery.getVisibility() == View.VISIBLE) {
            hideQueryLayout();
        } else {
            showQueryLayout();
        }
    }

    /**
     * Fetches page 1 of the selected department's users with an empty name filter. The row count
     * is PAGER_NUM until getUserListSuccess learns the real total, then that total.
     */
    private void getUserInfo() {
        if (userPresenter == null) {
            userPresenter = new UserPresenter(getActivity());
        }
        if (userRequest == null) {
            userRequest = new RequestUser();
        }
        userRequest.setDeptID(selectDepartment.getDeptID()); // 部门id
        userRequest.setPageNo(1); // 页码
        userRequest.setLoginName(""); // 用户名称
        if (countDataUser == 0) {
            userRequest.setRowCount(Constant.PAGER_NUM); // 获取数据条数
        } else {
            userRequest.setRowCount(countDataUser); // 获取数据条数
        }
        userPresenter.getUserList(userRequest, this);
    }

    /**
     * Same scheme as getUserInfo for key cabinets: row count PAGER_NUM first, then countDatabox
     * once known, always page 1 of the selected department.
     */
    private void getBoxInfo() {
        if (boxPresenter == null) {
            boxPresenter = new BoxPresenter(getActivity());
        }
        if (boxRequest == null) {
            boxRequest = new Request();
        }
        if (countDatabox > 0) {
            boxRequest.setRowCount(countDatabox);
        } else {
            boxRequest.setRowCount(Constant.PAGER_NUM);
        }
        boxRequest.setPageNo(1);
        boxRequest.setDeptID(selectDepartment.getDeptID());// 部门id
        boxPresenter.getBox(boxRequest, this);
    }

    // 选择异常类别
    private void showAbnormalDialog() {
        if (abnormalList.size() == 0) {
            abnormalList.add(new SelectType(-1, getString(R.string.key_record_select_all)));
            abnormalList.add(new SelectType(1, getString(R.string.alochol_type_1)));
            abnormalList.add(new SelectType(2, getString(R.string.alochol_type_2)));
        }
        if (popupSelectAbnormalList == null) {
            popupSelectAbnormalList = new PopupSelectList(getActivity(), linQuery).builder();
            popupSelectAbnormalList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    dataType = abnormalList.get(position).getSelectId();
                    tvAbnormal.setText(abnormalList.get(position).getName());
                }
            });
        }
        popupSelectAbnormalList.setTitle(getString(R.string.user_photo_upload_select_type));
        popupSelectAbnormalList.setData(abnormalList);
        popupSelectAbnormalList.show();
    }

    // 酒测记录查询
    private void query() {
        // Builds and sends the record query from the current labels and selections; the request
        // object is reused, so any field not set here keeps its earlier value.
        try {
            if (requestKeyRecord == null) {
                requestKeyRecord = new RequestRecordAlcohol();
            }
            String startTime = tvStartTime.getText().toString().trim(); // 选择开始时间
            // Pads the start date to the start of the day and the end date to the end of the day,
            // then reformats both to minute precision, so the end time is sent as 23:59.
            requestKeyRecord.setStartTime(TimeUtils.timeFormatNew(startTime + " 00:00:00", getString(R.string.date_and_time_format), "yyyy-MM-dd HH:mm")); // 选择开始时间,yyyy-MM-dd HH:mm
            String endTime = tvEndTime.getText().toString().trim(); // 选择结束时间
            requestKeyRecord.setEndTime(TimeUtils.timeFormatNew(endTime + " 23:59:59", getString(R.string.date_and_time_format), "yyyy-MM-dd HH:mm")); // 选择结束时间,yyyy-MM-dd HH:mm
            // Login type 0 always queries a fixed department id picked by domain number; a domain
            // number outside 0 to 4 sets no id here.
            if (login.getLoginType() == 0) {
                if (App.getInstances().getDomainNoInteger() == 0) {
                    requestKeyRecord.setDeptID(6302);
                } else if (App.getInstances().getDomainNoInteger() == 1) {
                    requestKeyRecord.setDeptID(6345);
                } else if (App.getInstances().getDomainNoInteger() == 2) {
                    requestKeyRecord.setDeptID(6346);
                } else if (App.getInstances().getDomainNoInteger() == 3) {
                    requestKeyRecord.setDeptID(6423);
                } else if (App.getInstances().getDomainNoInteger() == 4) {
                    requestKeyRecord.setDeptID(6592);
                }
            } else {
                if (selectDepartment != null) {
                    requestKeyRecord.setDeptID(selectDepartment.getDeptID()); // 部门id
                }
            }
            // An empty cabinet number or login name means no filter on that field.
            if (selectBox == null) {
                requestKeyRecord.setBoxName(""); // 钥匙柜编号
            } else {
                requestKeyRecord.setBoxName(selectBox.getBoxNo()); // 钥匙柜编号
            }
            if (selectUser == null) {
                requestKeyRecord.setLoginName(""); // 用户名称
            } else {
                requestKeyRecord.setLoginName(selectUser.getLoginName()); // 用户名称
            }
            requestKeyRecord.setRecordType(dataType); // 记录类别
            requestKeyRecord.setPageNo(pageNo); // 页码
            requestKeyRecord.setRowCount(Constant.PAGER_NUM); // 获取数据条数
            if (recordKeyPresenter == null) {
                recordKeyPresenter = new RecordLogPresenter(getActivity());
            }
            recordKeyPresenter.getReportAlcoholTestRecord(requestKeyRecord, this);
        } catch (Exception e) {
            Trace.e(TAG + e);
        }
    }

    /**
     * Acts only when the visibility actually changes, so repeated calls don't restart the
     * animation.
     */
    public void showQueryLayout() {
        if (linQuery.getVisibility() == View.GONE) {
            linQuery.setVisibility(View.VISIBLE);
            linQuery.setAnimation(animationStandByEnter);
            animationStandByEnter.start();
        }
    }

    public void hideQueryLayout() {
        if (linQuery.getVisibility() == View.VISIBLE) {
            linQuery.setVisibility(View.GONE);
            linQuery.setAnimation(animationStandByExit);
            animationStandByExit.start();
        }
    }

    /**
     * Replaces userList and shows the person popup, rebuilding selectTypes with an "all" entry at
     * position 0 followed by each user's name and login number.
     */
    @Override
    public void getUserListSuccess(List<User> users) {
        userList.clear();
        userList.addAll(users);
        if (popupSelectUserList == null) {
            popupSelectUserList = new PopupSelectList(getActivity(), linQuery).builder();
            popupSelectUserList.setOnConfirmClick(new IOnItemClickListener() {
                // Position 0 is the "all" entry, so user rows are shifted by one: position 3
                // selects userList.get(2).
                @Override
                public void onItemClick(View view, int position) {
                    if (position <= userList.size()) {
                        if (position == 0) {
                            selectUser = null;
                            tvUser.setText(getString(R.string.key_record_select_all));
                        } else {
                            selectUser = userList.get(position - 1);
                            tvUser.setText(selectUser.getLoginName());
                        }
                    }
                }
            });
        }
        if (userList.size() > 0) {
            // On the first reply the total comes from the first user's data count. If, say, 57
            // users exist and that exceeds PAGER_NUM, the request is re-sent for 57 rows and the
            // popup opens on that second reply. The count is non-zero by then, so this branch does
            // not repeat.
            if (countDataUser == 0) {
                countDataUser = userList.get(0).getDataCount();
                if (countDataUser > Constant.PAGER_NUM) {
                    getUserInfo();
                    return;
                }
            }
            selectTypes.clear();
            selectTypes.add(new SelectType(getString(R.string.key_record_select_all), "-1"));
            for (int i = 0; i < userList.size(); i++) {
                selectTypes.add(new SelectType(userList.get(i).getLoginName(), String.valueOf(userList.get(i).getLoginNo())));
            }
            popupSelectUserList.setTitle(getString(R.string.key_record_select_user));
            popupSelectUserList.setData(selectTypes);
            popupSelectUserList.show();
        } else {
            // 暂无人员
            new TSnackbarView(getActivity(), getString(R.string.user_size_null_hint), true);
        }
    }

    @Override
    public void getUserListFailed(String error) {
        new TSnackbarView(getActivity(), error, true);
    }

    /**
     * Same flow as getUserListSuccess for key cabinets: the "all" entry is at position 0, and each
     * cabinet entry pairs its name with its number.
     */
    @Override
    public void getBoxListSuccess(List<Box> boxes) {
        boxList.clear();
        boxList.addAll(boxes);
        if (popupSelectBoxList == null) {
            popupSelectBoxList = new PopupSelectList(getActivity(), linQuery).builder();
            popupSelectBoxList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position 0 clears the cabinet filter; otherwise boxList is indexed one
                    // lower. The label shows the cabinet name, while query() sends the cabinet
                    // number.
                    if (position <= boxList.size()) {
                        if (position == 0) {
                            selectBox = null;
                            tvKeyBox.setText(getString(R.string.key_record_select_all));
                        } else {
                            selectBox = boxList.get(position - 1);
                            tvKeyBox.setText(selectBox.getBoxName());
                        }
                    }
                }
            });
        }
        if (boxList.size() > 0) {
            // Runs only on the first reply for the current department: if the reported total
            // exceeds one page, getBoxInfo refetches the full list before the popup is shown.
            if (countDatabox == 0) {
                countDatabox = boxList.get(0).getDataCount();
                if (countDatabox > Constant.PAGER_NUM) {
                    getBoxInfo();
                    return;
                }
            }
            selectTypes.clear();
            selectTypes.add(new SelectType(getString(R.string.key_record_select_all), "-1"));
            for (int i = 0; i < boxList.size(); i++) {
                selectTypes.add(new SelectType(boxList.get(i).getBoxName(), boxList.get(i).getBoxNo()));
            }
            popupSelectBoxList.setTitle(getString(R.string.key_record_select_key_box));
            popupSelectBoxList.setData(selectTypes);
            popupSelectBoxList.show();
        } else {
            // 暂无钥匙柜
            new TSnackbarView(getActivity(), getString(R.string.box_size_null_hint), true);
        }
    }

    @Override
    public void getBoxListFailed(String error) {
        new TSnackbarView(getActivity(), error, true);
    }

    /**
     * Refills the department popup with the returned departments, which can be the children of the
     * login's department or of a department being browsed.
     */
    @Override
    public void getDepartmentListSuccess(List<Department> departments) {
        departmentList.clear();
        departmentList.addAll(departments);
        if (departmentList.size() > 0) {
            if (popupSelectDepartList == null) {
                popupSelectDepartList = new PopupSelectDepartList(getActivity(), linQuery).builder();
                popupSelectDepartList.setOnConfirmClick(new ISelectDepartListener() {
                    @Override
                    public void getDepartMent(Department selectDepartMent, int pos) {
                        // Uses the department the popup passed in, or the one at the given
                        // position when it passes null. Both counts are reset because user and
                        // cabinet totals are per department and must be learned again.
                        if (selectDepartMent != null) {
                            selectDepartment = selectDepartMent;
                        } else {
                            selectDepartment = departmentList.get(pos);
                        }
                        tvDepart.setText(selectDepartment.getDeptName());
                        countDataUser = 0;
                        countDatabox = 0;
                    }
                });
                popupSelectDepartList.setOnSelectChildAndBackClick(new ISelectDepartListener() {
                    @Override
                    public void getDepartMent(Department selectDepartMent, int pos) {
                        // Browsing into a child, or back up, asks for that department's children;
                        // the reply re-enters this method and refreshes the same popup's data.
                        departmentPresenter.getDepart(new RequestDepartment(selectDepartMent.getDeptID(), App.getInstances().getDomainNoInteger()), RecordAlcoholFragment.this);
                    }
                });
            }
            popupSelectDepartList.setData(departmentList);
            popupSelectDepartList.show();
        } else {
            // 暂无下级部门
            new TSnackbarView(getActivity(), getString(R.string.get_depart_no_child_error_hint), true);
        }
    }

    @Override
    public void getDepartmentListFailed(String error) {
        new TSnackbarView(getActivity(), error, true);
    }

    @Override
    public void getAlcoholListSuccess(List<RecordAlcohol> keyRecords) {
        this.keyRecords = keyRecords;
        btnQuery.setEnabled(true);
        if (keyRecords.size() > 0) {
            linPagerDown.setVisibility(View.VISIBLE);
            numTotal = keyRecords.get(0).getDataCount(); // 总数据量
            int lastPageNoTotal = pageNoTotal;
            // Ceiling division: for 45 records and a page size of 10, 45/10 is 4 and the remainder
            // 5 adds one page, giving 5.
            pageNoTotal = numTotal / Constant.PAGER_NUM;
            if (numTotal % Constant.PAGER_NUM > 0)
                pageNoTotal++;
            // Drops the page picker when the total changes, so the next open rebuilds it with the
            // right number of pages.
            if (pageNoTotal != lastPageNoTotal) {
                popupSelectPager = null;
            }
            tvPagerNum.setText(pageNo + "/" + pageNoTotal);
            keyRecordAdapter.setKeyRecordList(keyRecords);
            // Returns to the top of the list and collapses the filter panel once there is
            // something to show.
            recyKeyRecord.scrollToPosition(0);
            hideQueryLayout();
        } else {
            // An empty result still clears the list, but the pager row and page count keep their
            // earlier values.
            keyRecordAdapter.setKeyRecordList(keyRecords);
            new TSnackbarView(getActivity(), getString(R.string.record_key_size_null_hint), true);
        }
    }

    @Override
    public void getAlcoholListFailed(String error) {
        // Re-enables the query button that btn_query disabled, so the user can try again.
        btnQuery.setEnabled(true);
        new TSnackbarView(getActivity(), error, true);
    }
}
