/*
 * Hosts the main tab screen: a pager of fragments switched by radio buttons, with a layout and tab
 * set chosen by the app's domain number (3 or 4 gives four tabs: work, record, query and my; any
 * other value gives three). On create it checks the stored login and builds the fragments. It then
 * either requests the camera for the scan shortcut or logs in to the server again through
 * LoginPresenter, and every login outcome except a forced return to the login screen leads on to a
 * version check. It also runs the WebSocket session: replies arrive on mHandler and are parsed
 * with Gson into the work fragment's box list, while handlerWebSocket sends a heartbeat every 10
 * seconds. Every outgoing message reuses one WebSocketSendMessage object, and each send cancels
 * the pending heartbeat until the next reply re-arms it.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.hms.ml.scan.HmsScan;
import com.igexin.sdk.PushManager;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.EventMain;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.RequestLogin;
import com.daltario.cloudkeyboxmanagement.entity.Version;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveBox;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveMessage;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketSendMessage;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.AppManager;
import com.daltario.cloudkeyboxmanagement.ui.activity.longest.RealRecordragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.longest.main.WorkFragmentLongest;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.MyApplyListActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.LoginActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.presenter.LoginPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.view.ILoginListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.presenter.MainPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.view.IGetSysInfoListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.view.IGetVersionListListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.fragment.MyFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.fragment.QueryFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.work.WorkFragment;
import com.daltario.cloudkeyboxmanagement.ui.adapter.TabFrgPagerAdapter;
import com.daltario.cloudkeyboxmanagement.ui.view.NoScrollViewPager;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseConfirmDialog;
import com.daltario.cloudkeyboxmanagement.utils.PermissionUtils;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;
import com.daltario.cloudkeyboxmanagement.utils.RSAUtils;
import com.daltario.cloudkeyboxmanagement.utils.WifiAdmin;
import com.daltario.cloudkeyboxmanagement.websocket.WebSocketUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements IGetSysInfoListener,IGetVersionListListener,ILoginListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    //WebSocketUtils
    public WebSocketUtils webSocketUtils;
    /**
     * Pages change only through setCurrentItem calls from the tab click handler and the back
     * handler.
     */
    @BindView(R.id.view_pager_guide)
    NoScrollViewPager viwePagerGuide;
    @BindView(R.id.rb_tab_query)
    RadioButton rbTabQuery;
    @BindView(R.id.rb_tab_work)
    RadioButton rbTabWork;
    @BindView(R.id.rb_tab_real_record)
    RadioButton rbTabRealRecord;
    @BindView(R.id.rb_my)
    RadioButton rbMy;
    /**
     * In the three-tab layout this view takes the place of rbTabWork while the work tab is
     * selected; onViewClicked and onBackPressed swap their visibility.
     */
    @BindView(R.id.rela_work_checked)
    RelativeLayout relaWorkChecked;
    /**
     * Red dot on the My tab, shown only while the last system-info reply reported a pending ticket
     * task.
     */
    @BindView(R.id.tv_my_red)
    TextView tvMyRed;
    private Animation animation;
    /**
     * selectedIndex is the tab just clicked and current is the tab shown; both index radioButtons
     * and listFragment, so those two arrays must list tabs in the same order.
     */
    private int selectedIndex, current;

    /**
     * Fragmengt的Manager对象
     */
    private FragmentManager fragmentManager;
    /**
     * Fragmengt的集合
     */
    private ArrayList<Fragment> listFragment;
    private QueryFragment queryFragment;
    private WorkFragment workFragment;
    /**
     * Only one of workFragment and workFragmentLongest is created, depending on the layout, so
     * many methods test workFragmentLongest for null to pick the one in use.
     */
    private WorkFragmentLongest workFragmentLongest;
    private RealRecordragment realRecordragment;
    private MyFragment myFragment;

    /**
     * Presenters and the request objects below are created lazily on first use and reused on later
     * calls.
     */
    private LoginPresenter loginPresenter;
    private MainPresenter mainPresenter;
    private Login login;
    private RequestLogin requestLogin;
    /**
     * 所有RadioButton
     */
    private RadioButton[] radioButtons;
    private Request request;
    /**
     * Two back presses within DURATION milliseconds send the task to the background.
     */
    static final int COUNTS = 2;//点击次数
    static final long DURATION = 1000;//规定点击次数内完成的时间,单位为毫秒
    /**
     * Passed as the messageType extra by the scan shortcut built in setupShortcuts.
     */
    public static final int INTO_APP_CODE_SCAN = -2;

    /**
     * Default tab indexes; initFragment reassigns them to match the order of the fragments it
     * adds.
     */
    private int MAIN_QUERY = 0;

    private int MAIN_WORK = 1;

    private int MAIN_MY = 2;

    private int MAIN_RECORED = 3;

    /**
     * Requested with code 1003; a grant leads through onPermit to the work fragment's QR scanner.
     */
    private String[] permissionListCamera = {
            Manifest.permission.CAMERA,

    };

    /**
     * Uptime timestamps of the most recent back presses, oldest first; both start at zero.
     */
    long[] mHits = new long[COUNTS];
    private int messageType;
    private WebSocketReceveMessage webSocketReceveMessage;
    /**
     * Badge count from 0 to 2, rebuilt on each successful system-info reply.
     */
    private int noReadNum = 0;
    private Gson gson;
    /**
     * Shared by the query, control and heartbeat senders, so any field a sender does not set keeps
     * the value left by an earlier send.
     */
    private WebSocketSendMessage webSocketSendMessage = new WebSocketSendMessage();
    /**
     * Set by setWiFiConnectionInfo and used only once permission code 1004 is granted.
     */
    private HmsScan.WiFiConnectionInfo wiFiConnectionInfo;

    /**
     * Receives WebSocket events; this handler is passed to WebSocketUtils in connectWebSocket.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading indicator is hidden for any message value.
            hideLoading();
            switch (msg.what) {
                // Message 0 requests the first page of all counts for the box currently shown in
                // whichever work fragment exists.
                case 0:
                    if (workFragmentLongest != null) {
                        sendWebSocketQueryMessage(1, workFragmentLongest.getCurrentBoxNo(), WebSocketSendMessage.COUNT_TYPE_ALL);
                    } else {
                        sendWebSocketQueryMessage(1, workFragment.getCurrentBoxNo(), WebSocketSendMessage.COUNT_TYPE_ALL);
                    }
                    break;
                // Messages 1 and 2 stop the heartbeat and let the work fragment show the
                // connection failure.
                case 1:
                case 2:
                    stopSocketTimerTask();
                    if (workFragmentLongest != null) {
                        workFragmentLongest.connectFail();
                    } else {
                        workFragment.connectFail();
                    }
                    break;
                // Message 3 carries JSON text in obj; the heartbeat timer is re-armed to 10
                // seconds before parsing, so each reply restarts the countdown.
                case 3:
                    if (gson == null) {
                        gson = new Gson();
                    }
                    handlerWebSocket.removeCallbacksAndMessages(null);
                    handlerWebSocket.sendEmptyMessageDelayed(0, 10 * 1000);//10s 发送一次心跳包
                    webSocketReceveMessage = gson.fromJson((String) msg.obj, WebSocketReceveMessage.class);
                    // Any result code other than 1001 is box data for the work fragment (and, in
                    // the four-tab layout, the record fragment too).
                    if (webSocketReceveMessage.getResultCode() != 1001) {
                        if (workFragmentLongest != null) {
                            workFragmentLongest.setBoxList(webSocketReceveMessage);
                            realRecordragment.setData(webSocketReceveMessage);
                        } else {
                            workFragment.setBoxList(webSocketReceveMessage);
                        }
                    } else {//顶号
                        // For code 1001 every other open activity that is not already finishing is
                        // finished, the socket is closed and the stored login is deleted before
                        // the notice is shown.
                        for (Map.Entry entry : AppManager.getActivityList().entrySet()) {
                            if (entry.getValue() != MainActivity.this && !((Activity) entry.getValue()).isFinishing()) {
                                ((Activity) entry.getValue()).finish();
                            }
                        }
                        //关闭webSocket
                        webSocketUtils.webSocketCancel();
                        //清除登录信息
                        DataUtils.getInstances().deleteLogin();
                        //提示顶号
                        new BaseConfirmDialog(MainActivity.this)
                                .builder(false)
                                .setMsg(MainActivity.this.getString(R.string.repeat_login_hint))
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is built with builder(false) and its only
                                        // action opens the login screen and closes this activity.
                                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                                        finish();
                                    }
                                })
                                .show();
                    }
                    break;
            }
        }
    };

    /**
     * Domain number 3 selects the longest layout, 4 the 99-plus layout, and any other value the
     * standard one.
     */
    @Override
    protected int getLayout() {
        if (App.getInstances().getDomainNoInteger() == 3) {
            return R.layout.activity_main_longest;
        } else if (App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.activity_main_99_plus;
        } else {
            return R.layout.activity_main;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Steps run in order: shortcut setup, reading the messageType extra, push routing and
        // EventBus registration all happen before the login check below.
        Trace.e("lifecycle", "MainActivity--onCreate");

        //设置 编码快捷方式
        setupShortcuts();
        //获取类型
        messageType = getIntent().getIntExtra("messageType", -1);
        //类型 跳转我的申请
        pushReceiveData();

        //注册Eventbus
        EventBus.getDefault().register(this);

        //设置状态栏颜色
        setStatusBar();
        //获取登录信息
        login = DataUtils.getInstances().getLogin();
        // EventBus is already registered when this early return runs, so the unregister in
        // onDestroy still has a matching registration; a missing login or login type -1 goes
        // straight to LoginActivity.
        if (login == null || login.getLoginType() == -1) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        myFragment = new MyFragment();
        queryFragment = new QueryFragment();
        //获得Fragment管理器
        fragmentManager = getSupportFragmentManager();
        listFragment = new ArrayList<Fragment>();
        //初始化Fragmengt
        initFragment();
        //设置默认的Fragment
        current = MAIN_WORK;
        // Set only after initFragment, because initFragment remaps MAIN_WORK to 0 in the four-tab
        // layout; it stays 1 in the three-tab one.
        selectedIndex = MAIN_WORK;
        viwePagerGuide.setCurrentItem(MAIN_WORK);
        radioButtons[current].setChecked(true);
        // Played on relaWorkChecked each time the work tab is selected in the three-tab layout.
        animation = AnimationUtils.loadAnimation(this, R.anim.anim_main_tab_work_enter);
        // When launched from the scan shortcut, the camera permission is requested after a 500 ms
        // delay and the server login is not started from here.
        if (messageType == INTO_APP_CODE_SCAN) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    //延迟500ms后申请相机权限
                    PermissionUtils.getInstances().setPermissionListener(MainActivity.this);
                    getPermit(permissionListCamera, 1003);
                }
            }.sendEmptyMessageDelayed(0, 500);
        } else {
            // A normal launch logs in to the server again with the saved credentials.
            getLoginInfo();
        }

    }


    // 实例化Fragment
    private void initFragment() {
        // Builds the tab set for the layout picked in getLayout, using the same domain number
        // test.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            workFragmentLongest = new WorkFragmentLongest();
            realRecordragment = new RealRecordragment();
            // Four-tab order is work, record, query, my; radioButtons and listFragment are filled
            // in this same order.
            radioButtons = new RadioButton[4];
            MAIN_WORK = 0;
            MAIN_RECORED = 1;
            MAIN_QUERY = 2;
            MAIN_MY = 3;
            radioButtons[0] = rbTabWork;
            radioButtons[1] = rbTabRealRecord;
            radioButtons[2] = rbTabQuery;
            radioButtons[3] = rbMy;
            listFragment.add(workFragmentLongest);
            listFragment.add(realRecordragment);
            listFragment.add(queryFragment);
            listFragment.add(myFragment);
            viwePagerGuide.setAdapter(new TabFrgPagerAdapter(fragmentManager, listFragment));
            // The offscreen limit equals the tab count, so the pager keeps every fragment alive.
            viwePagerGuide.setOffscreenPageLimit(4);
        } else {
            // Three-tab order is query, work, my.
            workFragment = new WorkFragment();
            radioButtons = new RadioButton[3];
            MAIN_MY = 1;
            MAIN_QUERY = 0;
            MAIN_MY = 2;
            radioButtons[0] = rbTabQuery;
            radioButtons[1] = rbTabWork;
            radioButtons[2] = rbMy;
            listFragment.add(queryFragment);
            listFragment.add(workFragment);
            listFragment.add(myFragment);
            viwePagerGuide.setAdapter(new TabFrgPagerAdapter(fragmentManager, listFragment));
            viwePagerGuide.setOffscreenPageLimit(3);
        }

    }

    /**
     * Maps the clicked button to a tab index, then checks the new button, unchecks the old one and
     * moves the pager only when the index changed.
     */
    @OnClick({R.id.rb_tab_query, R.id.rb_tab_work, R.id.rb_tab_real_record, R.id.rb_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_tab_query:
                selectedIndex = MAIN_QUERY;
                break;
            case R.id.rb_tab_work:
                selectedIndex = MAIN_WORK;
                break;
            case R.id.rb_tab_real_record:
                selectedIndex = MAIN_RECORED;
                break;
            case R.id.rb_my:
                selectedIndex = MAIN_MY;
                break;
            default:
                break;
        }
        // Three-tab layout only: the work button is hidden behind the animated relaWorkChecked
        // view while work is selected and restored for any other tab.
        if (App.getInstances().getDomainNoInteger() != 3 && App.getInstances().getDomainNoInteger() != 4) {
            if (selectedIndex != MAIN_WORK) {
                rbTabWork.setVisibility(View.VISIBLE);
                relaWorkChecked.setVisibility(View.GONE);
            } else {
                rbTabWork.setVisibility(View.GONE);
                relaWorkChecked.setVisibility(View.VISIBLE);
                relaWorkChecked.startAnimation(animation);
            }
        }
        //判断是否是同一个tab
        if (selectedIndex != current) {
            // Example in the three-tab layout: on the work tab (current 1), tapping my sets
            // selectedIndex 2, checks radioButtons[2], unchecks radioButtons[1] and shows page 2.
            radioButtons[selectedIndex].setChecked(true);
            radioButtons[current].setChecked(false);
            current = selectedIndex;
            //只有不同才需要切换ViewPager
            if (viwePagerGuide.getCurrentItem() != current) {
                viwePagerGuide.setCurrentItem(current);
            }
        }
    }

    /**
     * Fragment监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMain eventMain) {
        Trace.e("messageType==onEvent");
        showList(eventMain.getType());
    }

    /**
     * Event type 6 refreshes approval and message flags through getSysInfo; any other type does
     * nothing.
     */
    public void showList(int messageType) {
        Trace.e("messageType==" + messageType);
        switch (messageType) {
            case 6: // 刷新审批相关信息
                getSysInfo();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In the three-tab layout, when the work fragment shows its back button, back returns to
        // the work tab and its box list instead of counting toward exit.
        if (App.getInstances().getDomainNoInteger() != 3 && App.getInstances().getDomainNoInteger() != 4 && workFragment.ivBack.getVisibility() == View.VISIBLE) {
            if (viwePagerGuide.getCurrentItem() != MAIN_WORK) {
                rbTabWork.setVisibility(View.GONE);
                relaWorkChecked.setVisibility(View.VISIBLE);
                radioButtons[current].setChecked(false);
                radioButtons[MAIN_WORK].setChecked(true);
                current = MAIN_WORK;
                viwePagerGuide.setCurrentItem(MAIN_WORK);
            }
            workFragment.showBoxList(true);
            return;
        }
        //连续按两次退出程序
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        // The array is shifted left and the newest press stored last; on the first press mHits[0]
        // is still 0, so the gap is the whole uptime and the hint toast shows.
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // Example: presses at uptime 5000 and 5600 give 5600 - 5000 = 600, which is at most 1000,
        // so the task moves to the back; a gap of 1500 shows the hint again.
        if (mHits[mHits.length - 1] - mHits[0] <= DURATION) {
            if (mHits.length == 2) {
                moveTaskToBack(true);
            }
        } else {
            showToast(getString(R.string.back_hint));
        }
    }


    /**
     * System info is fetched on every resume, so the badge and red dots follow the latest server
     * state.
     */
    @Override
    protected void onResume() {
        Trace.e("lifecycle", "MainActivity--onResume");
        //个人页面数据
        getSysInfo();
        super.onResume();
    }


    /**
     * 权限监听接口回调
     *
     * @param permit
     * @param deniedPermission
     */
    @Override
    public void onPermit(int permit, String... deniedPermission) {
        // Codes: 1003 opens the QR scanner, 1004 connects to the scanned Wi-Fi network and opens
        // Wi-Fi settings, and 1001 starts the app download.
        if (permit == 1003) {
            if (workFragmentLongest != null) {
                workFragmentLongest.toScanQrcode();
            } else {
                workFragment.toScanQrcode();
            }
        } else if (permit == 1004) {
            // Nothing happens for 1004 unless setWiFiConnectionInfo was called first.
            if (wiFiConnectionInfo != null) {
                WifiAdmin wifiAdmin = new WifiAdmin(this);
                wifiAdmin.Connect(wiFiConnectionInfo.getSsidNumber(), wiFiConnectionInfo.getPassword(), wiFiConnectionInfo.getCipherMode());
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        } else if (permit == 1001) {
            downLoadApp();
        }

    }

    /**
     * 权限监听接口回调
     *
     * @param permit
     * @param deniedPermission
     */
    @Override
    public void onCancel(int permit, String... deniedPermission) {
        // The same hint is shown whatever request code was denied.
        showToast(getString(R.string.premission_hint));
    }

    /**
     * Creates and opens the socket only once; later calls do nothing while webSocketUtils is set,
     * and onDestroy cancels it without clearing the field.
     */
    public void connectWebSocket() {
        if (webSocketUtils == null) {
            webSocketUtils = new WebSocketUtils(mHandler, this);
            webSocketUtils.webSocket();
        }
    }

    /**
     * ################### 个人 ########################################################
     */


    /**
     * 获得最新消息
     */
    @Override
    public void onGetSysInfoSuccess(boolean flagTicketTask, boolean flagMessage) {
        // Replies can arrive after the activity is gone; touching its views then is skipped.
        if (isDestroyed()) {
            return;
        }
        myFragment.setNoApproval(flagTicketTask);
        if (workFragmentLongest != null) {
            workFragmentLongest.setMessageNoRead(flagMessage);
        } else {
            workFragment.setMessageNoRead(flagMessage);
        }

        if (flagTicketTask) {
            tvMyRed.setVisibility(View.VISIBLE);
        } else {
            tvMyRed.setVisibility(View.GONE);
        }
        // Example: a pending ticket task and an unread message give a badge of 2, and only the
        // task gives 1.
        noReadNum = 0;
        if (flagTicketTask) {
            noReadNum++;
        }
        if (flagMessage) {
            noReadNum++;
        }
        PhoneUtils.setBadgeNum(this, noReadNum);
    }

    @Override
    public void onGetSysInfoFailed(String message) {
        // On failure the badge is cleared and the server's message shown in a snackbar.
        PhoneUtils.setBadgeNum(this, 0);
        new TSnackbarView(this, message, true);
    }


    /**
     * @param pageNo    页数
     * @param boxNo     钥匙盒编号
     * @param countType 统计类型
     */
    public void sendWebSocketQueryMessage(int pageNo, String boxNo, int countType) {
        // Nothing is sent unless WebSocketUtils reports connection state 0 and a login is stored.
        if (WebSocketUtils.webSocketConnectState != 0) {
            return;
        }
        if (DataUtils.getInstances().getLogin() == null) {
            return;
        }
        webSocketSendMessage.setQueryType(WebSocketSendMessage.queryTypeQuery);
        webSocketSendMessage.setDeptID(DataUtils.getInstances().getLogin().getDeptID());
        webSocketSendMessage.setLoginID(DataUtils.getInstances().getLogin().getLoginID());
        webSocketSendMessage.setCountType(countType);
        // With a box number the query always asks for page 1 of that box, ignoring pageNo; with an
        // empty one it uses the given pageNo and an empty box number.
        if (!TextUtils.isEmpty(boxNo)) {
            webSocketSendMessage.setBoxNo(boxNo);
            webSocketSendMessage.setPageNo(1);
            webSocketSendMessage.setRowCount(Constant.PAGER_BOX_NUM);
        } else {
            webSocketSendMessage.setBoxNo("");
            webSocketSendMessage.setPageNo(pageNo);
            webSocketSendMessage.setRowCount(Constant.PAGER_BOX_NUM);
        }
        if (isDestroyed()) {
            return;
        }
        //停止心跳计时
        handlerWebSocket.removeCallbacksAndMessages(null);
        // The heartbeat has just been cancelled; it restarts when the next reply reaches mHandler
        // as message 3.
        webSocketUtils.sendMsg(webSocketSendMessage);
    }

    /**
     * 增量更新 发送消息
     *
     * @param webSocketReceveBox
     * @param webSocketReceveKey
     * @param queryType
     * @param operateType
     */
    public void sendWebSocketControlMessage(WebSocketReceveBox webSocketReceveBox, WebSocketReceveKey webSocketReceveKey, int queryType, int operateType) {
        // Sends one key operation for a box; unlike the query sender it reads the login cached at
        // startup and does not check the connection state.
        webSocketSendMessage.setQueryType(queryType);
        webSocketSendMessage.setOperateType(operateType);
        webSocketSendMessage.setBoxNo(webSocketReceveBox.getBoxNo());
        webSocketSendMessage.setKeyNo(webSocketReceveKey.getKeyNo());
        webSocketSendMessage.setLoginName(login.getLoginName());
        webSocketSendMessage.setLoginNo(login.getLoginNo());
        if (isDestroyed()) {
            return;
        }
        //停止心跳计时
        handlerWebSocket.removeCallbacksAndMessages(null);
        webSocketUtils.sendMsg(webSocketSendMessage);
    }

    /**
     * 获取系统信息
     */
    public void getSysInfo() {
        // Does nothing before a login is loaded; otherwise it fills the reused request with the
        // login and department IDs and calls back onGetSysInfoSuccess or onGetSysInfoFailed.
        if (login == null) {
            return;
        }
        if (request == null) {
            request = new Request();
        }
        if (mainPresenter == null) {
            mainPresenter = new MainPresenter(this);
        }
        request.setLoginID(login.getLoginID());
        request.setDeptID(login.getDeptID());
        mainPresenter.getSysInfo(request, this);
    }
    /**
     * Reads the box number from the four-tab work fragment.
     */
    public String getBoxNo(){
        return workFragmentLongest.getCurrentBoxNo();
    }
    /**
     * 服务器登录
     */
    public void getLoginInfo() {
        // Any exception while building or sending the request is logged and otherwise ignored; the
        // loading indicator is shown only if every step before it succeeded.
        try {
            if (isDestroyed()) {
                return;
            }
            if (requestLogin == null) {
                requestLogin = new RequestLogin();
            }
            requestLogin.setLoginNo(PreferencesUtils.getString("USER_NO"));
            // The stored password is sent twice: RSA-encrypted with the embedded public key, and
            // again in the second field as stored.
            requestLogin.setLoginPwd(RSAUtils.encryptByPublicKey(PreferencesUtils.getString("USER_PWD"),
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4IkUX3FKoTTCq+28fX4yWnHRs\n    nQk28TlbItArOa0mUgT3Vum3tq2YsyUjmGLBuFrzn1igjoIN7sFitbi+dHXaGYLn\n    Vog089Ytd2ME251EeEDgrCN9lxwo056QFkTK/pq0uzhjTLRuQupc68PYMGbv9dSd\n    dNJ69WWhpoFBgnclRQIDAQAB"));
            requestLogin.setLoginPwdM(PreferencesUtils.getString("USER_PWD"));
            requestLogin.setPhoneCode(PhoneUtils.getPhoneSign());
            requestLogin.setPushCode(PushManager.getInstance().getClientid(this));
            // Integer.valueOf throws for a non-numeric domain number, which lands in the catch
            // below.
            requestLogin.setDomainNo(Integer.valueOf(App.getInstances().getDomainNo()));
            // The push domain flag is 1 or 2 for two specific package names and 0 for any other.
            if (PhoneUtils.getPackageName(this).equals("com.daltario.longest")) {
                requestLogin.setPushCodeDomain(1);
            } else if (PhoneUtils.getPackageName(this).equals("com.daltario.ninenineplus")) {
                requestLogin.setPushCodeDomain(2);
            } else {
                requestLogin.setPushCodeDomain(0);
            }
            showLoading(false);
            if (loginPresenter == null) {
                loginPresenter = new LoginPresenter(this);
            }
            loginPresenter.login(requestLogin, this);
        } catch (Exception ex) {
            Trace.e(TAG, "Exception=" + ex);
        }
    }

    /**
     * A successful re-login refreshes the My tab's user data, then checks for a new app version.
     */
    @Override
    public void loginSuccess() {
        if (isDestroyed()) {
            return;
        }
        myFragment.setUserData();
        hideLoading();
        //向服务器查询版本信息
        getAppVersion();
    }

    /**
     * A general login failure still runs the version check.
     */
    @Override
    public void loginFail(String error) {
        //向服务器查询版本信息
        getAppVersion();
    }

    /**
     * A user-name error clears the stored login and every open activity, then opens the login
     * screen.
     */
    @Override
    public void userNameError(String error) {
        Trace.e("loginFail----error--" + error);
        if (isDestroyed()) {
            return;
        }
        DataUtils.getInstances().deleteLogin();
        //清空栈内所有页面
        AppManager.removeAllActivity();
        startActivity(new Intent(this, LoginActivity.class));

    }

    /**
     * Same as the user-name case, but a hint about a changed password is shown first.
     */
    @Override
    public void passwordError(String error) {
        Trace.e("loginFail----error--" + error);
        if (isDestroyed()) {
            return;
        }
        showToast(getString(R.string.pwd_updata_hint));
        DataUtils.getInstances().deleteLogin();
        //清空栈内所有页面
        AppManager.removeAllActivity();
        startActivity(new Intent(this, LoginActivity.class));

    }

    /**
     * Push-code and phone-code errors are only logged; the main screen stays open.
     */
    @Override
    public void pushCodeError(String error) {
        Trace.e("loginFail----error--" + error);
    }

    @Override
    public void phoneCodeError(String error) {
        Trace.e("loginFail----error--" + error);
    }

    /**
     * websocket心跳timer
     */
    Handler handlerWebSocket = new Handler() {
        // Each tick sends a heartbeat and schedules the next one 10 seconds later, clearing any
        // pending tick first so only one is ever queued.
        public void handleMessage(Message msg) {
            webSocketSendMessage.setQueryType(WebSocketSendMessage.queryTypeHeart);
            webSocketUtils.sendHeartMsg(webSocketSendMessage);//发送
            //开始倒计时
            handlerWebSocket.removeCallbacksAndMessages(null);
            handlerWebSocket.sendEmptyMessageDelayed(0, 10 * 1000);//10s 发送一次心跳包
        }
    };

    /**
     * Cancels the pending heartbeat; it starts again only when a reply reaches mHandler as message
     * 3.
     */
    public void stopSocketTimerTask() {
        handlerWebSocket.removeCallbacksAndMessages(null);
    }

    /**
     * wifii扫码连接
     */
    public void setWiFiConnectionInfo(HmsScan.WiFiConnectionInfo wiFiConnectionInfo) {
        // Stores the Wi-Fi details from a scanned code until permission code 1004 is granted.
        this.wiFiConnectionInfo = wiFiConnectionInfo;
    }

    /**
     * 创建编码快捷方式
     */
    private void setupShortcuts() {
        // App shortcuts need API 25 or later; on older devices none is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            List<ShortcutInfo> shortcutInfoList = new ArrayList<>();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("messageType", INTO_APP_CODE_SCAN);
            ShortcutInfo scan = new ShortcutInfo.Builder(this, "0")
                    .setShortLabel(getString(R.string.shortcut_scan))
                    .setLongLabel(getString(R.string.shortcut_scan))
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_scan_blue))
                    .setIntent(intent)
                    .build();
            shortcutInfoList.add(scan);
            // setDynamicShortcuts replaces the dynamic shortcut list, so each create leaves the
            // single scan shortcut with ID "0".
            shortcutManager.setDynamicShortcuts(shortcutInfoList);
        }
    }

    @Override
    protected void onStop() {
        Trace.e("lifecycle", "MainActivity--onStop");
        super.onStop();
    }

    @Override
    protected void onStart() {
        Trace.e("lifecycle", "MainActivity--onStart");
        super.onStart();
    }

    /**
     * Closes the socket if it was opened, cancels the heartbeat and removes the EventBus
     * subscription registered in initEventAndData.
     */
    @Override
    protected void onDestroy() {
        Trace.e("lifecycle", "MainActivity--onDestroy");
        if (webSocketUtils != null) {
            webSocketUtils.webSocketCancel();
        }
        stopSocketTimerTask();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A newer version always marks the My tab; the update dialog appears only when
     * DataUtils.isShowUpdata accepts this version.
     */
    @Override
    public void updataDone(boolean hasNewVersion, Version version, String errorMsg) {
        if (hasNewVersion) {
            myFragment.showRedPoint();
            if (DataUtils.getInstances().isShowUpdata(version)) {
                showUpdataDialog(version, true);
            }
        }
    }

    /**
     * A pushType extra of "4" opens the list of the user's applications; any other numeric value
     * is ignored, and a non-numeric value makes Integer.valueOf throw NumberFormatException.
     */
    private void pushReceiveData() {
        String pushType = getIntent().getStringExtra("pushType");
        if (!TextUtils.isEmpty(pushType)) {
            if (Integer.valueOf(pushType) == 4) {
                startActivity(new Intent(this, MyApplyListActivity.class));
            }
        }
    }
}
