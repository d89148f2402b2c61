/*
 * Shows a paged list of abnormal key-box records and the filter panel used to query them: date
 * range, abnormal type, handling state, department and key box. Filter taps open popups or date
 * pickers that write the chosen values into fields and labels. query() builds a request from that
 * state plus pageNo and hands it to a presenter, which answers through the listener callbacks at
 * the end of the class. Those callbacks fill the list, compute the page total and re-enable the
 * query button. A long press switches the adapter into multiple-choice mode, and the hosting
 * TakeAndReturnKeyActivity shows or hides its handler buttons to match.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Box;
import com.daltario.cloudkeyboxmanagement.entity.Department;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.RequestDepartment;
import com.daltario.cloudkeyboxmanagement.entity.RequestMessage;
import com.daltario.cloudkeyboxmanagement.entity.RequestRecordAbnormal;
import com.daltario.cloudkeyboxmanagement.entity.SelectType;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.RecordAbnormalDetailsActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.TakeAndReturnKeyActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.BoxPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.DepartmentPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.RecordAbnormalPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.WarningPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetBoxListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetDepartmentListListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetRecordAbnormalResultListener;
import com.daltario.cloudkeyboxmanagement.ui.adapter.RecordAbnormalAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemLongClickListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISelectDepartListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.CustomDatePickerDialogFragment;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupSelectDepartList;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupSelectList;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupSelectPager;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each implemented listener interface is answered by this fragment: item clicks come from the
 * adapter, and box, department and record results come from the presenters once their requests
 * finish.
 */
public class RecordAbnormalFragment extends BaseFragment implements IOnItemClickListener, IOnItemLongClickListener, IGetBoxListResultListener, IGetDepartmentListListener, IGetRecordAbnormalResultListener {
    private static final String TAG = RecordAbnormalFragment.class.getSimpleName();

    RelativeLayout rela_abnormal;
    TextView tvAbnormal;
    RelativeLayout linPagerSelector;
    LinearLayout linPagerDown;
    LinearLayout linSelectPager;
    TextView tvPagerNum;
    Button btnQuery;
    RecyclerView recyRecordAbnormal;
    ScrollView scrollviewQuery;
    TextView tvHand;
    private PopupSelectList popupSelectAbnormalList;
    private PopupSelectList popupSelectHandlerAbnormalList;
    private PopupSelectList popupSelectBoxList;

    /**
     * pageNo is 1-based. pageNoTotal stays 0 until the first non-empty result, so the next-page
     * and page-picker taps do nothing before a query has succeeded.
     */
    private int pageNo = 1;
    private int pageNoTotal = 0;
    /**
     * Total row count reported by the server in the first record of the last non-empty result.
     */
    private int numTotal;
    private List<RecordAbnormal> recordAbnormalList = new ArrayList<>();
    private List<Department> departmentList = new ArrayList<>();
    private List<Box> boxList = new ArrayList<>();

    private RequestRecordAbnormal requestRecordAbnormal;
    private RequestMessage requestMessage;
    private RecordAbnormalAdapter recordAbnormalAdapter;
    private LinearLayoutManager layoutManager;
    Unbinder unbinder;
    private RecordAbnormalPresenter recordAbnormalPresenter;
    private DepartmentPresenter departmentPresenter;
    private BoxPresenter boxPresenter;
    private WarningPresenter warningPresenter;
    private List<SelectType> abnormalList = new ArrayList<>();
    private List<SelectType> abnormalHandList = new ArrayList<>();
    private List<SelectType> selectTypes = new ArrayList<>();


    /**
     * -1 means no filter on that field. The value is sent as-is in the request, and the "all"
     * entry at position 0 of each popup resets it to -1.
     */
    private int selectAbnormalType = -1;
    private int selectAbnormalHandType = -1;
    private Login login;
    /**
     * Milliseconds in one day: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    long day = 24 * 60 * 60 * 1000;

    TextView tvStartTime;
    TextView tvEndTime;
    private Calendar calendar;
    private Request boxRequest;
    TextView tvKeyBox;
    TextView tvDepart;
    private Box selectBox;
    private Department selectDepartment;
    private PopupSelectDepartList popupSelectDepartList;
    private PopupSelectPager popupSelectPager;

    private Bundle bundle;

    /**
     * Record id taken from the fragment arguments under "DataId"; it drives a single-record fetch
     * in showNoticationWarning.
     */
    private long dataId;


