/*
 * Lets a user filter key usage records and page through them, then open one record in a details
 * screen. The fragment builds a record request from the selected department, user, box and key,
 * the date range and two flags, sends it through RecordKeyPresenter, and shows the returned page
 * in a RecyclerView. It implements the presenter callbacks itself: user, key, box and department
 * lookups answer by filling a list field and opening a selection popup whose choice writes back
 * into the select* fields that query() reads. User, key and box lookups fetch one page first, read
 * the total from the first item's data count and, if that total exceeds a page, fetch again with
 * the row count raised to it. Record replies set pageNoTotal, which the previous and next buttons
 * and the page picker use to bound their calls to query(); initEventAndData must run first, since
 * it creates the adapter, the login, the animations and the calendar.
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
import android.widget.RelativeLayout;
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
import com.daltario.cloudkeyboxmanagement.entity.RecordKey;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.RequestDepartment;
import com.daltario.cloudkeyboxmanagement.entity.RequestKey;
import com.daltario.cloudkeyboxmanagement.entity.RequestKeyRecord;
import com.daltario.cloudkeyboxmanagement.entity.RequestUser;
import com.daltario.cloudkeyboxmanagement.entity.SelectType;
import com.daltario.cloudkeyboxmanagement.entity.User;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.RecordKeyDetailsActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.BoxPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.DepartmentPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.KeyPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.RecordKeyPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.UserPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetBoxListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetDepartmentListListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetKeyListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetKeyRecordListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetUserListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.adapter.RecordKeyAdapter;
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
 * <pre>
 *     desc   : 钥匙使用记录查询页面
 * </pre>
 */
