/*
 * Drives the main work screen, which shows either a paged grid of key-box groups with top counters
 * (used, free, reserved, overdue, warning) or, for one box, its keys in a two-page ViewPager
 * holding a graphical box view and a list. getBoxAndKeyInfo sends a query through the hosting
 * MainActivity's web socket, and setBoxList takes the reply message. setBoxList updates the
 * counters, asks MainPagerRecordTask for warning records (answered in onGetMainpagerDataSuccess),
 * and then either fills the grid or hands a single box to setKeyInfo. The shared fields selectBox,
 * countType and pageNo decide what each query asks for, and showBoxList resets the first two.
 * initEventAndData must run before any reply arrives, since it creates the request object and task
 * that setBoxList uses.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.work;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsScan;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.RequestMainPagerData;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveBox;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveMessage;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketSendMessage;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.model.MainPagerRecordTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.view.IGetMainPagerDataListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.MessageActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.scan.ScanQrcodeHuaweiActivity;
import com.daltario.cloudkeyboxmanagement.ui.adapter.BoxListAdapter;
import com.daltario.cloudkeyboxmanagement.ui.adapter.KeyBoxAdapter;
import com.daltario.cloudkeyboxmanagement.ui.adapter.KeyViewPagerAdapter;
import com.daltario.cloudkeyboxmanagement.ui.adapter.MainPagerKeyRecordAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IDislocationListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnClickRemoteControlListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnClickTakeKeyQrcodeListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.AutoPollRecyclerView;
import com.daltario.cloudkeyboxmanagement.ui.view.BoxView;
import com.daltario.cloudkeyboxmanagement.ui.view.MaxHeightRecyclerView;
import com.daltario.cloudkeyboxmanagement.ui.view.MaxHeightRelative;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseConfirmDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.KeyInfoDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupTakeKeyQrcodeShow;
import com.daltario.cloudkeyboxmanagement.utils.AESUtil;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;
import com.daltario.cloudkeyboxmanagement.utils.PermissionUtils;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;
import com.daltario.cloudkeyboxmanagement.utils.ScrrenOrientation;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.relex.circleindicator.CircleIndicator;

/**
 * 描述：工作界面
 */

