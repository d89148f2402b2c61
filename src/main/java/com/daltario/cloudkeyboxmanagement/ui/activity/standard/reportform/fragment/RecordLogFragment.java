/*
 * Shows a paged list of operation log records, with a collapsible filter panel for date range,
 * department, user, operation module and operation type. Clicks go through onViewClicked, which
 * either opens a picker or popup that writes into the selection fields (selectDepartment,
 * selectUser, selectOperationModule, selectOperationType) or calls query. query copies those
 * fields and pageNo into a reused request and hands it to the record-log presenter. The three
 * presenters report back through the listener interfaces this class implements: department and
 * user results fill their lists and open selection popups, and log results refresh the adapter,
 * recompute the page total and hide the filter panel. Page state (pageNo, pageNoTotal) is shared
 * between the pager controls and the log callback, and countDataUser is shared between the user
 * fetch and its callback and reset when the department changes.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.fragment;

import android.app.DatePickerDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Department;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.RecordLog;
import com.daltario.cloudkeyboxmanagement.entity.RequestDepartment;
import com.daltario.cloudkeyboxmanagement.entity.RequestRecordLog;
import com.daltario.cloudkeyboxmanagement.entity.RequestUser;
import com.daltario.cloudkeyboxmanagement.entity.SelectType;
import com.daltario.cloudkeyboxmanagement.entity.User;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.DepartmentPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.RecordLogPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.UserPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetDepartmentListListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetLogListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetUserListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.adapter.RecordLogAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISelectDepartListener;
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

public class RecordLogFragment extends BaseFragment implements IGetUserListResultListener,
        IGetDepartmentListListener, IGetLogListResultListener {

    private static final String TAG = "RecordLogFragment";

    @BindView(R.id.btn_query)
    Button btnQuery;
    @BindView(R.id.lin_query)
    ScrollView linQuery;
    @BindView(R.id.recy_log_record)
    RecyclerView recyLogRecord;
    @BindView(R.id.tv_pager_num)
    TextView tvPagerNum;
    @BindView(R.id.lin_select_pager)
    LinearLayout linSelectPager;
    @BindView(R.id.lin_pager_down)
    LinearLayout linPagerDown;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_depart)
    TextView tvDepart;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_operation_module)
    TextView tvOperationModule;
    @BindView(R.id.rela_depart)
    RelativeLayout relaDepart;

    private DepartmentPresenter departmentPresenter;
    private UserPresenter userPresenter;
    private RecordLogPresenter recordLogPresenter;
    private Animation animationStandByEnter;
    private Animation animationStandByExit;
    private RecordLogAdapter recordLogAdapter;
    private LinearLayoutManager layoutManager;
    private Login login;
    private Department selectDepartment;
    private User selectUser;
    private RequestRecordLog requestRecordLog;


    /**
     * Pages are 1-based. A pageNoTotal of 0 means no results are shown, so the next button and the
     * page popup both do nothing.
     */
    private int pageNo = 1;
    private int pageNoTotal = 0;
    /**
     * Total record count reported by the server for the current filters, read from the first
     * record of a result page.
     */
    private int numTotal;
    private Calendar calendar;
    /**
     * Rows of the current page; the same list object is handed to the adapter on every result.
     */
    private List<RecordLog> recordLogs = new ArrayList<>();
    private List<Department> departmentList = new ArrayList<>();
    private List<User> userList = new ArrayList<>();
    private RequestUser userRequest;
    private PopupSelectList popupSelectModuleList;
    private PopupSelectList popupSelectTypeList;
    private PopupSelectList popupSelectUserList;
    private PopupSelectPager popupSelectPager;
    private PopupSelectDepartList popupSelectDepartList;
    private List<SelectType> operationModuleList = new ArrayList<>();
    private List<SelectType> operationTypeList = new ArrayList<>();
    /**
     * Rows for the user popup: index 0 is the "all" entry with id "-1", and index n maps to
     * userList entry n-1.
     */
    private List<SelectType> selectTypes = new ArrayList<>();
    /**
     * Zero means the user count for the selected department is still unknown. Otherwise it holds
     * that count and is used as the row count so that all users come back in one page.
     */
    private int countDataUser = 0;
    /**
     * -1 means "all" for both module and type. The value is sent unchanged in the log request.
     */
    private int selectOperationModule = -1;
    private int selectOperationType = -1;

    @Override
    protected int getLayout() {
        // Domain numbers 3 and 4 get the longer layout, and every other value gets the default
        // one. Both layouts must contain each @BindView id, because ButterKnife fails binding on a
        // missing required view.
        if(App.getInstances().getDomainNoInteger()== 3||App.getInstances().getDomainNoInteger()== 4){
            return R.layout.fragment_record_log_longest;
        }else {
            return R.layout.fragment_record_log;
        }

    }

    @Override
    protected void initEventAndData() {

        // The default range is the last 30 days up to today. The texts are written in date_format
        // and parsed back with the same format in onViewClicked and query, so anything that sets
        // them must keep that format.
        tvStartTime.setText(TimeUtils.getPastDate(30,getString(R.string.date_format)));
        tvEndTime.setText(TimeUtils.currentDateAndTim(getString(R.string.date_format)));
        recordLogAdapter = new RecordLogAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyLogRecord.setAdapter(recordLogAdapter);
        recyLogRecord.setLayoutManager(layoutManager);

        // Without a stored login no default department is set, and the user picker ignores clicks
        // until a department is chosen.
        login = DataUtils.getInstances().getLogin();
        if (login != null) {
            tvDepart.setText(login.getDeptName());
            selectDepartment = new Department(login.getDeptID(), login.getDeptName());
        }

        // Both animations are loaded once and replayed by showQueryLayout and hideQueryLayout.
        animationStandByExit = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_query_exit);
        animationStandByEnter = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_query_enter);
        // A single Calendar is reused for both date fields and is reseeded from the field text
        // before each dialog.
        calendar = Calendar.getInstance();
    }


    @OnClick({R.id.rela_start_time, R.id.rela_end_time, R.id.rela_depart, R.id.rela_user,
            R.id.rela_type, R.id.btn_query, R.id.rela_last, R.id.rela_operation_module,
            R.id.rela_next, R.id.lin_select_pager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_start_time:
                // Seeding from the current text makes the dialog open on the date already shown
                // instead of on today.
                calendar.setTimeInMillis(TimeUtils.stringDateToMillisecond(tvStartTime.getText()
                        .toString().trim(), getString(R.string.date_format)));
                showDatePickDialog(true, calendar);
                break;
            case R.id.rela_end_time:
                calendar.setTimeInMillis(TimeUtils.stringDateToMillisecond(tvEndTime.getText()
                        .toString().trim(), getString(R.string.date_format)));
                showDatePickDialog(false, calendar);
                break;
            case R.id.rela_depart:
                if (departmentPresenter == null) {
                    departmentPresenter = new DepartmentPresenter(getActivity());
                }
                // The tree always starts at the logged-in user's department. Deeper levels are
                // requested later through the popup's child/back callback.
                departmentPresenter.getDepart(new RequestDepartment(login.getDeptID(),
                        App.getInstances().getDomainNoInteger()), this);
                break;
            case R.id.rela_user:
                // The user request needs a department ID, so the click is ignored until one
                // exists.
                if (selectDepartment == null) {
                    return;
                }
                getUserInfo();
                break;
            case R.id.rela_operation_module:
                showModuleInfo();
                break;
            case R.id.rela_type:
                shoTypeInfo();
                break;
            case R.id.rela_last:
                // The last/next buttons keep pageNo inside 1..pageNoTotal. Each move reissues the
                // query with the current filters.
                if (pageNo > 1) {
                    pageNo--;
                    query();
                }
                break;
            case R.id.rela_next:
                if (pageNo < pageNoTotal) {
                    pageNo++;
                    query();
                }
                break;

            case R.id.lin_select_pager:
                // With zero or one page there is nothing to choose, so no popup is shown.
                if (pageNoTotal <= 1) {
                    return;
                }
                // The popup is built on first open, and again after the page total changes.
                // Only the current page is refreshed on each later open.
                if (popupSelectPager == null) {
                    popupSelectPager = new PopupSelectPager(getActivity(), linSelectPager)
                            .builder(pageNoTotal);
                    popupSelectPager.setOnConfirmClick(new IOnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Popup positions are 0-based and pages are 1-based: position 2 loads
                            // page 3.
                            pageNo = position + 1;
                            query();
                        }
                    });
                }
                // Synced on every open because pageNo may have changed through last/next since the
                // popup was built.
                popupSelectPager.setCurrentPager(pageNo);
                if (popupSelectPager.isShowing()) {
                    popupSelectPager.onDismiss();
                } else {
                    popupSelectPager.show();
                }
                break;
            case R.id.btn_query:
                // The button stays disabled until getLogListSuccess or getLogListFailed re-enables
                // it. pageNo is reset so a new filter set starts from its first page.
                btnQuery.setEnabled(false);
                pageNo = 1;
                query();
                break;
        }
    }

    /**
     * isStart selects which text view receives the picked date. The dialog only writes the text,
     * and no query is sent until the user queries again.
     */
    private void showDatePickDialog(boolean isStart, Calendar calendar) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are 0-based, so month index 0 becomes 1. The unpadded
                        // string is parsed with the yyyy-MM-dd pattern and rewritten in
                        // date_format.
                        String dateString = TimeUtils.timeFormatNew(year + "-" + (month + 1) + "-" + dayOfMonth,
                                "yyyy-MM-dd", getString(R.string.date_format));
                        if (isStart) {
                            tvStartTime.setText(dateString);
                        } else {
                            tvEndTime.setText(dateString);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Public toggle for the filter panel, switching between the animated show and hide methods
     * below.
     */
    public void queryLayout() {
        if (linQuery.getVisibility() == View.VISIBLE) {
            hideQueryLayout();
        } else {
            showQueryLayout();
        }
    }

    private void getUserInfo() {
        if (userPresenter == null) {
            userPresenter = new UserPresenter(getActivity());
        }
        if (userRequest == null) {
            userRequest = new RequestUser();
        }
        // The request is reused. The department and page are set on every call, and only the row
        // count depends on whether the department's user count is known yet.
        userRequest.setDeptID(selectDepartment.getDeptID());
        userRequest.setPageNo(1);
        // countDataUser becomes nonzero after the first non-empty user response. From then on,
        // that row count is used for every later fetch, until another department is selected.
        if (countDataUser == 0) {
            userRequest.setRowCount(Constant.PAGER_NUM);
        } else {
            userRequest.setRowCount(countDataUser);
        }
        // The result arrives in getUserListSuccess or getUserListFailed, and the popup opens from
        // there.
        userPresenter.getUserList(userRequest, this);
    }

    private void showModuleInfo() {
        // The module list is built only on the first open. Its order is the popup order, and
        // position 0 is the "all" entry with id -1.
        if(operationModuleList.size()==0){
            operationModuleList.add(new SelectType(-1,getString(R.string.key_record_select_all)));
            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_SYS,getString(R.string.operation_log_type_sys)));
            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_BOX,
                    getString(R.string.operation_log_type_box)));
            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_KEY,
                    getString(R.string.operation_log_type_key)));
            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_GROUP,
                    getString(R.string.operation_log_type_group)));
            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_USER,
                    getString(R.string.operation_log_type_user)));
            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_TAKE_KEY_REASON,getString(R.string.operation_log_type_reason)));
            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_USER_KEY_PREMISSION,
                    getString(R.string.operation_log_type_key_premission)));
            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_USER_AUTHENTICATION,
                    getString(R.string.operation_log_type_authentication)));
            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_LOGIN_PASSWORD,
                    getString(R.string.operation_log_type_password)));
            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_USER_TEMP,
                    getString(R.string.operation_log_type_temp_user)));
            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_APPOINTMENT,
                    getString(R.string.operation_log_type_appointment)));
            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_APPROVAL,
                    getString(R.string.operation_log_type_approval)));
            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_NOTICE,
                    getString(R.string.operation_type_notice)));

            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_APPLY,
                    getString(R.string.operation_type_apply)));

            operationModuleList.add(new SelectType(RecordLog.OPERATE_LOG_TYPE_USER_GROUP,
                    getString(R.string.operation_type_user_group)));
        }
        // The popup is created once. Its listener reads operationModuleList at click time.
        if (popupSelectModuleList == null) {
            popupSelectModuleList = new PopupSelectList(getActivity(), linQuery).builder();
            popupSelectModuleList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position 0 stores -1 and shows the "all" label. Any other position stores
                    // that entry's module id, which shoTypeInfo later uses to choose the type
                    // entries.
                    if (position < operationModuleList.size()) {
                        if (position == 0) {
                            selectOperationModule = -1;
                            tvOperationModule.setText(getString(R.string.key_record_select_all));
                        }else {
                            selectOperationModule = operationModuleList.get(position).getSelectId();
                            tvOperationModule.setText(operationModuleList.get(position).getName());
                        }

                    }
                }
            });
        }

        selectTypes.clear();
        selectTypes.add(new SelectType(getString(R.string.key_record_select_all), "-1"));
        for (int i = 0; i < userList.size(); i++) {
            selectTypes.add(new SelectType(userList.get(i).getLoginName(), String.valueOf(userList.get(i).getLoginNo())));
        }
        popupSelectModuleList.setTitle(getString(R.string.record_log_operation_model));
        popupSelectModuleList.setData(operationModuleList);
        popupSelectModuleList.show();
    }

    private void shoTypeInfo() {
        // Rebuilt on every open from the module selected at that moment, so the type choices
        // follow the current module. Entry 0 is always "all" with id -1.
        operationTypeList.clear();
        operationTypeList.add(new SelectType(-1,getString(R.string.key_record_select_all)));
        // Each module branch adds the operation numbers valid for it. With no module chosen (-1),
        // the general set is offered, and a module matched by no branch gets only the "all" entry.
        if (selectOperationModule == RecordLog.OPERATE_LOG_TYPE_SYS) {
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_LOGIN, getString(R.string.operation_log_type_login)));
        } else if (selectOperationModule == RecordLog.OPERATE_LOG_TYPE_DEVICE_REGISTER) {
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_REGISTER, getString(R.string.operation_log_type_register)));
        } else if (selectOperationModule == RecordLog.OPERATE_LOG_TYPE_GROUP
                || selectOperationModule == RecordLog.OPERATE_LOG_TYPE_USER||
                selectOperationModule == RecordLog.OPERATE_LOG_TYPE_TAKE_KEY_REASON
                ||selectOperationModule ==RecordLog.OPERATE_LOG_TYPE_USER_AUTHENTICATION
                ||selectOperationModule ==RecordLog.OPERATE_LOG_TYPE_USER_GROUP
                ||selectOperationModule ==RecordLog.OPERATE_LOG_TYPE_DEPARTMENT) {
            // The group, user, reason, authentication, user-group and department modules share
            // add, update and delete.
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_ADD, getString(R.string.operation_log_type_add)));
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_UPDATA, getString(R.string.operation_log_type_updata)));
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_DELETE, getString(R.string.operation_log_type_delete)));
        } else if (selectOperationModule == RecordLog.OPERATE_LOG_TYPE_BOX || selectOperationModule == RecordLog.OPERATE_LOG_TYPE_KEY||
                selectOperationModule == RecordLog.OPERATE_LOG_TYPE_USER_KEY_PREMISSION) {
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_UPDATA, getString(R.string.operation_log_type_updata)));
        } else if (selectOperationModule == RecordLog.OPERATE_LOG_TYPE_LOGIN_PASSWORD) {
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_UPDATA, getString(R.string.operation_log_type_updata)));
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_RESET, getString(R.string.operation_log_type_reset)));
        } else if (selectOperationModule == RecordLog.OPERATE_LOG_TYPE_USER_TEMP||
                selectOperationModule == RecordLog.OPERATE_LOG_TYPE_APPOINTMENT) {
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_ADD, getString(R.string.operation_log_type_add)));
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_URGE, getString(R.string.operation_log_type_urge)));

        } else if (selectOperationModule == RecordLog.OPERATE_LOG_TYPE_APPROVAL
                ) {
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_PASS,
                    getString(R.string.operation_log_type_approval_pass)));
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_REFUSE,
                    getString(R.string.operation_log_type_approval_refuse)));

        }else if(selectOperationModule==-1){
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_LOGIN, getString(R.string.operation_log_type_login)));
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_ADD, getString(R.string.operation_log_type_add)));
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_DELETE, getString(R.string.operation_log_type_delete)));
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_UPDATA, getString(R.string.operation_log_type_updata)));
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_REGISTER, getString(R.string.operation_log_type_register)));
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_RESET, getString(R.string.operation_log_type_reset)));
        }
        // The user module gets one extra entry after the shared ones, so its popup shows "all"
        // plus four types.
        if(selectOperationModule==RecordLog.OPERATE_LOG_TYPE_USER){
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_TEM_USER_TO_, getString(R.string.temp_user_to_user_dep_title)));
        }
        if(selectOperationModule==RecordLog.OPERATE_LOG_TYPE_DEPARTMENT){
            operationTypeList.add(new SelectType(RecordLog.OPERATE_NO_DEPART_SWITCH, getString(R.string.dep_switch)));
        }
        // Created once. The listener indexes operationTypeList at click time, so it matches
        // whatever list was last built here.
        if (popupSelectTypeList == null) {
            popupSelectTypeList = new PopupSelectList(getActivity(), linQuery).builder();
            popupSelectTypeList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position 0 clears the type filter to -1, and other positions store that
                    // entry's operation number and show its name.
                    if (position < operationTypeList.size()) {
                        if (position == 0) {
                            selectOperationType = -1;
                            tvType.setText(getString(R.string.key_record_select_all));
                        } else {
                            selectOperationType = operationTypeList.get(position).getSelectId();
                            tvType.setText(operationTypeList.get(position).getName());

                        }

                    }
                }
            });
        }

        popupSelectTypeList.setTitle(getString(R.string.record_log_operation_type));
        popupSelectTypeList.setData(operationTypeList);
        popupSelectTypeList.show();
    }

    private void query() {
        try {
            // Created on the first query and reused for later ones.
            if (requestRecordLog == null) {
                requestRecordLog = new RequestRecordLog();
            }
            // Start and end dates get 00:00:00 and 23:59:59 so that both whole days fall in range.
            // They are then reparsed with date_and_time_format and written as "yyyy-MM-dd HH:mm",
            // which drops the seconds.
            requestRecordLog.setStartTime(TimeUtils.timeFormatNew(tvStartTime.getText()
                            .toString().trim() + " 00:00:00",
                    getString(R.string.date_and_time_format), "yyyy-MM-dd HH:mm"));
            requestRecordLog.setEndTime(TimeUtils.timeFormatNew(tvEndTime
                            .getText().toString().trim() + " 23:59:59",
                    getString(R.string.date_and_time_format), "yyyy-MM-dd HH:mm"));
            if (selectDepartment != null) {
                requestRecordLog.setDeptID(selectDepartment.getDeptID());
            }

            if (selectUser == null) {
                // An empty login number is sent when no user is selected, meaning all users of the
                // department.
                requestRecordLog.setLoginNo("");
            } else {
                requestRecordLog.setLoginNo(selectUser.getLoginNo());
            }
            requestRecordLog.setOperateType(selectOperationModule);
            requestRecordLog.setOperateNo(selectOperationType);
            requestRecordLog.setPageNo(pageNo);
            // The same PAGER_NUM is used to derive pageNoTotal from the returned count, so page
            // numbers and row counts stay consistent.
            requestRecordLog.setRowCount(Constant.PAGER_NUM);
            if (recordLogPresenter == null) {
                recordLogPresenter = new RecordLogPresenter(getActivity());
            }
            // The result comes back to getLogListSuccess or getLogListFailed on this fragment.
            recordLogPresenter.getRecordLog(requestRecordLog, this);
        } catch (Exception e) {
            Trace.e(TAG + e);
        }
    }

    /**
     * These methods act only on a real visibility change, so repeated calls don't restart the
     * animation. The animation is attached to the view before it is started.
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

    @Override
    public void getUserListSuccess(List<User> list) {
        // The user list is replaced, not appended. The popup listener below reads it at click
        // time.
        userList.clear();
        userList.addAll(list);
        if (popupSelectUserList == null) {
            popupSelectUserList = new PopupSelectList(getActivity(), linQuery).builder();
            popupSelectUserList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Popup rows are "all" followed by the users, so positions 0..size are valid,
                    // and position n selects userList entry n-1.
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
            // The first page tells the total count; refetch once with all rows if it exceeds one page
            if (countDataUser == 0 && (countDataUser = userList.get(0).getDataCount()) > Constant.PAGER_NUM) {
                // For example, if the first page reports a count of 45 and PAGER_NUM is smaller,
                // countDataUser becomes 45 and the refetch asks for 45 rows. That second response
                // goes to the else branch because countDataUser is already nonzero. A count that
                // fits in one page is still stored, and the popup opens at once.
                getUserInfo();
            } else {

                // Rebuilt from the fresh user list on each response. Index 0 is the "all" row,
                // which the listener above maps to no user filter.
                selectTypes.clear();
                selectTypes.add(new SelectType(getString(R.string.key_record_select_all), "-1"));
                for (int i = 0; i < userList.size(); i++) {
                    selectTypes.add(new SelectType(userList.get(i).getLoginName(), String.valueOf(userList.get(i).getLoginNo())));
                }
                popupSelectUserList.setTitle(getString(R.string.key_record_select_user));
                popupSelectUserList.setData(selectTypes);
                popupSelectUserList.show();
            }
        } else {
            // With no users, no popup opens and countDataUser keeps its value.
            new TSnackbarView(getActivity(), getString(R.string.user_size_null_hint), true);
        }
    }

    @Override
    public void getUserListFailed(String msg) {
        new TSnackbarView(getActivity(), msg, true);
    }

    @Override
    public void getDepartmentListSuccess(List<Department> list) {
        departmentList.clear();
        departmentList.addAll(list);
        // An empty list means the requested department has no entries to show, so only a hint
        // appears.
        if (departmentList.size() > 0) {
            if (popupSelectDepartList == null) {
                popupSelectDepartList = new PopupSelectDepartList(getActivity(), linQuery).builder();
                popupSelectDepartList.setOnConfirmClick(new ISelectDepartListener() {
                    @Override
                    public void getDepartMent(Department department, int position) {
                        // The confirm callback gives either a department object or null together
                        // with a position into departmentList. The position is used only when the
                        // object is null.
                        if (department != null) {
                            selectDepartment = department;
                        } else {
                            selectDepartment = departmentList.get(position);
                        }
                        // The user count belongs to the old department, so it is cleared and the
                        // next user fetch learns the new department's count again.
                        countDataUser = 0;
                        tvDepart.setText(selectDepartment.getDeptName());
                    }
                });
                // Moving into a child or back sends another department request. Its result returns
                // here, where the same popup gets the new list through setData.
                popupSelectDepartList.setOnSelectChildAndBackClick(new ISelectDepartListener() {
                    @Override
                    public void getDepartMent(Department department, int position) {
                        departmentPresenter.getDepart(new RequestDepartment
                                (department.getDeptID(), App.getInstances().getDomainNoInteger()), RecordLogFragment.this);
                    }
                });
            }

            popupSelectDepartList.setData(departmentList);
            popupSelectDepartList.show();
        } else {
            new TSnackbarView(getActivity(), getString(R.string.get_depart_no_child_error_hint), true);
        }
    }

    @Override
    public void getDepartmentListFailed(String msg) {
        new TSnackbarView(getActivity(), msg, true);
    }

    @Override
    public void getLogListSuccess(List<RecordLog> list) {
        // Re-enabled on both success and failure, ending the lockout started by the query button.
        btnQuery.setEnabled(true);
        recordLogs.clear();
        recordLogs.addAll(list);
        // An empty page clears the list, resets the page total and hides the pager. A hint is
        // shown.
        if (recordLogs.size() > 0) {
            linPagerDown.setVisibility(View.VISIBLE);
            // Every record carries the total count, and the first one is read.
            numTotal = recordLogs.get(0).getDataCount();
            int lastPageNoTotal = pageNoTotal;
            // This is ceiling division. If PAGER_NUM were 20, a count of 45 gives 2 full pages
            // plus a remainder of 5, so 3 pages.
            pageNoTotal = numTotal / (Constant.PAGER_NUM);
            if (numTotal % (Constant.PAGER_NUM) > 0) {
                pageNoTotal = pageNoTotal + 1;
            }
            // The page popup is built for a fixed page count. When the total changes it is
            // dismissed if open and dropped, so the next open rebuilds it.
            if (popupSelectPager != null && pageNoTotal != lastPageNoTotal) {
                if (popupSelectPager.isShowing()) {
                    popupSelectPager.onDismiss();
                }
                popupSelectPager = null;
            }
            // Shows the current page over the total, such as "2/3".
            tvPagerNum.setText(pageNo + "/" + pageNoTotal);
            // A successful non-empty result closes the filter panel directly, without the exit
            // animation used by hideQueryLayout.
            linQuery.setVisibility(View.GONE);
            recordLogAdapter.setKeyRecordList(recordLogs);
            recyLogRecord.scrollToPosition(0);
        } else {
            pageNoTotal = 0;
            linPagerDown.setVisibility(View.GONE);
            recordLogAdapter.setKeyRecordList(recordLogs);
            new TSnackbarView(getActivity(), getString(R.string.record_log_size_null_hint), true);
        }
    }

    @Override
    public void getLogListFailed(String msg) {
        // On failure the current rows, pageNo and pageNoTotal stay as they were. Only the message
        // is shown.
        new TSnackbarView(getActivity(), msg, true);
        btnQuery.setEnabled(true);
    }
}