public class RecordKeyFragment extends BaseFragment implements IOnItemClickListener ,IGetKeyRecordListResultListener ,
        IGetUserListResultListener ,IGetKeyListResultListener ,IGetBoxListResultListener,IGetDepartmentListListener{
    private static final String TAG = "RecordKeyFragment";
    @BindView(R.id.recy_key_record)
    RecyclerView recyKeyRecord;
    @BindView(R.id.btn_query)
    Button btnQuery;
    @BindView(R.id.tv_depart)
    TextView tvDepart;
    @BindView(R.id.rela_depart )
    RelativeLayout relaDepart;
    @BindView(R.id.iv_depart_arrow)
    ImageView ivDepartArrow;
    @BindView(R.id.rela_user)
    RelativeLayout relaUser;
    @BindView(R.id.tv_key_box)
    TextView tvKeyBox;
    @BindView(R.id.rela_key_box)
    RelativeLayout relaKeyBox;
    @BindView(R.id.tv_key)
    TextView tvKey;
    @BindView(R.id.rela_key)
    RelativeLayout relaKey;
    /**
     * Query form panel: its visibility is toggled by showQueryLayout and hideQueryLayout, and it
     * is the anchor view for every selection popup except the page picker.
     */
    @BindView(R.id.ll_query)
    ScrollView linQuery;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.iv_user_arrow)
    ImageView ivUserArrow;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_abnormal)
    TextView tvAbnormal;
    @BindView(R.id.rela_abnormal)
    RelativeLayout rela_abnormal;
    /**
     * Anchor view for the page picker popup, and the clickable area that opens it.
     */
    @BindView(R.id.lin_select_pager)
    LinearLayout linSelectPager;
    @BindView(R.id.tv_pager_num)
    TextView tvPagerNum;
    @BindView(R.id.lin_pager_down)
    LinearLayout linPagerDown;
    @BindView(R.id.tv_key_return)
    TextView tvKeyReturn;
    @BindView(R.id.rela_key_return)
    RelativeLayout relaKeyReturn;
    /**
     * Loaded in initEventAndData and reused by each show or hide, so they stay null until then.
     */
    private Animation animationStandByExit;
    private Animation animationStandByEnter;

    /**
     * One-based page number sent with every record query; it is reset to 1 by the query button and
     * when a reply comes back empty.
     */
    private int pageNo = 1;//查询记录列表分页时的页号
    /**
     * Zero means no results are shown; it is set by ceiling division of the record total in
     * getKeyRecordListSuccess and bounds the previous, next and page picker actions.
     */
    private int pageNoTotal = 0;//：查询历史使用记录的总计页数
    /**
     * Replaced by reference with each record reply, so it holds the same list the adapter shows
     * and onItemClick can index it by adapter position.
     */
    private List<RecordKey> keyRecords = new ArrayList<>();//查询钥匙历史记录
    private RecordKeyAdapter keyRecordAdapter;//钥匙记录列表适配器
    private LinearLayoutManager layoutManager;
    private List<Department> departmentList = new ArrayList<>();//查询子部门时候返回的数据，可能是查询当前用户的部门，也可能是选择部门时，查询选择部门的数据
    private List<Box> boxList = new ArrayList<>();//查询机柜信息时返回的数据
    private List<Key> keyList = new ArrayList<>();//查询钥匙时返回的数据
    private List<User> userList = new ArrayList<>();//查询用户时返回的数据
    private Login login;//当前登录用户的信息，这里主要用的是他，当前登录部门信息
    private PopupSelectDepartList popupSelectDepartList;//所有部门选择框
    private List<SelectType> abnormalList = new ArrayList<>();//选择异常数据时，的选择对象列表
    private List<SelectType> keyNoReturnList = new ArrayList<>();//选择是否是未归还的按钮列表
    private PopupSelectList popupSelectAbnormalList,popupSelectKeyNoReturnList;//异常数据选择框,是否是未归还的选择框
    private PopupSelectList popupSelectUserList,popupSelectKeyList,popupSelectBoxList;//用户，钥匙，机柜选择框
    /**
     * Shared by the user, key and box popups; it is cleared and rebuilt before each popup is
     * shown, with entry 0 standing for all items and value "-1".
     */
    private List<SelectType> selectTypes = new ArrayList<>();//返回数据时，根据不同类型的对象，转换成用于选择框的对象
    /**
     * getKeyInfo resets it to 1 on every call, so key lookups always start from the first page.
     */
    private int keyPageNo = 1;//钥匙的分页数据
    private PopupSelectPager popupSelectPager;//分页框
    /**
     * Set by the abnormal-data popup (true for any choice but the first) and sent with every
     * record query.
     */
    private boolean errDataFlag = false;//是否查询异常数据
    /**
     * Set by the not-returned popup the same way and sent with every record query.
     */
    private boolean notReturnFlag = false;//是否查询未归还钥匙
    /**
     * Null means no user filter; it is filled when the user picks someone or when the login is
     * restricted to its own records.
     */
    private User selectUser;//选择的用户
    private Key selectKey;//选择的钥匙
    /**
     * Starts as the login's own department and is replaced by the department popup; user and box
     * lookups take their department id from it.
     */
    private Department selectDepartment;//选择时的本级部门
    /**
     * Null means no box filter; a box must be chosen before the key popup can open, and changing
     * it clears selectKey.
     */
    private Box selectBox;//选择的机柜
    private RecordKeyPresenter recordKeyPresenter;//钥匙历史记录
    private UserPresenter userPresenter;//用户操作管理
    private KeyPresenter keyPresenter;//钥匙操作管理
    private BoxPresenter boxPresenter;//机柜操作管理
    private DepartmentPresenter departmentPresenter;//部门操作管理
    private RequestUser userRequest;//进行用户查询时的对象
    private RequestKeyRecord requestKeyRecord;//查询钥匙历史记录时对象
    private RequestKey keyRequest;//查询钥匙时对象
    private Request boxRequest;//查询机柜时的对象
    /**
     * Record total read from the first record of the latest non-empty reply, used to derive
     * pageNoTotal.
     */
    private int numTotal;
    /**
     * Created at the end of initEventAndData and reseeded from the shown date before each date
     * picker opens.
     */
    private Calendar calendar;//时间对象
    /**
     * Zero means the department's user total is not yet known; once set it becomes the row count
     * of the follow-up request.
     */
    private int countDataUser = 0;//查询用户时，如果一页查询不完，自动查询所有的用户信息
    private int countDataKey = 0;//查询钥匙时，如果一页查询不完，自动查询所有的钥匙信息
    private int countDatabox = 0;//查询机柜时，如果一页查询不完，自动查询所有的机柜信息

    @Override
    protected int getLayout() {
        // Domain numbers 3 and 4 inflate a different layout; since every view below is bound by
        // ButterKnife, that layout has to provide the same ids.
        if(App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4 ){
            return R.layout.fragment_record_key_longest;
        }else{
            return R.layout.fragment_record_key;
        }
    }

    @Override
    protected void initEventAndData() {
        // The click listener and record data go to this inner adapter, while the RecyclerView
        // shows it through the animation wrapper set a few lines below.
        keyRecordAdapter = new RecordKeyAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyKeyRecord.setAdapter(keyRecordAdapter);
        recyKeyRecord.setLayoutManager(layoutManager);
        keyRecordAdapter.setOnItemClickListener(this);

        // Replaces the adapter set above; setFirstOnly(false) replays the scale-in animation each
        // time an item is bound, not just on its first appearance.
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(keyRecordAdapter);
        animationAdapter.setDuration(1500);
        animationAdapter.setFirstOnly(false);
        animationAdapter.setInterpolator(new OvershootInterpolator());
        recyKeyRecord.setAdapter(animationAdapter);

        // The login's department becomes the default filter, so user and box lookups have a
        // department id before any department is chosen.
        login = DataUtils.getInstances().getLogin();
        if(login != null){
            tvDepart.setText(login.getDeptName());
            selectDepartment = new Department(login.getDeptID(),login.getDeptName());
        }
        animationStandByExit = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_query_exit);
        animationStandByEnter = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_query_enter);

        //判断用户是否只能查看本人数据
        if(login.getLoginRole() == 0 || login.getLoginType() == 0 ||
                (login.getLoginRole() == 2 && login.getRoleGroupType() == 1 ) ||
                (login.getLoginRole() == 2 && login.getRoleGroupType() != 1 && !ToolsUtils.isHavePremission(new int[] {10}))){
            // Restricted logins (role 0, login type 0, role 2 with group type 1, or role 2 without
            // permission 10) are fixed to their own login number; hiding the user arrow is the
            // flag the user click handler checks to refuse changes.
            selectUser = new User();
            selectUser.setLoginNo(login.getLoginNo() + "");
            tvUser.setText(login.getLoginName() + "");
            tvDepart.setText(login.getDeptName() + "");
            ivUserArrow.setVisibility(View.INVISIBLE);
        }

        // The end date is today; login type 0 starts 180 days back and queries at once with the
        // form hidden, other logins start 30 days back and wait for the query button.
        tvEndTime.setText(TimeUtils.currentDateAndTim(getString(R.string.date_format)));
        if(login.getLoginType() == 0 ) {//登录类型为0时默认查询180天以内的记录并直接查询
            tvStartTime.setText(TimeUtils.getPastDate(180,getString(R.string.date_format)));
            hideQueryLayout();
            query();
        }else {
            tvStartTime.setText(TimeUtils.getPastDate(30,getString(R.string.date_format)));
        }
        // Created only here, so the date picker clicks depend on initEventAndData having finished.
        calendar = Calendar.getInstance();
    }

    /**
     * Sends the tapped record to RecordKeyDetailsActivity under the extra key "RecordKey";
     * position indexes keyRecords, and any exception, such as an index out of range, is only
     * logged.
     */
    @Override
    public void onItemClick(View view, int position) {
        try{
            Intent intent = new Intent(getActivity(), RecordKeyDetailsActivity.class);
            intent.putExtra("RecordKey",keyRecords.get(position));
            getActivity().startActivity(intent);
        }catch (Exception e){
            Trace.e(TAG + e);
        }
    }


    @OnClick({R.id.btn_query, R.id.rela_depart, R.id.rela_user, R.id.rela_end_time
            ,R.id.rela_start_time,R.id.rela_next,R.id.rela_last,R.id.rela_key_box,R.id.rela_key,
            R.id.lin_select_pager,R.id.rela_abnormal,R.id.rela_key_return,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_query://点击进行查询
                // The button stays disabled until getKeyRecordListSuccess or
                // getKeyRecordListFailed re-enables it, and the page goes back to 1 so a new
                // filter starts from its first page.
                btnQuery.setEnabled(false);
                pageNo = 1;
                query();
                break;
            case R.id.rela_depart://部门选择
                if(login.getLoginType() == 0){ // 登录类型为0时不能选择部门
                    return;
                }
                if(departmentPresenter == null){
                    departmentPresenter = new DepartmentPresenter(getActivity());
                }
                // Always asks for the children of the login's department, not of the current
                // selection; the reply opens the popup in getDepartmentListSuccess.
                departmentPresenter.getDepart(new RequestDepartment(login.getDeptID(),App.getInstances().getDomainNoInteger()),this);
                break;
            case R.id.rela_user:  //用户选择
                // An invisible arrow means initEventAndData locked the filter to the login's own
                // user.
                if(ivUserArrow.getVisibility() == View.INVISIBLE){
                    //如果不能点击选择用户，那么就不需如此操作
                    return;
                }
                if(selectDepartment == null){
                    //选择部门不能为空，必须在选择部门后才可以选择用户
                    return;
                }
                // Clearing the count makes getUserListSuccess read the total again for the
                // currently selected department.
                countDataUser = 0;
                getUserInfo();
                break;

            case R.id.rela_key_box://选择钥匙所在的机柜
                // Unlike the user and key cases, countDatabox is kept between opens, so later box
                // lookups request the row count learned on the first one.
                getBoxInfo();
                break;
            case R.id.rela_key: //选择钥匙
                // Keys are looked up by box id, so a box has to be selected first; otherwise a
                // hint is shown and nothing is requested.
                if(selectBox == null){
                    new TSnackbarView(getActivity(),getString(R.string.select_key_error_hint),true);
                    return;
                }
                countDataKey = 0;
                getKeyInfo();
                break;
            case R.id.rela_end_time://点击结束时间
                // Seeding the calendar from the shown date makes the picker open on the current
                // end date; the start date case below works the same way.
                calendar.setTimeInMillis(TimeUtils.stringDateToMillisecond(tvEndTime.getText().toString().trim(),getString(R.string.date_format)));
                showDatePickDialog(false,calendar);
                break;
            case R.id.rela_start_time://点击开始时间
                calendar.setTimeInMillis(TimeUtils.stringDateToMillisecond(tvStartTime.getText().toString().trim(),getString(R.string.date_format)));
                showDatePickDialog(true,calendar);
                break;
            case R.id.rela_last:
                // Moves back one page only while above page 1, so the page number cannot drop
                // below 1.
                if(pageNo > 1){
                    pageNo -= 1;
                    query();
                }
                break;
            case R.id.rela_next:
                // Moves forward only while below pageNoTotal; with no results pageNoTotal is 0 and
                // nothing happens.
                if(pageNo < pageNoTotal){
                    pageNo += 1;
                    query();
                }
                break;
            case R.id.rela_abnormal://选择是否是异常数据
                showAbnormalDialog();
                break;
            case R.id.rela_key_return://选择钥匙是否未归还
                showKeyNoReturnDialog();
                break;
            case R.id.lin_select_pager://选择查询的页面
                // The picker is pointless for zero or one page, so it is not opened.
                if(pageNoTotal <= 1){
                    return;
                }
                // The picker is built for a fixed page count, so it is reused until
                // getKeyRecordListSuccess drops it after the total changes; a zero-based pick of 2
                // queries page 3.
                if(popupSelectPager == null){
                    popupSelectPager = new PopupSelectPager(getActivity(),linSelectPager).builder(pageNoTotal);
                    popupSelectPager.setOnConfirmClick(new IOnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            pageNo = position + 1;
                            query();
                        }
                    });
                }
                // Marks the current page in the picker, then toggles it: a second tap closes an
                // open picker.
                popupSelectPager.setCurrentPager(pageNo);
                if(popupSelectPager.isShowing()){
                    popupSelectPager.onDismiss();
                }else {
                    popupSelectPager.show();
                }
                break;
        }
    }

    /**
     * 展开或隐藏查询页面
     */
    public void queryLayout(){
        // Public toggle for the query panel, delegating to the show and hide methods, which each
        // do nothing if the panel is already in that state.
        if(linQuery.getVisibility() == View.VISIBLE){
            hideQueryLayout();
        }else {
            showQueryLayout();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(){
        if(userPresenter == null){
            userPresenter = new UserPresenter(getActivity());
        }
        if(userRequest == null){
            userRequest = new RequestUser();
        }
        // Always requests page 1 with an empty login name; the department comes from
        // selectDepartment, whose null check sits in the click handler.
        userRequest.setDeptID(selectDepartment.getDeptID());
        userRequest.setPageNo(1);
        userRequest.setLoginName("");

        // The first call asks for one page; getUserListSuccess then stores the department's total
        // and calls again with it when it exceeds a page.
        if(countDataUser == 0){
            userRequest.setRowCount(Constant.PAGER_NUM);
        }else {
            userRequest.setRowCount(countDataUser);
        }

        userPresenter.getUserList(userRequest,this);
    }

    /**
     * 获取机柜信息
     */
    private void getBoxInfo(){
        if(boxPresenter == null){
            boxPresenter = new BoxPresenter(getActivity());
        }
        if(boxRequest == null){
            boxRequest = new Request();
        }
        if(countDatabox > 0) {
            boxRequest.setRowCount(countDatabox);
        }else {
            boxRequest.setRowCount(Constant.PAGER_NUM);
        }
        boxRequest.setPageNo(1);
        // Boxes are listed for the selected department from page 1, with the row count chosen just
        // above.
        boxRequest.setDeptID(selectDepartment.getDeptID());
        boxPresenter.getBox(boxRequest,this);
    }
    /**
     * 获取钥匙信息
     */
    public void getKeyInfo(){
        // Keys are listed for the selected box from page 1, with one page of rows on the first
        // call and the learned total on the follow-up call from getKeyListSuccess.
        keyPageNo = 1;
        if(keyRequest == null){
            keyRequest = new RequestKey();
        }
        if(keyPresenter == null){
            keyPresenter = new KeyPresenter(getActivity());
        }

        keyRequest.setBoxID(selectBox.getBoxID());
        if(countDataKey == 0){
            keyRequest.setRowCount(Constant.PAGER_NUM);
        }else {
            keyRequest.setRowCount(countDataKey);
        }

        keyRequest.setPageNo(keyPageNo);
        keyPresenter.getKey(keyRequest,this);
    }

    /**
     * 显示异常数据选择框
     */
    private void showAbnormalDialog(){
        // Built once: entry 0 means all records and entry 1 abnormal ones; the popup listener maps
        // position 0 to false and any other position to true.
        if(abnormalList.size() == 0){
            abnormalList.add(new SelectType(getString(R.string.key_record_select_all),"-1"));
            abnormalList.add(new SelectType(getString(R.string.key_record_select_abnormal_position),"1"));
        }

        // Created once and kept, so the listener set here handles every later choice.
        if(popupSelectAbnormalList == null){
            popupSelectAbnormalList = new PopupSelectList(getActivity(),linQuery).builder();
            popupSelectAbnormalList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(position == 0){
                        errDataFlag = false;
                        tvAbnormal.setText(getString(R.string.key_record_select_all));
                    }else {
                        errDataFlag = true;
                        tvAbnormal.setText(getString(R.string.key_record_select_abnormal_position));
                    }
                }
            });
        }
        popupSelectAbnormalList.setTitle(getString(R.string.key_record_select_abnormal));
        popupSelectAbnormalList.setData(abnormalList);
        popupSelectAbnormalList.show();
    }

    /**
     * 显示未归还钥匙选择框
     */
    private void showKeyNoReturnDialog(){
        // Built once with the same layout as the abnormal list: entry 0 means all, any other
        // position turns on the not-returned filter.
        if(keyNoReturnList.size() == 0){
            keyNoReturnList.add(new SelectType(getString(R.string.key_record_select_all),"-1"));
            keyNoReturnList.add(new SelectType(getString(R.string.key_record_select_key_no_return),"1"));
        }

        if(popupSelectKeyNoReturnList == null){
            popupSelectKeyNoReturnList = new PopupSelectList(getActivity(),linQuery).builder();
            popupSelectKeyNoReturnList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(position == 0){
                        notReturnFlag = false;
                        tvKeyReturn.setText(getString(R.string.key_record_select_all));
                    }else {
                        notReturnFlag = true;
                        tvKeyReturn.setText(getString(R.string.key_record_select_key_no_return));
                    }
                }
            });
        }
        popupSelectKeyNoReturnList.setTitle(getString(R.string.key_record_select_key_return));
        popupSelectKeyNoReturnList.setData(keyNoReturnList);
        popupSelectKeyNoReturnList.show();
    }

    /**
     * 根据时间区段和用户、钥匙、所属部门进行钥匙使用情况查询
     */
    private void query(){
        // Builds the request from the form and the current page; any exception here is only
        // logged, and no reply callback follows it.
        try{
            if(requestKeyRecord == null){
                requestKeyRecord = new RequestKeyRecord();
            }
            // The shown dates hold only a day, so midnight is appended to the start and 23:59:59
            // to the end before parsing with date_and_time_format; the output pattern has no
            // seconds field, so the end is sent as 23:59.
            requestKeyRecord.setStartTime(TimeUtils.timeFormatNew(tvStartTime.getText().toString().trim() + " 00:00:00",getString(R.string.date_and_time_format),"yyyy-MM-dd HH:mm"));
            requestKeyRecord.setEndTime(TimeUtils.timeFormatNew(tvEndTime.getText().toString().trim() + " 23:59:59",getString(R.string.date_and_time_format),"yyyy-MM-dd HH:mm"));

            // Login type 0 ignores the department selection and sends a fixed department id per
            // domain number 0 to 4; for any other domain number the request keeps whatever id it
            // held before.
            if(login.getLoginType() == 0 ){//登录类型为0时，根据域号传递对应的部门ID
                if(App.getInstances().getDomainNoInteger() == 0){
                    requestKeyRecord.setDeptID(6302);
                }else if(App.getInstances().getDomainNoInteger() == 1){
                    requestKeyRecord.setDeptID(6345);
                }else if(App.getInstances().getDomainNoInteger() == 2){
                    requestKeyRecord.setDeptID(6346);
                }else if(App.getInstances().getDomainNoInteger() == 3){
                    requestKeyRecord.setDeptID(6423);
                }else if(App.getInstances().getDomainNoInteger() == 4 ){
                    requestKeyRecord.setDeptID(6592);
                }
            }else {
                // With no department selected the request keeps its earlier department id, since
                // requestKeyRecord is reused between queries.
                if(selectDepartment != null) {
                    requestKeyRecord.setDeptID(selectDepartment.getDeptID());
                }
            }


            // Missing selections are sent as an empty box number, key number 0 and an empty login
            // number.
            if(selectBox == null){
                requestKeyRecord.setBoxNo("");
            }else {
                requestKeyRecord.setBoxNo(selectBox.getBoxNo());
            }
            if(selectKey == null){
                requestKeyRecord.setKeyNo(0);
            }else {
                requestKeyRecord.setKeyNo(selectKey.getKeyNo());
            }
            if(selectUser == null){
                requestKeyRecord.setLoginNo("");
            }else {
                requestKeyRecord.setLoginNo(selectUser.getLoginNo());
            }
            requestKeyRecord.setErrDataFlag(errDataFlag);
            requestKeyRecord.setNotReturnFlag(notReturnFlag);

            // The row count is the same page size used to turn the reply total into pageNoTotal,
            // so the two must stay in step.
            requestKeyRecord.setPageNo(pageNo);
            requestKeyRecord.setRowCount(Constant.PAGER_NUM);
            // Created lazily; the reply arrives in getKeyRecordListSuccess or
            // getKeyRecordListFailed.
            if(recordKeyPresenter == null){
                recordKeyPresenter = new RecordKeyPresenter(getActivity());
            }
            recordKeyPresenter.getKeyRecord(requestKeyRecord,this);
        }catch (Exception e){
            Trace.e(TAG + e);
        }
    }

    private void showDateSelectDialog(){

    }

    /**
     * Opens a picker on the calendar's date; DatePicker months are zero-based, hence month+1, so
     * month index 2 with day 5 gives "-3-5", which is reparsed as yyyy-MM-dd and reformatted with
     * date_format; start and end are not checked against each other.
     */
    private void showDatePickDialog(final boolean isStart,Calendar calendar){
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String dateTemp = TimeUtils.timeFormatNew(year + "-" + (month+1) + "-" + day , "yyyy-MM-dd", getString(R.string.date_format));
                if(isStart){
                    tvStartTime.setText(dateTemp);
                }else {
                    tvEndTime.setText(dateTemp);
                }
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 显示查询布局并播放进入动画
     */
    public void showQueryLayout(){
        // Only acts when the panel is gone, so repeated calls do not replay the enter animation.
        if(linQuery.getVisibility() == View.GONE){
            linQuery.setVisibility(View.VISIBLE);
            linQuery.setAnimation(animationStandByEnter);
            animationStandByEnter.start();
        }
    }
    /**
     * 隐藏查询布局并播放退出动画
     */
    public void hideQueryLayout(){
        // Only acts when the panel is visible, so repeated calls do not replay the exit animation.
        if(linQuery.getVisibility() == View.VISIBLE){
            linQuery.setVisibility(View.GONE);
            linQuery.setAnimation(animationStandByExit);
            animationStandByExit.start();
        }
    }


    /**
     * Replaces userList, builds the popup once, and its listener maps position 0 to no user filter
     * and any other position to userList[position - 1], offset by the leading all entry.
     */
    @Override
    public void getUserListSuccess(List<User> results) {
        userList.clear();
        userList.addAll(results);
        if(popupSelectUserList == null){
            popupSelectUserList = new PopupSelectList(getActivity(),linQuery).builder();
            popupSelectUserList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position can be at most the list size because of the extra all entry, so
                    // position - 1 stays inside userList.
                    if(position <= userList.size()){
                        if(position == 0){
                            selectUser = null;
                            tvUser.setText(getString(R.string.key_record_select_all));
                        }else {
                            selectUser = userList.get(position - 1);
                            tvUser.setText(selectUser.getLoginName());
                        }
                    }
                }
            });
        }

        if(userList.size() > 0){
            // Only the first non-empty reply sets countDataUser, from getDataCount on its first
            // item. If that total is larger than one page, the request is sent again with the row
            // count raised to the total, and the list is shown only when that reply arrives. The
            // count is cleared each time the user list is opened, so the total is read again for
            // the selected department.
            if(countDataUser == 0){//如果是第一次查用户，那么只要查询到一位用户，就可以看到查询到此部门下所有用户
                countDataUser = userList.get(0).getDataCount();
                if(countDataUser > Constant.PAGER_NUM){
                    //如果查询到此部门的数据超过一页，则查询所有的用户
                    getUserInfo();
                    return;
                }
            }

            // selectTypes is rebuilt here from the final reply, with the all entry first and each
            // user's login number as its value.
            selectTypes.clear();
            selectTypes.add(new SelectType(getString(R.string.key_record_select_all),"-1"));
            for(int i = 0;i<userList.size();i++){
                selectTypes.add(new SelectType(userList.get(i).getLoginName(),String.valueOf(userList.get(i).getLoginNo())));
            }
            popupSelectUserList.setTitle(getString(R.string.key_record_select_user));
            popupSelectUserList.setData(selectTypes);
            popupSelectUserList.show();
        }else {
            // An empty department gets a hint instead of an empty popup.
            new TSnackbarView(getActivity(),getString(R.string.user_size_null_hint),true);
        }
    }

    @Override
    public void getUserListFailed(String message) {
        // Shows the presenter's message; no selection state is changed.
        new TSnackbarView(getActivity(),message,true);
    }

    /**
     * The parameter shadows the field, which is why the body uses RecordKeyFragment.this.keyList
     * throughout; the popup listener maps position 0 to no key filter and any other position to
     * keyList[position - 1].
     */
    @Override
    public void getKeyListSuccess(List<Key> keyList) {
        this.keyList.clear();
        this.keyList.addAll(keyList);
        if(popupSelectKeyList == null){
            popupSelectKeyList = new PopupSelectList(getActivity(),linQuery).builder();
            popupSelectKeyList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(position <= RecordKeyFragment.this.keyList.size()){
                        if(position == 0){
                            selectKey = null;
                            tvKey.setText(getString(R.string.key_record_select_all));
                        }else {
                            selectKey = RecordKeyFragment.this.keyList.get(position - 1);
                            tvKey.setText(selectKey.getKeyName());
                        }
                    }
                }
            });
        }

        if(RecordKeyFragment.this.keyList.size() > 0){
            // Same two-step fetch as users: if a page held 10 rows and the first reply reported 25
            // keys, a second request for 25 rows from page 1 is sent and only its reply fills the
            // popup.
            if(countDataKey == 0){ //如果是第一次查钥匙，那么只要查询到一把钥匙，就可以看到查询到此钥匙所在的机柜下的所有钥匙
                countDataKey = RecordKeyFragment.this.keyList.get(0).getDataCount();
                if(countDataKey > Constant.PAGER_NUM){
                    //如果查询到此钥匙的数据超过一页，则查询所有的钥匙
                    getKeyInfo();
                    return;
                }
            }

            // Entries carry each key's number as their value, after the leading all entry.
            selectTypes.clear();
            selectTypes.add(new SelectType(getString(R.string.key_record_select_all),"-1"));
            for(int i = 0;i<RecordKeyFragment.this.keyList.size();i++){
                selectTypes.add(new SelectType(RecordKeyFragment.this.keyList.get(i).getKeyName(),String.valueOf(RecordKeyFragment.this.keyList.get(i).getKeyNo())));
            }
            popupSelectKeyList.setTitle(getString(R.string.key_record_select_key));
            popupSelectKeyList.setData(selectTypes);
            popupSelectKeyList.show();
        }else {
            // A box without keys gets a hint instead of an empty popup.
            new TSnackbarView(getActivity(),getString(R.string.key_size_null_hint),true);
        }
    }

    @Override
    public void getKeyListFailed(String message) {
        // Shows the presenter's message; the key selection is left as it was.
        new TSnackbarView(getActivity(),message,true);
    }

    /**
     * Replaces boxList and builds the popup once; the listener maps position 0 to no box filter
     * and any other position to boxList[position - 1].
     */
    @Override
    public void getBoxListSuccess(List<Box> boxList) {
        this.boxList.clear();
        this.boxList.addAll(boxList);

        if(popupSelectBoxList == null){
            popupSelectBoxList = new PopupSelectList(getActivity(),linQuery).builder();
            popupSelectBoxList.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(position <= RecordKeyFragment.this.boxList.size()){
                        if(position == 0){
                            selectBox = null;
                            tvKeyBox.setText(getString(R.string.key_record_select_all));
                            // Any box choice also clears the key, because the chosen key belonged
                            // to the previous box.
                            selectKey = null;
                            tvKey.setText(getString(R.string.key_record_select_all));
                        }else {
                            selectBox = RecordKeyFragment.this.boxList.get(position - 1);
                            tvKeyBox.setText(selectBox.getBoxName());
                            selectKey = null;
                            tvKey.setText(getString(R.string.key_record_select_all));
                        }
                    }
                }
            });
        }

        if(RecordKeyFragment.this.boxList.size() > 0){
            if(countDatabox == 0 ){//如果是第一次查机柜，根据返回的总数判断是否需要查询所有机柜
                // Same two-step fetch as users and keys, using the total from the first box of the
                // reply.
                countDatabox = RecordKeyFragment.this.boxList.get(0).getDataCount();
                if(countDatabox > Constant.PAGER_NUM){
                    //如果查询到此机柜的数据超过一页，则查询所有的机柜
                    getBoxInfo();
                    return;
                }
            }

            selectTypes.clear();
            selectTypes.add(new SelectType(getString(R.string.key_record_select_all),"-1"));
            for(int i = 0;i<RecordKeyFragment.this.boxList.size();i++){
                // Entries carry each box's number, which query() later sends as the box filter.
                selectTypes.add(new SelectType(RecordKeyFragment.this.boxList.get(i).getBoxName(),RecordKeyFragment.this.boxList.get(i).getBoxNo()));
            }
            popupSelectBoxList.setTitle(getString(R.string.key_record_select_key_box));
            popupSelectBoxList.setData(selectTypes);
            popupSelectBoxList.show();
        }else {
            // A department without boxes gets a hint instead of an empty popup.
            new TSnackbarView(getActivity(),getString(R.string.box_size_null_hint),true);
        }
    }

    @Override
    public void getBoxListFailed(String message) {
        // Shows the presenter's message; the box selection is left as it was.
        new TSnackbarView(getActivity(),message,true);
    }

    /**
     * Handles both the first department lookup and each drill-down: the popup is built once and
     * setData replaces its contents. Confirming takes the department passed back or, if that is
     * null, departmentList[position]; drilling into a child asks for its children, whose reply
     * comes back into this method.
     */
    @Override
    public void getDepartmentListSuccess(List<Department> results) {
        departmentList.clear();
        departmentList.addAll(results);
        if(departmentList.size() > 0){
            if(popupSelectDepartList == null){
                popupSelectDepartList = new PopupSelectDepartList(getActivity(),linQuery).builder();
                popupSelectDepartList.setOnConfirmClick(new ISelectDepartListener() {
                    @Override
                    public void getDepartMent(Department department, int position) {
                        if(department != null){
                            selectDepartment = department;
                        }else {
                            selectDepartment = departmentList.get(position);
                        }
                        tvDepart.setText(selectDepartment.getDeptName());
                    }
                });
                popupSelectDepartList.setOnSelectChildAndBackClick(new ISelectDepartListener() {
                    @Override
                    public void getDepartMent(Department department, int position) {
                        //根据所选的父级department 获取子级department
                        departmentPresenter.getDepart(new RequestDepartment(department.getDeptID(),App.getInstances().getDomainNoInteger()),RecordKeyFragment.this);
                    }
                });
            }
            popupSelectDepartList.setData(departmentList);
            popupSelectDepartList.show();
        }else {
            // An empty reply, including a drill into a department without children, shows a hint
            // and leaves the popup's earlier data in place.
            new TSnackbarView(getActivity(),getString(R.string.get_depart_no_child_error_hint),true);
        }
    }

    @Override
    public void getDepartmentListFailed(String message) {
        // Shows the presenter's message; the department selection is left as it was.
        new TSnackbarView(getActivity(),message,true);
    }

    /**
     * keyRecords takes the reply list itself so onItemClick indexes what the adapter shows, and
     * the query button is re-enabled for either outcome.
     */
    @Override
    public void getKeyRecordListSuccess(List<RecordKey> recordKeys) {
        this.keyRecords = recordKeys;
        btnQuery.setEnabled(true);
        if(keyRecords.size() > 0){
            linPagerDown.setVisibility(View.VISIBLE);
            numTotal = keyRecords.get(0).getDataCount();
            int lastPageNoTotal = pageNoTotal;
            // Ceiling division of the total by the page size: a total of 25 with 10 rows per page
            // gives 25 / 10 = 2 with remainder 5, so 3 pages.
            pageNoTotal = numTotal / Constant.PAGER_NUM;
            if(numTotal % Constant.PAGER_NUM > 0){
                pageNoTotal++;
            }
            // The page picker is built for a fixed page count, so it is dropped when the total
            // changes and rebuilt on its next open.
            if(pageNoTotal != lastPageNoTotal){
                popupSelectPager = null;
            }
            // Shows the current page over the page total, then puts the list at the top and hides
            // the query form.
            tvPagerNum.setText(pageNo + "/" + pageNoTotal);
            keyRecordAdapter.setKeyRecordList(recordKeys);
            recyKeyRecord.scrollToPosition(0);
            hideQueryLayout();
        }else {
            // The adapter gets the empty list and paging resets to page 1 of 0, which disables the
            // next button and the page picker until a later reply has results.
            keyRecordAdapter.setKeyRecordList(keyRecords);
            pageNo = 1;
            pageNoTotal = 0;
            linPagerDown.setVisibility(View.GONE);
            new TSnackbarView(getActivity(),getString(R.string.record_key_size_null_hint),true);
        }
    }

    @Override
    public void getKeyRecordListFailed(String message) {
        // Re-enables the query button so the user can retry; the shown records and paging are left
        // unchanged.
        btnQuery.setEnabled(true);
        new TSnackbarView(getActivity(),message,true);
    }
}