public class WorkFragment extends BaseFragment implements IOnItemClickListener, IGetMainPagerDataListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "WorkFragment";

    @BindView(R.id.rela_key_message)
    RelativeLayout relaKeyMessage;
    @BindView(R.id.ivbtn_pager_left_top)
    ImageButton ivbtnPagerLeftTop;
    @BindView(R.id.ivbtn_pager_left_last)
    ImageButton ivbtnPagerLeftLast;
    @BindView(R.id.tv_pager_count)
    TextView tvPagerCount;
    @BindView(R.id.ivbtn_pager_right_next)
    ImageButton ivbtnPagerRightNext;
    @BindView(R.id.ivbtn_pager_right_top)
    ImageButton ivbtnPagerRightTop;
    @BindView(R.id.lin_bottom_pager)
    LinearLayout linBottomPager;
    /**
     * Public, and its visibility doubles as state: setBoxList checks whether it is visible to know
     * that the key view is showing before switching back to the grid.
     */
    @BindView(R.id.relaKey)
    public MaxHeightRelative relaKey;
    @BindView(R.id.tv_key_appointment)
    TextView tvKeyAppointment;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.rela_box_list)
    RelativeLayout relaBoxList;
    @BindView(R.id.lin_warning_count)
    LinearLayout linWarningCount;
    @BindView(R.id.tv_key_warning)
    TextView tvKeyWarning;
    @BindView(R.id.tv_key_over_time)
    TextView tvKeyOverTime;
    @BindView(R.id.lin_over_time_count)
    LinearLayout linOverTimeCount;
    @BindView(R.id.hsTop)
    HorizontalScrollView hsTop;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Public; visible whenever a box or a counter filter is selected, and toKeyRecord reads its
     * visibility to decide the IsShowNum extra.
     */
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_message_red)
    TextView tvMessageRed;
    @BindView(R.id.tv_key_free)
    TextView tvKeyFree;
    @BindView(R.id.tv_key_used)
    TextView tvKeyUsed;
    @BindView(R.id.tv_depart_name)
    TextView tvDepartName;
    /**
     * Auto-scrolling warning-record list; it is started and stopped by the record callback and by
     * onResume/onStop, depending on how many records are held.
     */
    @BindView(R.id.recy_key_record)
    AutoPollRecyclerView recyKeyRecord;

    /**
     * Box grid whose maximum height is set from the screen ratio in initEventAndData.
     */
    @BindView(R.id.recyBoxList)
    MaxHeightRecyclerView recyBoxList;
    @BindView(R.id.tvBoxNum)
    TextView tvBoxNum;
    @BindView(R.id.tvBoxOfflineHint)
    TextView tvBoxOfflineHint;

    /**
     * Page 0 of the ViewPager, holding the graphical box view and the urgent QR icon.
     */
    private View viewKeyGrid;
    private BoxView boxView;
    private ImageView iv_urgent_qrcode;

    private LinearLayoutManager linearLayoutManagerKeyList;
    /**
     * Page 1 of the ViewPager; its adapter positions index into keyList, just as boxView clicks
     * do.
     */
    private RecyclerView recyKeyList;

    private GridLayoutManager gridLayoutManagerBox;
    private BoxListAdapter boxListAdapter;

    private KeyBoxAdapter keyAdapterList;
    private MainPagerKeyRecordAdapter keyRecordAdapter;
    private LinearLayoutManager linearLayoutManagerKeyRecord;

    private KeyViewPagerAdapter keyViewPagerAdapter;

    /**
     * onActivityResult handles only this code as a scan result; any other request code makes it
     * re-query.
     */
    public final int REQUEST_CODE_SCAN_QR_CODE = 0;//调用相机
    private Login login;
    private String[] permissionList = {Manifest.permission.CAMERA};

    /**
     * Null means box-list mode. When set, its number is sent with every query and the counter taps
     * are ignored. After a scan it may be a bare object holding only a box number.
     */
    public WebSocketReceveBox selectBox;//选中的箱组
    /**
     * One list instance that is cleared and refilled on each reply and then handed to
     * boxListAdapter; grid click positions index into it.
     */
    private List<WebSocketReceveBox> boxList = new ArrayList<>();//箱组信息
    /**
     * Keys of the box on screen after dropping keyType 0 entries; both pager pages and the key
     * dialog read from it by position.
     */
    private List<WebSocketReceveKey> keyList = new ArrayList<>();//当前箱组的钥匙信息
    /**
     * Pager pages in a fixed order: index 0 is the grid view and index 1 is the list view, which
     * matches the saved MAIN_SHOW_TYPE index.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Counter filter sent with each query; showBoxList resets it to COUNT_TYPE_ALL, and until then
     * it holds Java's default int value.
     */
    private int countType;//查询类型

    private MainPagerRecordTask mainPagerRecordTask;
    /**
     * Counters from the latest reply; null before the first reply, in which case counter taps are
     * not blocked by a zero count.
     */
    private WebSocketReceveMessage.MainPage mainPage;
    private List<WebSocketReceveMessage.ListRecord> listRecord = new ArrayList<>();
    /**
     * Built once in initEventAndData with page 1 and 20 rows; setBoxList changes only its box
     * number before each record request.
     */
    private RequestMainPagerData requestMainPagerData;

    /**
     * Created on first use in showQrcode and reused for every later QR code.
     */
    private PopupTakeKeyQrcodeShow qrcodeDialog;//要取钥匙的二维码提示
    /**
     * Created on the first key click, together with its two callbacks, and reused afterwards.
     */
    private KeyInfoDialog keyInfoDialog;//钥匙获取远程信息的弹框
    private Bitmap userBitmap;
    /**
     * Box currently rendered by setKeyInfo; the urgent QR code and remote control read it at click
     * time. It is distinct from selectBox, which for scans carries only a number.
     */
    private WebSocketReceveBox webSocketBox;
    /**
     * Set after a successful scan, cleared by pull-to-refresh and showBoxList, and passed to the
     * key dialog with each key.
     */
    private boolean isQrcodeBox = false;//是不是扫描二维码箱组

    /**
     * 1-based page of the box grid sent with each query; the paging buttons change it, and it is
     * not reset when returning to the list.
     */
    private int pageNo = 1;//页码
    /**
     * Derived in setBoxList from the first box's dataCount; the last-page button jumps to it.
     */
    private int pageNoTotal = 1;//总页数

    @Override
    protected int getLayout() {
        return R.layout.fragment_work;
    }

    /**
     * Wires up the grid, the record list, the two pager pages, pull-to-refresh and the record
     * request, then sends the first query. login comes from DataUtils and is dereferenced without
     * a null check when the request is built.
     */
    @Override
    protected void initEventAndData() {
        Trace.e("lifecycle", "WorkFragment--onCreateView");

        login = DataUtils.getInstances().getLogin();
        if (login != null) {
            setTitleContent(login.getDeptName());
        }

        //箱组列表
        boxListAdapter = new BoxListAdapter(getActivity());
        // Four grid columns in landscape and two in portrait; onConfigurationChanged repeats this
        // choice on rotation.
        if (ScrrenOrientation.getReallyScrrenOrientation(getActivity()) == ScrrenOrientation.ORIENTATION_LANDSCAPE) {
            gridLayoutManagerBox = new GridLayoutManager(getActivity(), 4);
        } else {
            gridLayoutManagerBox = new GridLayoutManager(getActivity(), 2);
        }
        recyBoxList.setLayoutManager(gridLayoutManagerBox);
        recyBoxList.setAdapter(boxListAdapter);
        // Selecting a tile stores that boxList entry as selectBox and re-queries for it, so a
        // one-box reply is routed to setKeyInfo.
        boxListAdapter.setOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectBox = boxList.get(position);
                ivBack.setVisibility(View.VISIBLE);
                getBoxAndKeyInfo();
            }
        });

        //警示记录
        keyRecordAdapter = new MainPagerKeyRecordAdapter(getActivity());
        linearLayoutManagerKeyRecord = new LinearLayoutManager(getActivity());
        recyKeyRecord.setLayoutManager(linearLayoutManagerKeyRecord);
        recyKeyRecord.setAdapter(keyRecordAdapter);
        keyRecordAdapter.setShowMaxValue(true);
        // Any row opens the full record screen; the clicked position is ignored.
        keyRecordAdapter.setOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toKeyRecord();
            }
        });

        //钥匙位置
        viewKeyGrid = LayoutInflater.from(getActivity()).inflate(R.layout.view_box_show, null);
        boxView = viewKeyGrid.findViewById(R.id.box_view);
        iv_urgent_qrcode = viewKeyGrid.findViewById(R.id.iv_urgent_qrcode);//紧急情况下二维码取钥匙
        iv_urgent_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only after setKeyInfo has stored a box. Fields are joined with dashes
                // before showQrcode encrypts them; for example, box "A1", login number "7" and
                // time t give "4-A1-0-7-t-0-2-0".
                if (webSocketBox != null) {
                    String qrcode = "4-" + webSocketBox.getBoxNo() + "-0" + "-" + "" +
                            login.getLoginNo() + "-" + System.currentTimeMillis() + "-" +
                            "0-2" + "-0";//4-箱号-0-登录号-时间戳-0-2-0,紧急程序
                    showQrcode(qrcode, 4);
                }
            }
        });
        boxView.setOnItemClickListener(this);
        boxView.setDislocationListener(new IDislocationListener() {
            @Override
            public void dislocationListener(int dislocation) {
                // The reported dislocation count is prefixed to the hint text and shown in a
                // warning dialog.
                showWarringDialog(dislocation + getString(R.string.key_dislocation_hint), true);
            }
        });
        boxView.setSwipeRefreshLayout(swipeRefreshLayout);
        View viewKeyList = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_key_list, null);
        recyKeyList = viewKeyList.findViewById(R.id.recy_key);
        keyAdapterList = new KeyBoxAdapter(getActivity(), "");
        keyAdapterList.setType(0);
        linearLayoutManagerKeyList = new LinearLayoutManager(getActivity());
        recyKeyList.setLayoutManager(linearLayoutManagerKeyList);
        recyKeyList.setAdapter(keyAdapterList);
        // The fragment itself handles list clicks, the same as box view clicks, so both reach
        // onItemClick with a keyList position.
        keyAdapterList.setOnItemClickListener(this);

        viewList.add(viewKeyGrid);
        viewList.add(viewKeyList);
        keyViewPagerAdapter = new KeyViewPagerAdapter(viewList);
        viewPager.setAdapter(keyViewPagerAdapter);
        // Reopens the page index that onPageSelected last stored, so the user's choice of grid or
        // list survives restarts.
        int mainShow = PreferencesUtils.getInt("MAIN_SHOW_TYPE");
        viewPager.setCurrentItem(mainShow);
        viewPager.addOnPageChangeListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual refresh drops the scan flag and disables further pulls; setBoxList,
                // connectFail or the no-network path in getBoxAndKeyInfo enables it again.
                isQrcodeBox = false;
                swipeRefreshLayout.setEnabled(false);
                swipeRefreshLayout.setRefreshing(true);
                getBoxAndKeyInfo();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.color_top_usering, R.color.color_top_free);

        // The indicator observes the pager adapter, so its dot count follows the number of pages.
        indicator.setViewPager(viewPager);
        keyViewPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());

        Trace.e("屏幕Height=" + PhoneUtils.getScreenHeight(getActivity()));
        Trace.e("屏幕Width=" + PhoneUtils.getScreenWidth(getActivity()));
        // Tall screens get a larger grid cap. For 2340x1080 the ratio is about 2.17, so the cap is
        // 2340/100*50 = 23*50 = 1150 px; integer division drops the remainder first. For 1920x1080
        // (ratio 1.78) it is 19*40 = 760 px.
        if ((float) PhoneUtils.getScreenHeight(getActivity()) / PhoneUtils.getScreenWidth(getActivity()) > 1.8) {
            recyBoxList.setmMaxHeight(PhoneUtils.getScreenHeight(getActivity()) / 100 * 50);
        } else {
            recyBoxList.setmMaxHeight(PhoneUtils.getScreenHeight(getActivity()) / 100 * 40);
        }

        requestMainPagerData = new RequestMainPagerData();
        requestMainPagerData.setDeptID(login.getDeptID());
        requestMainPagerData.setPageNo(1);
        requestMainPagerData.setRowCount(20);
        requestMainPagerData.setLoginID(login.getLoginID());
        mainPagerRecordTask = new MainPagerRecordTask(getActivity());

        // The first query; its reply arrives through setBoxList, or through connectWebSocket when
        // no socket exists yet.
        getBoxAndKeyInfo();
    }

    @OnClick({R.id.iv_back, R.id.iv_scan, R.id.ivbtn_pager_left_last, R.id.ivbtn_pager_left_top,
            R.id.ivbtn_pager_right_next, R.id.ivbtn_pager_right_top, R.id.rela_key_message, R.id.rela_message,
            R.id.tv_key_appointment, R.id.tv_key_free, R.id.tv_key_over_time, R.id.tv_key_used, R.id.tv_key_warning})
    public void onViewClicked(View view) {
        // The paging cases change pageNo without bounds checks; setBoxList keeps the range valid
        // by disabling the first and previous buttons on page 1 and the next and last buttons on
        // the final page.
        switch (view.getId()) {
            case R.id.iv_back://返回根目录
                showBoxList(true);
                break;
            case R.id.ivbtn_pager_left_top://第一页
                pageNo = 1;
                getBoxAndKeyInfo();
                break;
            case R.id.ivbtn_pager_left_last://上一页
                pageNo--;
                getBoxAndKeyInfo();
                break;
            case R.id.ivbtn_pager_right_next://下一页
                pageNo++;
                getBoxAndKeyInfo();
                break;
            case R.id.ivbtn_pager_right_top://最后一页
                pageNo = pageNoTotal;
                getBoxAndKeyInfo();
                break;
            case R.id.rela_key_message://钥匙记录
                toKeyRecord();
                break;
            case R.id.rela_message://系统消息
                startActivity(MessageActivity.class);
                break;
            case R.id.iv_scan://二维码扫描取钥匙
                // Without camera permission, a dialog first explains why; confirming makes
                // MainActivity the permission listener and asks it for the permission with code
                // 1003.
                if (PermissionUtils.getInstances().checkPermission(getActivity(), permissionList)) {
                    toScanQrcode();
                } else {
                    new BaseDialog(getActivity()).builder().setMsg(getString(R.string.camera_hint)).setOnConfirmClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtils.getInstances().setPermissionListener(((MainActivity) getActivity()));
                            ((MainActivity) getActivity()).getPermit(permissionList, 1003);
                        }
                    }).show();
                }
                break;
            // The five counter cases share one rule. They work only in list mode, they are ignored
            // when the latest counters show zero for that category, and otherwise they set the
            // filter, reset to page 1 and re-query. The reply then shows the boxes holding such
            // keys.
            case R.id.tv_key_used://总用
                if (selectBox != null) {
                    return;
                }
                if (mainPage != null) {
                    if (mainPage.getCountUsing() == 0) {
                        return;
                    }
                }
                ivBack.setVisibility(View.VISIBLE);
                countType = WebSocketSendMessage.COUNT_TYPE_USED;
                pageNo = 1;
                getBoxAndKeyInfo();
                break;
            case R.id.tv_key_free://总闲
                if (selectBox != null) {
                    return;
                }
                if (mainPage != null) {
                    if (mainPage.getCountIdle() == 0) {
                        return;
                    }
                }
                ivBack.setVisibility(View.VISIBLE);
                countType = WebSocketSendMessage.COUNT_TYPE_FREE;
                pageNo = 1;
                getBoxAndKeyInfo();
                break;
            case R.id.tv_key_appointment://总约
                if (selectBox != null) {
                    return;
                }
                if (mainPage != null) {
                    if (mainPage.getCountReserve() == 0) {
                        return;
                    }
                }
                ivBack.setVisibility(View.VISIBLE);
                countType = WebSocketSendMessage.COUNT_TYPE_APPOINTMENT;
                pageNo = 1;
                getBoxAndKeyInfo();
                break;
            case R.id.tv_key_warning://总警
                if (selectBox != null) {
                    return;
                }
                if (mainPage != null) {
                    if (mainPage.getCountWarning() == 0) {
                        return;
                    }
                }
                ivBack.setVisibility(View.VISIBLE);
                countType = WebSocketSendMessage.COUNT_TYPE_WARNING;
                pageNo = 1;
                getBoxAndKeyInfo();
                break;
            case R.id.tv_key_over_time://总超
                if (selectBox != null) {
                    return;
                }
                if (mainPage != null) {
                    if (mainPage.getCountTimeout() == 0) {
                        return;
                    }
                }
                ivBack.setVisibility(View.VISIBLE);
                countType = WebSocketSendMessage.COUNT_TYPE_OVER_TIME;
                pageNo = 1;
                getBoxAndKeyInfo();
                break;
        }
    }

    /**
     * The null check covers calls made while the fragment's views are not bound.
     */
    public void setMessageNoRead(boolean hasNoReadMessage) {
        if (tvMessageRed != null) {
            if (hasNoReadMessage) {
                tvMessageRed.setVisibility(View.VISIBLE);
            } else {
                tvMessageRed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取箱组列表和钥匙信息
     */
    public void getBoxAndKeyInfo() {
        // With no network, it only shows a notice and releases the refresh spinner. Otherwise it
        // shows loading and, if MainActivity has no web socket yet, asks it to connect instead of
        // sending the query. When a socket exists, the query carries pageNo, the selected box
        // number ("" for none) and countType. It requires the host activity to be MainActivity.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            new TSnackbarView(getActivity(), getString(R.string.error_no_network), true);
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        showLoading(true);
        if (((MainActivity) getActivity()).webSocketUtils == null) {
            ((MainActivity) getActivity()).connectWebSocket();
        } else {
            ((MainActivity) getActivity()).sendWebSocketQueryMessage(pageNo, getCurrentBoxNo(), countType);
        }
    }

    public void setBoxList(WebSocketReceveMessage webSocketMessage) {
        // All processing sits in one try block; any exception is logged and the rest of the update
        // is skipped.
        try {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
            }
            hideLoading();
            mainPage = webSocketMessage.getMainPage();
            if (mainPage != null) {
                tvKeyUsed.setText(getString(R.string.main_top_used) + " " + mainPage.getCountUsing());
                tvKeyFree.setText(getString(R.string.main_top_free) + " " + mainPage.getCountIdle());
                tvKeyAppointment.setText(getString(R.string.main_top_appointment) + " " + mainPage.getCountReserve());
                // The overtime and warning rows appear only for counts above zero. They are hidden
                // again only if their text view is currently visible.
                if (mainPage.getCountTimeout() > 0) {
                    tvKeyOverTime.setText(getString(R.string.main_top_over) + " " + mainPage.getCountTimeout());
                    linOverTimeCount.setVisibility(View.VISIBLE);
                } else if (tvKeyOverTime.getVisibility() == View.VISIBLE) {
                    linOverTimeCount.setVisibility(View.GONE);
                }
                if (mainPage.getCountWarning() > 0) {
                    tvKeyWarning.setText(getString(R.string.main_top_warning) + " " + mainPage.getCountWarning());
                    linWarningCount.setVisibility(View.VISIBLE);
                } else if (tvKeyWarning.getVisibility() == View.VISIBLE) {
                    linWarningCount.setVisibility(View.GONE);
                }
            }
            //获取警示记录
            requestMainPagerData.setBoxNo(getCurrentBoxNo());
            mainPagerRecordTask.getMainPagerRecord(requestMainPagerData, this);

            List<WebSocketReceveBox> listBox = webSocketMessage.getListBox();
            // An empty reply clears the grid, drops the selection and calls setKeyInfo(null),
            // which shows an empty key view.
            if (listBox == null || listBox.size() == 0) {
                new TSnackbarView(getActivity(), getString(R.string.scan_qr_code_box_null_hint), true);
                boxList.clear();
                boxListAdapter.setDataList(boxList);
                selectBox = null;
                hideLoading();
                setKeyInfo(null);
                return;
            } else {
                hideWarningDialog();
            }

            // Rules, traced: one box, filter ALL, page 1 and no selection skips this branch and
            // opens that box directly. One box under a counter filter with no selection stays in
            // the grid. More than one box always shows the grid, even when a box is selected. Page
            // 2 or later with no selection also shows the grid.
            if ((listBox.size() == 1 && countType != WebSocketSendMessage.COUNT_TYPE_ALL && selectBox == null)//只有一组箱，不是总条目，并且没有选中箱组时，也显示箱组列表
                    || (listBox.size() > 1) || (pageNo > 1 && selectBox == null)) {//多组箱、或者分页，并且没有选中箱组时，显示箱组列表
                if (relaKey.getVisibility() == View.VISIBLE) {
                    // Passing false switches the layout back to the grid without sending another
                    // query, because this reply already holds the data.
                    showBoxList(false);
                }
                boxList.clear();
                if (listBox != null && listBox.size() > 0) {
                    boxList.addAll(listBox);
                }
                boxListAdapter.setDataList(boxList);
                if (boxList.size() > 0) {
                    recyBoxList.scrollToPosition(0);
                }
                // The total across all pages is read from the first box's dataCount, not from the
                // size of the current page.
                WebSocketReceveBox firstBox = boxList.get(0);
                if (firstBox.getDataCount() > Constant.PAGER_BOX_NUM) {
                    linBottomPager.setVisibility(View.VISIBLE);
                    // Ceiling division: with a page size of 10, a dataCount of 25 gives 25/10+1 =
                    // 3 pages and 30 gives exactly 3.
                    if (firstBox.getDataCount() % Constant.PAGER_BOX_NUM > 0) {
                        pageNoTotal = (firstBox.getDataCount() / Constant.PAGER_BOX_NUM) + 1;
                    } else {
                        pageNoTotal = firstBox.getDataCount() / Constant.PAGER_BOX_NUM;
                    }
                    tvPagerCount.setText(pageNo + "/" + pageNoTotal);
                    // Example: on page 3 of 3, first and previous are enabled while next and last
                    // are disabled. On page 1 of 3 the reverse holds.
                    if (pageNo <= 1) {
                        ivbtnPagerLeftLast.setEnabled(false);
                        ivbtnPagerLeftTop.setEnabled(false);
                    }
                    if (pageNo > 1) {
                        ivbtnPagerLeftLast.setEnabled(true);
                        ivbtnPagerLeftTop.setEnabled(true);
                    }
                    if (pageNoTotal > 1 && pageNo != pageNoTotal) {
                        ivbtnPagerRightTop.setEnabled(true);
                        ivbtnPagerRightNext.setEnabled(true);
                    }
                    if (pageNo == pageNoTotal) {
                        ivbtnPagerRightTop.setEnabled(false);
                        ivbtnPagerRightNext.setEnabled(false);
                    }
                } else {
                    linBottomPager.setVisibility(View.GONE);
                }

                // The heading text follows the active filter, but the number shown is always the
                // box count from the latest counters.
                if (countType == WebSocketSendMessage.COUNT_TYPE_FREE) {
                    tvBoxNum.setText(getString(R.string.box_free_text) + " " + mainPage.getCountKeyBox());
                } else if (countType == WebSocketSendMessage.COUNT_TYPE_USED) {
                    tvBoxNum.setText(getString(R.string.box_used_text) + " " + mainPage.getCountKeyBox());
                } else if (countType == WebSocketSendMessage.COUNT_TYPE_APPOINTMENT) {
                    tvBoxNum.setText(getString(R.string.box_appointment_text) + " " + mainPage.getCountKeyBox());
                } else if (countType == WebSocketSendMessage.COUNT_TYPE_OVER_TIME) {
                    tvBoxNum.setText(getString(R.string.box_overtime_text) + " " + mainPage.getCountKeyBox());
                } else if (countType == WebSocketSendMessage.COUNT_TYPE_WARNING) {
                    tvBoxNum.setText(getString(R.string.box_warning_text) + " " + mainPage.getCountKeyBox());
                } else {
                    tvBoxNum.setText(getString(R.string.box_online_text) + " " + mainPage.getCountKeyBox());
                }
            } else if (listBox.size() == 1) {//只有一组箱子，直接显示箱组信息和钥匙信息
                // The local variable shadows the field; setKeyInfo assigns the field from its
                // argument.
                WebSocketReceveBox webSocketBox = listBox.get(0);
                setKeyInfo(webSocketBox);
            }
        } catch (Exception e) {
            Trace.e(TAG, "setBoxList--Exception--" + e);
        }
    }

    /**
     * Switches the layout to key view and hides the counters and grid. A null box clears the key
     * data but leaves the key area visible.
     */
    public void setKeyInfo(WebSocketReceveBox webSocketBox) {
        this.webSocketBox = webSocketBox;
        tvBoxNum.setVisibility(View.GONE);
        hsTop.setVisibility(View.GONE);
        relaKey.setVisibility(View.VISIBLE);
        relaKeyMessage.setVisibility(View.VISIBLE);
        relaBoxList.setVisibility(View.GONE);

        if (webSocketBox != null) {//刷新箱组信息
            setTitleContent(webSocketBox.getBoxName());

            keyList.clear();
            // Copies the keys and then drops keyType 0 entries; i-- re-checks the element that
            // shifted into the removed slot. Example: types [0,0,1] have index 0 removed twice,
            // leaving [1].
            keyList.addAll(webSocketBox.getListKey());
            if (keyList.size() <= 0) {
                new TSnackbarView(getActivity(), getString(R.string.key_size_null_hint), true);
            }
            for (int i = 0; i < keyList.size(); i++) {
                WebSocketReceveKey webSocketReceveKey = keyList.get(i);
                if (webSocketReceveKey.getKeyType() == 0) {//不显示Key位数据
                    keyList.remove(i);
                    i--;
                }
            }
            // Writes the filtered list back into the box object, so boxView.setDataList draws the
            // same keys the list shows.
            webSocketBox.setListKey(keyList);

            if (webSocketBox.isOnlineFlag()) {
                // DataUtils.isBoxDeadlineHint may run up to three times. A result other than 1, 2
                // or 3 leaves the hint's visibility as it was.
                if (DataUtils.isBoxDeadlineHint(getActivity(), webSocketBox) == 1) {//无提示，在线
                    tvBoxOfflineHint.setVisibility(View.GONE);
                } else if (DataUtils.isBoxDeadlineHint(getActivity(), webSocketBox) == 2) {//离线打开，需要箱组关闭
                    tvBoxOfflineHint.setVisibility(View.VISIBLE);
                    String boxDeadlineHint = getString(R.string.box_deadline_hint);
                    tvBoxOfflineHint.setText(boxDeadlineHint);
                } else if (DataUtils.isBoxDeadlineHint(getActivity(), webSocketBox) == 3) {//快过期需要统一离线打开箱组
                    tvBoxOfflineHint.setVisibility(View.VISIBLE);
                    String boxFastDeadlineHint = getString(R.string.box_fast_deadline_hint) +
                            ":" + (TimeUtils.timeFormatNew(webSocketBox.getDeadline(), "yyyy-MM-dd HH:mm",
                            getString(R.string.date_and_time)));
                    tvBoxOfflineHint.setText(boxFastDeadlineHint);
                }
            } else {
                tvBoxOfflineHint.setVisibility(View.VISIBLE);
                String boxOfflineHint = getString(R.string.box_offline_hint);
                tvBoxOfflineHint.setText(boxOfflineHint);
            }

            // The urgent QR icon appears only for login role 3 and for boxes that
            // DataUtils.isNoScreenQrcodeBox accepts.
            if (login.getLoginRole() == 3 && DataUtils.getInstances().isNoScreenQrcodeBox(webSocketBox)) {//显示箱组紧急二维码
                iv_urgent_qrcode.setVisibility(View.VISIBLE);
            } else {
                iv_urgent_qrcode.setVisibility(View.GONE);
            }

            // Both pager pages are fed from the same filtered key data.
            boxView.setDataList(webSocketBox);
            keyAdapterList.setKeyEntityList(keyList, webSocketBox.getBoxTypeNo());
        } else {
            iv_urgent_qrcode.setVisibility(View.GONE);
            tvBoxOfflineHint.setVisibility(View.GONE);
            // With no box, keyList is emptied in place and the list adapter is told to redraw.
            keyList.clear();
            boxView.setDataList(null);
            keyAdapterList.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Both callbacks are built once and read webSocketBox, selectBox and login when clicked,
        // so they always act on the box shown at that moment.
        if (keyInfoDialog == null) {
            keyInfoDialog = new KeyInfoDialog(getActivity()).builder();
            keyInfoDialog.setOnClickRemoteControlListener(new IOnClickRemoteControlListener() {
                @Override
                public void onClickRemoteControlListener(WebSocketReceveKey webSocketReceveKey, int queryTypeControl, int operateType) {
                    // Remote commands are offered only while the displayed box is online;
                    // otherwise a notice is shown.
                    if (webSocketBox != null && webSocketBox.isOnlineFlag()) {
                        String remoteTake = getString(R.string.remote_take_hint);
                        String ReturnTake = getString(R.string.remote_return_hint);
                        String remoteRegister = getString(R.string.remote_register_key__hint);
                        String keyName;
                        SpannableString styleTake = null;
                        if (operateType == WebSocketSendMessage.operateTypeTake) {
                            // For a take, index 0 of DataUtils.isKeyTimeRange's result must equal
                            // "0", or the action is refused. A non-empty index 1 is shown on a new
                            // line after the take hint. The coloured span starts at
                            // remoteTake.length(), so for a six-character hint it covers position
                            // 6 (the newline) through the end.
                            String[] beforeAndLaterTime = DataUtils.isKeyTimeRange(webSocketReceveKey);
                            if (!beforeAndLaterTime[0].equals("0")) {
                                new BaseConfirmDialog(getActivity()).builder(false).setMsg(getString(R.string.no_take_and_return_time)).show();
                                return;
                            }
                            if (TextUtils.isEmpty(beforeAndLaterTime[1])) {
                                keyName = remoteTake;
                            } else {
                                String date = beforeAndLaterTime[1];
                                String timeHintText = getString(R.string.key_return_hint, date);
                                keyName = remoteTake + "\n" + timeHintText;

                                styleTake = new SpannableString(keyName);
                                ForegroundColorSpan styleSpanTake = new ForegroundColorSpan(getResources().getColor(R.color.key_record_state_commonly));
                                styleTake.setSpan(styleSpanTake, remoteTake.length(), keyName.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                        } else if (operateType == WebSocketSendMessage.operateTypeReturn) {
                            keyName = ReturnTake;
                        } else if (operateType == WebSocketSendMessage.operateTypeRegisterSingle ||
                                operateType == WebSocketSendMessage.operateTypeRegisterAll) {
                            keyName = remoteRegister;
                        } else {
                            // Any other operate type confirms with an empty message.
                            keyName = "";
                        }
                        // Nothing is sent until the user confirms. The command then goes through
                        // MainActivity with the box, key, query type and operate type unchanged.
                        BaseDialog takeKeyDialog = new BaseDialog(getActivity()).builder().setOnConfirmClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((MainActivity) getActivity()).sendWebSocketControlMessage(webSocketBox, webSocketReceveKey, queryTypeControl, operateType);
                            }
                        });
                        if (styleTake == null) {
                            takeKeyDialog.setMsg(keyName);
                        } else {
                            takeKeyDialog.setSpMsg(styleTake);
                        }
                        takeKeyDialog.show();
                    } else {
                        new TSnackbarView(getActivity(), getString(R.string.box_offline_control_hint), true);
                    }
                }
            });

            keyInfoDialog.setOnClickTakeKeyQrcodListener(new IOnClickTakeKeyQrcodeListener() {
                @Override
                public void onClickTakeKeyQrcodListener(WebSocketReceveKey webSocketKey) {
                    // Uses selectBox's number, not webSocketBox's, to build the take-key code, in
                    // the format the trailing comment gives.
                    String qrcode = "3-" + selectBox.getBoxNo() + "-" + webSocketKey.getKeyNo() + "-" + "" +
                            login.getLoginNo() + "-" + System.currentTimeMillis() + "-" +
                            "0-2" + "-0";//3-箱号-钥匙号-登录号-时间戳-0-2-0,取钥匙
                    showQrcode(qrcode, 3);
                }
            });
        }
        // Out-of-range positions, for example clicks after keyList shrank, open no dialog.
        if (position < keyList.size()) {
            keyInfoDialog.setMsg(keyList.get(position), webSocketBox, isQrcodeBox);
            keyInfoDialog.show();
        }
    }

    /**
     * 显示二维码对话框
     */
    private void showQrcode(String qrcodeInfo, int qrcodeType) {
        try {
            // The plain text is AES-encrypted and wrapped in "qrcode" markers before ScanUtil
            // encodes it into a 400x400 QR bitmap. A WriterException is printed, and then no
            // dialog is shown.
            qrcodeInfo = "qrcode" + AESUtil.encryptAES(qrcodeInfo) + "qrcode";
            userBitmap = ScanUtil.buildBitmap(qrcodeInfo, HmsScan.QRCODE_SCAN_TYPE, 400, 400, null);

            if (qrcodeDialog == null) {
                qrcodeDialog = new PopupTakeKeyQrcodeShow(getActivity(), tvBoxNum).builder();
            }

            qrcodeDialog.setMsg(userBitmap, qrcodeType);
            qrcodeDialog.show();
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换到箱组列表界面
     */
    public void showBoxList(boolean isRefersh) {
        // Leaves selected-box and filter mode: it clears the scan flag, selection and filter,
        // restores the department title and shows the counters and grid. pageNo is kept. Passing
        // false, as setBoxList does, only switches the layout without sending a query.
        isQrcodeBox = false;
        selectBox = null;
        countType = WebSocketSendMessage.COUNT_TYPE_ALL;
        setTitleContent(login.getDeptName());
        ivBack.setVisibility(View.GONE);
        relaKey.setVisibility(View.GONE);
        tvBoxOfflineHint.setVisibility(View.GONE);
        hsTop.setVisibility(View.VISIBLE);
        relaKeyMessage.setVisibility(View.GONE);
        tvBoxNum.setVisibility(View.VISIBLE);
        relaBoxList.setVisibility(View.VISIBLE);
        if (isRefersh) {
            getBoxAndKeyInfo();
        }
    }

    /**
     * The empty string stands for "no box" in both the web-socket query and the record request.
     */
    public String getCurrentBoxNo() {
        if (selectBox != null) {
            return selectBox.getBoxNo();
        }
        return "";
    }

    /**
     * 跳转到扫一扫界面
     */
    public void toScanQrcode() {
        Intent intent = new Intent(getActivity(), ScanQrcodeHuaweiActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN_QR_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SCAN_QR_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    vibrate();
                    HmsScan obj = data.getParcelableExtra("scanResult");
                    String boxNo = DataUtils.qrcode(getActivity(), getActivity(), obj, true);
                    if (!TextUtils.isEmpty(boxNo)) {
                        isQrcodeBox = true;
                        // Scanning the already selected box does nothing more, although
                        // isQrcodeBox is still set. A new box gets a fresh selectBox object
                        // holding only its number.
                        if (selectBox == null || !selectBox.getBoxNo().equals(boxNo)) {//不是取同一个箱组的钥匙
                            selectBox = new WebSocketReceveBox();
                            selectBox.setBoxNo(boxNo);
                            ivBack.setVisibility(View.VISIBLE);
                            getBoxAndKeyInfo();
                        }
                    }
                }
                break;
            default:
                // Any other request code triggers a full re-query.
                getBoxAndKeyInfo();
                break;
        }
    }

    /**
     * Only opens the record screen when records exist; otherwise a notice is shown. IsShowNum is
     * true only when neither the grid nor the back button is visible, for example after a one-box
     * reply with no selection.
     */
    public void toKeyRecord() {
        if (listRecord != null && listRecord.size() > 0) {
            Intent intent = new Intent(getActivity(), KeyMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("KeyRecord", (Serializable) listRecord);
            bundle.putSerializable("MainPage", mainPage);
            if (relaBoxList.getVisibility() == View.VISIBLE || ivBack.getVisibility() == View.VISIBLE) {
                bundle.putBoolean("IsShowNum", false);
            } else if (ivBack.getVisibility() == View.GONE) {
                bundle.putBoolean("IsShowNum", true);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            new TSnackbarView(getActivity(), getString(R.string.item_key_message_null), false);
        }
    }

    /**
     * Empty names are ignored, so the previous title stays. Names longer than 8 characters use
     * 16sp; for example, nine characters give 16sp and eight give 18sp.
     */
    public void setTitleContent(String departName) {
        if (!TextUtils.isEmpty(departName)) {
            tvDepartName.setText("" + departName);
            if (departName.length() > 8) {
                tvDepartName.setTextSize(16);
            } else {
                tvDepartName.setTextSize(18);
            }
        }
    }

    /**
     * Failure counterpart of setBoxList: it hides loading and releases the refresh spinner so the
     * user can retry.
     */
    public void connectFail() {
        hideLoading();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        Trace.e("lifecycle", "WorkFragment--onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Trace.e("lifecycle", "WorkFragment--onResume");
        // Auto-scroll resumes only with more than five records. onGetMainpagerDataSuccess starts
        // it at five or more, so exactly five starts there but not here.
        if (recyKeyRecord != null && listRecord != null && listRecord.size() > 5) {
            recyKeyRecord.start();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        Trace.e("lifecycle", "WorkFragment--onStop");
        if (recyKeyRecord != null && listRecord != null) {
            recyKeyRecord.stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Trace.e("lifecycle", "WorkFragment--onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Trace.e("lifecycle", "WorkFragment--onDestroy");
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the grid with 4 or 2 columns to match the new orientation, mirroring the choice
        // made in initEventAndData.
        if (ScrrenOrientation.getReallyScrrenOrientation(getActivity()) == ScrrenOrientation.ORIENTATION_LANDSCAPE) {
            gridLayoutManagerBox = new GridLayoutManager(getActivity(), 4);
        } else {
            gridLayoutManagerBox = new GridLayoutManager(getActivity(), 2);
        }
        recyBoxList.setLayoutManager(gridLayoutManagerBox);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the chosen page index, which initEventAndData restores on the next start.
        PreferencesUtils.setInt("MAIN_SHOW_TYPE", position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onGetMainpagerDataSuccess(List<WebSocketReceveMessage.ListRecord> listRecords) {
        // The record list is replaced in place and handed to the adapter.
        listRecord.clear();
        listRecord.addAll(listRecords);
        keyRecordAdapter.setKeyEntityList(listRecord);
        // When warnings exist, the list is pinned at the top and stopped so the first entries stay
        // in view. Otherwise fewer than five records stop scrolling and five or more start it.
        if (mainPage != null && mainPage.getCountWarning() > 0) {
            recyKeyRecord.scrollToPosition(0);
            recyKeyRecord.stop();
        } else if (listRecord.size() < 5) {
            recyKeyRecord.stop();
        } else {
            recyKeyRecord.start();
        }
    }

    @Override
    public void onGetMainpagerDataFailed(String errorMsg) {

    }
}