    private Animation animationStandByEnter, animationStandByExit;
    TextView btnSelector;
    TextView btnCancel;

    /**
     * 0 means the number of boxes in the selected department is not yet known. getBoxListSuccess
     * sets it from the first response, and a department change resets it to 0.
     */
    private int countDatabox = 0;
    /**
     * Selection value that the next select-all press applies to every row. It flips after each
     * press, and hideHand resets it to true.
     */
    private boolean currentSelected = true;

    @Override
    protected int getLayout() {
        // Domains 3 and 4 inflate a taller variant of the layout. Both layouts must provide every
        // view id that is bound and clicked in this class.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.fragment_record_abnormal_longest;
        }
        return R.layout.fragment_record_abnormal;
    }

    @Override
    protected void initEventAndData() {


        // The default date range runs from 30 days ago to today, written in the display date
        // format that query() later parses back.
        tvStartTime.setText(TimeUtils.getPastDate(30, getString(R.string.date_format)));
        tvEndTime.setText(TimeUtils.currentDateAndTim(getString(R.string.date_format)));

        recordAbnormalAdapter = new RecordAbnormalAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyRecordAbnormal.setAdapter(recordAbnormalAdapter);
        recyRecordAbnormal.setLayoutManager(layoutManager);
        recordAbnormalAdapter.setOnItemClickListener(this);
        recordAbnormalAdapter.setOnItemLongClickListener(this);

        // Without a login the department label and selectDepartment stay unset. query() then skips
        // the department, and the department and box taps depend on a login or a chosen
        // department.
        login = DataUtils.getInstances().getLogin();
        if (login != null) {
            tvDepart.setText(login.getDeptName());
            // The user's own department is the default filter until another one is picked in the
            // department popup.
            selectDepartment = new Department(login.getDeptID(), login.getDeptName());
        }
        boxRequest = new Request();
        animationStandByExit = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_query_exit);
        animationStandByEnter = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_query_enter);

        // When the fragment is opened with arguments, the single record named by DataId is fetched
        // at once instead of waiting for a query.
        bundle = getArguments();

        if (bundle != null) {
            dataId = bundle.getLong("DataId");
            showNoticationWarning(dataId);
        }


        // Shared by the start- and end-date pickers. Each tap reloads it from the label text
        // before a picker opens.
        calendar = Calendar.getInstance();
    }


    /**
     * Opens the custom date picker limited to dates from the epoch up to today's midnight. A
     * chosen date is only shown as a toast and does not change any filter.
     */
    private void showDatePickDialog() {
        CustomDatePickerDialogFragment datePikerDialog = new CustomDatePickerDialogFragment();
        datePikerDialog.setOnSelectedDateListener(new CustomDatePickerDialogFragment.OnSelectedDateListener() {
            @Override
            public void onSelectedDate(int yearOfYear, int monthOfYear, int dayOfMonth) {
                // Calendar months are zero-based, so 1 is added for display.
                Toast.makeText(getActivity(), yearOfYear + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日", Toast.LENGTH_SHORT).show();
            }
        });

        Bundle args = new Bundle();
        Calendar currendDate = Calendar.getInstance();
        currendDate.setTimeInMillis(System.currentTimeMillis());
        // Truncating to midnight makes today's date the upper bound regardless of the current time
        // of day.
        currendDate.set(Calendar.HOUR_OF_DAY, 0);
        currendDate.set(Calendar.MINUTE, 0);
        currendDate.set(Calendar.SECOND, 0);
        currendDate.set(Calendar.MILLISECOND, 0);

        args.putSerializable("datepicker_current_date", currendDate);

        long startTime = currendDate.getTimeInMillis() - day;
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(0);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(startTime);
        args.putSerializable("datepicker_start_date", startDate);
        args.putSerializable("datepicker_end_date", currendDate);

        datePikerDialog.setArguments(args);
        datePikerDialog.show(getActivity().getSupportFragmentManager(), CustomDatePickerDialogFragment.class.getSimpleName());

    }

    /**
     * Single click handler for every filter, pager and multi-select control. Each id is dispatched
     * to its own popup, picker or query action.
     */
    @OnClick({R.id.rela_abnormal, R.id.btn_query, R.id.rela_key_box, R.id.rela_depart, R.id.rela_start_time, R.id.rela_end_time, R.id.lin_select_pager,
            R.id.rela_last, R.id.rela_next, R.id.rela_hand, R.id.btn_selector, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                hideHand();
                break;
            case R.id.rela_abnormal:
                showAbnormalDialog();
                break;
            case R.id.rela_hand:
                showAbnormalHandDialog();
                break;
            case R.id.rela_key_box:
                getBoxInfo();
                break;
            case R.id.rela_depart:
                if (departmentPresenter == null) departmentPresenter = new DepartmentPresenter(getActivity());
                // The department tree is requested from the logged-in user's department, so the
                // popup opens at that node.
                departmentPresenter.getDepart(new RequestDepartment(login.getDeptID(), App.getInstances().getDomainNoInteger()), this);
                break;
            case R.id.rela_start_time:
                // The picker opens on the date currently shown in the label, parsed back from the
                // display format.
                calendar.setTimeInMillis(TimeUtils.stringDateToMillisecond(tvStartTime.getText().toString().trim(), getString(R.string.date_format)));
                showDatePickDialog(true, calendar);
                break;
            case R.id.rela_end_time:
                calendar.setTimeInMillis(TimeUtils.stringDateToMillisecond(tvEndTime.getText().toString().trim(), getString(R.string.date_format)));
                showDatePickDialog(false, calendar);
                break;
            case R.id.rela_last:
                // Previous and next are bounded by 1 and pageNoTotal. A tap at either end sends no
                // request.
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
                // With one page or none there is nothing to pick. The popup is built with the
                // page total known at that time and reused until a new result arrives.
                if (pageNoTotal <= 1) return;
                if (popupSelectPager == null) {
                    popupSelectPager = new PopupSelectPager(getActivity(), linSelectPager)
                            .builder(pageNoTotal);
                    popupSelectPager.setOnConfirmClick(new IOnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Popup positions are zero-based while pages start at 1: position 2
                            // loads page 3.
                            pageNo = position + 1;
                            query();
                        }
                    });
                }
                // The current page is set on every open, because the reused popup may have been
                // built while a different page was shown.
                popupSelectPager.setCurrentPager(pageNo);
                if (popupSelectPager.isShowing()) {
                    popupSelectPager.onDismiss();
                } else {
                    popupSelectPager.show();
                }
                break;

            case R.id.btn_selector:
                // The first press selects every row on the current page, the second clears them,
                // and so on. After each press the label names the action the next press will
                // perform.
                for (RecordAbnormal recordAbnormal : recordAbnormalList) {
                    recordAbnormal.setSelected(currentSelected);
                }
                recordAbnormalAdapter.notifyDataSetChanged();
                currentSelected = !currentSelected;
                if (currentSelected) {
                    btnSelector.setText(getString(R.string.pager_selector_all));
                } else {
                    btnSelector.setText(getString(R.string.pager_selector_not_all));
                }

                break;
            case R.id.btn_query:
                // Disabled until getRecordAbnormalSuccess or getRecordAbnormalFailed re-enables
                // it, so repeated taps cannot stack requests.
                btnQuery.setEnabled(false);
                // A new search always starts from the first page.
                pageNo = 1;
                query();
                break;

        }
    }

    /**
     * Toggles the filter panel, used by the hosting screen.
     */
    public void queryLayout() {
        if (scrollviewQuery.getVisibility() == View.VISIBLE) {
            hideQueryLayout();
        } else {
            showQueryLayout();
        }
    }

    private void showDatePickDialog(boolean isStart, Calendar calendar) {
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month is zero-based from the picker, so month 0 becomes 1. The "yyyy-MM-dd"
                // string is then reformatted into the display format the labels and query() use.
                String trim = year + "-" + (month + 1) + "-" + dayOfMonth;
                String time = TimeUtils.timeFormatNew(trim, "yyyy-MM-dd", getString(R.string.date_format));
                if (isStart) {
                    tvStartTime.setText(time);
                } else {
                    tvEndTime.setText(time);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Returns the fragment's own list, not a copy, so callers see and affect the rows the adapter
     * shows.
     */
    public List<RecordAbnormal> getRecordAbnormalList() {
        return recordAbnormalList;
    }

    /**
     * 获取钥匙柜
     */
    private void getBoxInfo() {
        // Once the box total is known, every box is fetched in one page of that size. Before that,
        // one default-sized page is requested, and its first row reports the total.
        if (boxPresenter == null) boxPresenter = new BoxPresenter(getActivity());
        if (countDatabox > 0) {
            boxRequest.setRowCount(countDatabox);
        } else {
            boxRequest.setRowCount(Constant.PAGER_NUM);
        }
        boxRequest.setPageNo(1);
        // Boxes are limited to the currently selected department.
        boxRequest.setDeptID(selectDepartment.getDeptID());
        boxPresenter.getBox(boxRequest, this);
    }


    /**
     * 点击选择
     */
    private void showAbnormalDialog() {
        // The option list is built once on first use. Position 0 is the "all" entry, and its
        // selection is handled separately in the confirm listener.
        if (abnormalList.size() == 0) {
            abnormalList.add(new SelectType(getString(R.string.key_record_select_all), "-1"));
            abnormalList.add(new SelectType(RecordAbnormal.WARNING_TYPE_ILLEGAL_OPEN_DOOR, getString(R.string.operation_device_illegals_open_door)));
            abnormalList.add(new SelectType(RecordAbnormal.WARNING_TYPE_OVER_TIME_CLOSE_DOOR, getString(R.string.operation_device_open_door_over_time)));

            abnormalList.add(new SelectType(RecordAbnormal.WARNING_TYPE_READ_LOGIN_ERROR, getString(R.string.warning_type__device_illegals_login)));
            abnormalList.add(new SelectType(RecordAbnormal.WARNING_TYPE_OPEN_DOOR_ERROR, getString(R.string.warning_type_illeagal_open_door)));
            abnormalList.add(new SelectType(RecordAbnormal.WARNING_TYPE_KEY_DISLOCATION_ERROR, getString(R.string.warning_type_dis)));
            abnormalList.add(new SelectType(RecordAbnormal.WARNING_TYPE_KEY_FOREIGN_ERROR, getString(R.string.warning_type_foreign)));
            abnormalList.add(new SelectType(RecordAbnormal.WARNING_TYPE_KEY_OVER_TIME_RETURN, getString(R.string.key_state_over_time)));
            abnormalList.add(new SelectType(RecordAbnormal.WARNING_TYPE_BOX_OFF_LINE, getString(R.string.operation_device_illegals_box_off_line)));
        }
        // The popup is built once and reused. Its listener reads abnormalList by the confirmed
        // position, so that list must keep the order it was given in.
        if (popupSelectAbnormalList == null) {
            popupSelectAbnormalList = new PopupSelectList(getActivity(), scrollviewQuery)
                    .builder();
            popupSelectAbnormalList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (position == 0) {
                        selectAbnormalType = -1;
                        tvAbnormal.setText(getString(R.string.key_record_select_all));
                    } else {
                        // Any non-zero position stores that entry's id as the type filter and
                        // shows its name.
                        selectAbnormalType = abnormalList.get(position).getSelectId();
                        tvAbnormal.setText(abnormalList.get(position).getName());
                    }
                }
            });
            popupSelectAbnormalList.setTitle(getString(R.string.record_abnormal_type));
            popupSelectAbnormalList.setData(abnormalList);
        }
        popupSelectAbnormalList.show();
    }

    private void showAbnormalHandDialog() {
        // Same pattern as the abnormal-type list: built once, with "all" at position 0 followed by
        // the three processing states.
        if (abnormalHandList.size() == 0) {
            abnormalHandList.add(new SelectType(getString(R.string.key_record_select_all), "-1"));
            abnormalHandList.add(new SelectType(RecordAbnormal.PROCESS_RESULT_NO, getString(R.string.item_record_abnormal_state_no)));
            abnormalHandList.add(new SelectType(RecordAbnormal.PROCESS_RESULT_ING, getString(R.string.item_record_abnormal_state_ing)));
            abnormalHandList.add(new SelectType(RecordAbnormal.PROCESS_RESULT_ED, getString(R.string.item_record_abnormal_state_ed)));
        }
        if (popupSelectHandlerAbnormalList == null) {
            popupSelectHandlerAbnormalList = new PopupSelectList(getActivity(), scrollviewQuery)
                    .builder();
            popupSelectHandlerAbnormalList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (position == 0) {
                        selectAbnormalHandType = -1;
                        tvHand.setText(getString(R.string.key_record_select_all));
                    } else {
                        // A non-zero position stores the processing-state id that query() sends as
                        // processResult.
                        selectAbnormalHandType = abnormalHandList.get(position).getSelectId();
                        tvHand.setText(abnormalHandList.get(position).getName());
                    }
                }
            });
            popupSelectHandlerAbnormalList.setTitle(getString(R.string.abnormal_hand));
            popupSelectHandlerAbnormalList.setData(abnormalHandList);
        }
        popupSelectHandlerAbnormalList.show();
    }

    /**
     * 查询数据
     */
    private void query() {

        // Rebuilds the filter fields from the current labels and selections on every call. Only
        // the request object itself is reused.
        try {
            if (requestRecordAbnormal == null) {
                requestRecordAbnormal = new RequestRecordAbnormal();
            }
            // The start date is padded to the start of its day and the end date to the end of its
            // day, so the whole end day is included. Both are reformatted to "yyyy-MM-dd HH:mm",
            // which drops the seconds.
            requestRecordAbnormal.setStartTime(TimeUtils.timeFormatNew(tvStartTime.getText().toString().trim() + " 00:00:00", getString(R.string.date_and_time_format), "yyyy-MM-dd HH:mm"));
            requestRecordAbnormal.setEndTime(TimeUtils.timeFormatNew(tvEndTime.getText().toString().trim() + " 23:59:59", getString(R.string.date_and_time_format), "yyyy-MM-dd HH:mm"));
            // With no department selected, the reused request keeps whatever department id it held
            // before.
            if (selectDepartment != null) {
                requestRecordAbnormal.setDeptID(selectDepartment.getDeptID());
            }
            // An empty box number asks for records from all boxes.
            if (selectBox == null) {
                requestRecordAbnormal.setBoxNo("");
            } else {
                requestRecordAbnormal.setBoxNo(selectBox.getBoxNo());
            }

            requestRecordAbnormal.setRecordType(selectAbnormalType);
            requestRecordAbnormal.setPageNo(pageNo);
            requestRecordAbnormal.setRowCount(Constant.PAGER_NUM);
            requestRecordAbnormal.setProcessResult(selectAbnormalHandType);
            // The presenter is created lazily and answers through the
            // IGetRecordAbnormalResultListener methods of this fragment.
            if (recordAbnormalPresenter == null)
                recordAbnormalPresenter = new RecordAbnormalPresenter(getActivity());
            recordAbnormalPresenter.getRecordAbnormal(requestRecordAbnormal, this);
        } catch (Exception e) {
            Trace.e(TAG + e);
        }
    }


    public void showQueryLayout() {

        // The visibility check makes the enter animation run only when the panel actually changes
        // from hidden to shown.
        if (scrollviewQuery.getVisibility() == View.GONE) {
            scrollviewQuery.setVisibility(View.VISIBLE);
            scrollviewQuery.setAnimation(animationStandByEnter);
            animationStandByEnter.start();
        }

    }

    public void hideQueryLayout() {
        // Mirrors showQueryLayout: the exit animation runs only when the panel was visible.
        if (scrollviewQuery.getVisibility() == View.VISIBLE) {
            scrollviewQuery.setVisibility(View.GONE);
            scrollviewQuery.setAnimation(animationStandByExit);
            animationStandByExit.start();
        }
    }


    /**
     * 按推送的数据ID请求异常记录
     *
     * @param dataId 异常记录数据ID
     */
    public void showNoticationWarning(long dataId) {

        // The filter panel is closed so the fetched record list is visible.
        hideQueryLayout();
        if (warningPresenter == null) warningPresenter = new WarningPresenter(getActivity());
        // One message object is reused across calls. Only its data id changes, and the result is
        // delivered to getRecordAbnormalSuccess like a normal query.
        if (requestMessage == null) requestMessage = new RequestMessage();
        requestMessage.setDataID(dataId);
        warningPresenter.getRecordIdAbnormal(requestMessage, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // In multiple-choice mode a tap toggles the row's selection and redraws only that row.
        // Otherwise the record opens in the detail screen with request code 0, handled in
        // onActivityResult.
        if (recordAbnormalAdapter.isMultipleChoice()) {
            if (recordAbnormalList.get(position).isSelected()) {
                recordAbnormalList.get(position).setSelected(false);
            } else {
                recordAbnormalList.get(position).setSelected(true);
            }
            recordAbnormalAdapter.notifyItemChanged(position);
        } else {
            Intent intent = new Intent(getActivity(), RecordAbnormalDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("RecordAbnormal", recordAbnormalList.get(position));
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        Log.w(TAG, "长按事件: Pos->" + position);

        // A long press does nothing while already in multiple-choice mode. Otherwise it toggles
        // the pressed row and enters that mode.
        if (recordAbnormalAdapter.isMultipleChoice()) {

        } else {
            if (recordAbnormalList.get(position).isSelected()) {
                recordAbnormalList.get(position).setSelected(false);
            } else {
                recordAbnormalList.get(position).setSelected(true);
            }
            // In multiple-choice mode the pager bar is replaced by the selector bar. The host
            // activity must be a TakeAndReturnKeyActivity, or the cast that follows fails.
            recordAbnormalAdapter.setMultipleChoice(true);
            recordAbnormalAdapter.notifyItemChanged(position);
            linPagerSelector.setVisibility(View.VISIBLE);
            linPagerDown.setVisibility(View.GONE);
            ((TakeAndReturnKeyActivity) getActivity()).showHandlerBtn();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 0 comes from onItemClick. An OK result from the detail screen reloads the
        // current page so changes there show in the list.
        switch (requestCode) {
            case 0:
                if (resultCode == getActivity().RESULT_OK) {
                    query();
                }
                break;
            default:
                break;

        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view. Views are bound afterwards and unbound in
        // onDestroyView so no view references survive.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Leaves multiple-choice mode: clears every selection, restores the select-all label and pager
     * bar, and asks the host activity to hide its handler buttons.
     */
    public void hideHand() {
        for (RecordAbnormal recordAbnormal : recordAbnormalList) {
            recordAbnormal.setSelected(false);
        }
        recordAbnormalAdapter.setMultipleChoice(false);
        recordAbnormalAdapter.notifyDataSetChanged();
        currentSelected = true;
        btnSelector.setText(getString(R.string.pager_selector_all));
        linPagerSelector.setVisibility(View.GONE);
        linPagerDown.setVisibility(View.VISIBLE);
        ((TakeAndReturnKeyActivity) getActivity()).hideHandlerBtn();
    }

    @Override
    public void getBoxListSuccess(List<Box> list) {
        // The list is replaced, not appended to, so the popup always reflects the latest response.
        boxList.clear();
        boxList.addAll(list);
        if (popupSelectBoxList == null) {
            popupSelectBoxList = new PopupSelectList(getActivity(), scrollviewQuery)
                    .builder();
            popupSelectBoxList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // selectTypes has an extra "all" entry at position 0, so box positions are
                    // shifted by one: position 3 selects boxList.get(2).
                    if (position > boxList.size()) return;
                    if (position == 0) {
                        selectBox = null;
                        tvKeyBox.setText(getString(R.string.key_record_select_all));
                    } else {
                        selectBox = boxList.get(position - 1);
                        tvKeyBox.setText(selectBox.getBoxName());
                    }
                }
            });
        }
        // The first response is fetched at the default page size and only used to learn the total
        // count. If that total exceeds one page, the request is sent again for that many rows and
        // this call returns without showing anything. For example, a total of 45 with a page size
        // of 20 triggers a second request for 45 rows, which then fills the list. countDatabox
        // keeps its value until the department changes, so later opens fetch every box in one page.
        if (boxList.size() > 0) {
            // first response only reports the total count; reload all boxes in one page if needed
            if (countDatabox == 0) {
                countDatabox = boxList.get(0).getDataCount();
                if (countDatabox > Constant.PAGER_NUM) {
                    getBoxInfo();
                    return;
                }
            }

            // The popup options are rebuilt from the fresh box list on every successful response,
            // with "all" first and then each box by name and number.
            selectTypes.clear();
            selectTypes.add(new SelectType(getString(R.string.key_record_select_all), "-1"));
            for (int i = 0; i < boxList.size(); i++) {
                selectTypes.add(new SelectType(boxList.get(i).getBoxName(), boxList.get(i).getBoxNo()));
            }
            popupSelectBoxList.setTitle(getString(R.string.key_record_select_key_box));
            popupSelectBoxList.setData(selectTypes);
            popupSelectBoxList.show();
        } else {
            // An empty response shows a hint and leaves the popup closed.
            new TSnackbarView(getActivity(), getString(R.string.box_size_null_hint), true);
        }
    }

    @Override
    public void getBoxListFailed(String code) {
        new TSnackbarView(getActivity(), code, true);
    }

    @Override
    public void getDepartmentListSuccess(List<Department> list) {
        // Each response replaces the list, whether it is the first load or a drill-down into a
        // child department.
        departmentList.clear();
        departmentList.addAll(list);
        if (departmentList.size() > 0) {
            if (popupSelectDepartList == null) {
                popupSelectDepartList = new PopupSelectDepartList(getActivity(), scrollviewQuery).builder();
                popupSelectDepartList.setOnConfirmClick(new ISelectDepartListener() {
                    @Override
                    public void getDepartMent(Department selectDepart, int position) {
                        // The listener may pass a department directly or only a position in
                        // departmentList. Choosing a department resets countDatabox so that
                        // department's box total is learned again.
                        if (selectDepart != null) {
                            selectDepartment = selectDepart;
                        } else {
                            selectDepartment = departmentList.get(position);
                        }
                        countDatabox = 0;
                        tvDepart.setText(selectDepartment.getDeptName());
                    }
                });
                // Drilling into a child or going back sends a new department request for that
                // node. Its result comes back through this method and refreshes the same popup.
                popupSelectDepartList.setOnSelectChildAndBackClick(new ISelectDepartListener() {
                    @Override
                    public void getDepartMent(Department selectDepart, int position) {
                        departmentPresenter.getDepart(new RequestDepartment(selectDepart.getDeptID(), App.getInstances().getDomainNoInteger()), RecordAbnormalFragment.this);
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
    public void getDepartmentListFailed(String code) {
        new TSnackbarView(getActivity(), code, true);
    }

    @Override
    public void getRecordAbnormalSuccess(List<RecordAbnormal> list) {
        // Re-enabled on every response, including an empty one.
        btnQuery.setEnabled(true);
        if (list.size() > 0) {
            linPagerDown.setVisibility(View.VISIBLE);
            // The total row count is read from the first record and divided by the page size,
            // rounding up. For example, 45 rows with a page size of 20 gives 2 with remainder 5,
            // so 3 pages.
            numTotal = list.get(0).getDataCount();
            pageNoTotal = numTotal / Constant.PAGER_NUM;
            if (numTotal % Constant.PAGER_NUM > 0) {
                pageNoTotal = pageNoTotal + 1;
            }
            tvPagerNum.setText(pageNo + "/" + pageNoTotal);
            // The page-picker popup is discarded so the next open builds it with the new page
            // total.
            popupSelectPager = null;
            hideQueryLayout();
            recyRecordAbnormal.scrollToPosition(0);
            // The list is reset to the top and its rows replaced. Multiple-choice mode is switched
            // off in the adapter, so any earlier selections are dropped.
            recordAbnormalList.clear();
            recordAbnormalList.addAll(list);
            recordAbnormalAdapter.setMultipleChoice(false);
            recordAbnormalAdapter.setKeyRecordList(recordAbnormalList);


        } else {
            // An empty result keeps the previous rows and page counters and only shows a hint.
            new TSnackbarView(getActivity(), getString(R.string.record_abnormal_size_null_hint), true);
        }

    }

    @Override
    public void getRecordAbnormalFailed(String code) {
        // Re-enabled so the user can retry. The server's message is shown as a snackbar.
        btnQuery.setEnabled(true);
        new TSnackbarView(getActivity(), code, true);
    }
}
