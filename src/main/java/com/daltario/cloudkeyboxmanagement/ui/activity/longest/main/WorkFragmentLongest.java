/*
 * Shows the keys of one key box on two ViewPager pages: a grid drawn by BoxView and a list fed by
 * KeyBoxAdapter, both filled from the same keyList. Loading starts in initEventAndData with
 * getBoxList. BoxPresenter hands the department's boxes to getBoxListSuccess, which makes the
 * first box current and calls getBoxAndKeyInfo. That method asks the hosting MainActivity to
 * connect or to send a WebSocket query, and the public setBoxList and connectFail methods end the
 * pending load. Tapping a key opens KeyInfoDialog, whose callbacks send control messages, cancel
 * appointments or show an encrypted QR code; the code casts getActivity() to MainActivity, so it
 * must be hosted there.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.longest.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsScan;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Box;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.RequestSetApprovalResult;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveBox;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveMessage;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketSendMessage;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.presenter.DataProcessingPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnCancelResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseFragment;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.MessageActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.BoxPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetBoxListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.scan.ScanQrcodeHuaweiActivity;
import com.daltario.cloudkeyboxmanagement.ui.adapter.KeyBoxAdapter;
import com.daltario.cloudkeyboxmanagement.ui.adapter.KeyViewPagerAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IDislocationListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnClickCancelAppointmentListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnClickRemoteControlListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnClickTakeKeyQrcodeListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.BoxView;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseConfirmDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.KeyInfoDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupSelectBox;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupTakeKeyQrcodeShow;
import com.daltario.cloudkeyboxmanagement.utils.AESUtil;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;
import com.daltario.cloudkeyboxmanagement.utils.PermissionUtils;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.relex.circleindicator.CircleIndicator;

/**
 * One object serves as the tap listener for both BoxView and the list adapter, as the result
 * listener for BoxPresenter and DataProcessingPresenter, and as the page listener that remembers
 * which page was last shown.
 */
public class WorkFragmentLongest extends BaseFragment implements IOnItemClickListener, IGetBoxListResultListener,IOnCancelResultListener, ViewPager.OnPageChangeListener {

    private final static String TAG = "WorkFragmentLongest";

    @BindView(R.id.tv_box_name)
    TextView tvBoxName;
    private KeyBoxAdapter keyAdapterList;
    private RecyclerView recyKeyList;
    private LinearLayoutManager linearLayoutManagerKeyList;
    private KeyViewPagerAdapter keyViewPagerAdapter;
    @BindView(R.id.tv_message_red)
    TextView tvMessageRed;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Only this request code is handled as a scan result; onActivityResult reloads the current box
     * for any other code.
     */
    public final int REQUEST_CODE_SCAN_QR_CODE = 0;
    private BoxView boxView;
    private PopupSelectBox popupSelectBox;
    private BoxPresenter boxPresenter;
    private Request boxRequest;
    /**
     * The current box. It is set from the box list (name and number only), from a scan (number
     * only), or replaced by the full WebSocket reply in setBoxList. It becomes null after an empty
     * reply, which makes getCurrentBoxNo return "" so the next load fetches the box list again.
     */
    public WebSocketReceveBox selectBox;
    ViewPager viewPager;
    CircleIndicator indicator;
    TextView tvBoxOfflineHint;
    private KeyInfoDialog keyInfoDialog;
    private DataProcessingPresenter dataProcessingPresenter;
    private RequestSetApprovalResult requestSetApprovalResult;
    private Bitmap userBitmap;
    private PopupTakeKeyQrcodeShow qrcodeDialog;
    /**
     * The same array is used for the permission check and for the request that MainActivity makes
     * with code 1003.
     */
    private String[] permissionList = new String[]{Manifest.permission.CAMERA};
    /**
     * The department's boxes in server order; popup positions and index 0 in getBoxListSuccess
     * both index into this list.
     */
    private List<Box> boxList = new ArrayList<>();
    /**
     * Set true after a scan yields a box number and false on pull-to-refresh; it is passed to
     * KeyInfoDialog with each key.
     */
    private boolean isQrcodeBox = false;
    /**
     * Keys of the current box, shared by both pages, so a tap position from either page indexes
     * into this list in onItemClick.
     */
    private List<WebSocketReceveKey> keyList = new ArrayList<>();
    /**
     * Pages in fixed order: the grid at index 0 and the list at index 1; the index saved under
     * MAIN_SHOW_TYPE refers to this order.
     */
    private List<View> viewList = new ArrayList<>();
    private View viewKeyGrid;
    private Login login;
    /**
     * Nothing in this class changes it, so each query sends page 1.
     */
    private int pageNo = 1;
    RelativeLayout relaBox;
    ImageView ivSelectBoxArrow;
    /**
     * Records whether the last tap on the box header opened the popup; the next tap uses it to
     * toggle.
     */
    private boolean isShowBoxPopup = false;

    // 紧急取钥匙二维码
    private ImageView iv_urgent_qrcode;

    @Override
    protected int getLayout() {
        // Domain number 4 selects its own layout; every other value uses the longest layout.
        if (App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.fragment_work_99_plus;
        }
        return R.layout.fragment_work_longest;
    }

    @Override
    protected void initEventAndData() {
        // The department name is the first title; setKeyInfo replaces it with the box name once
        // keys arrive.
        login = DataUtils.getInstances().getLogin();
        if (login != null) {
            setTitleContent(login.getDeptName());
        }

        // The grid page is built here, not bound from the fragment layout, and goes into viewList
        // as page 0.
        viewKeyGrid = LayoutInflater.from(getActivity()).inflate(R.layout.view_box_show, null);
        boxView = viewKeyGrid.findViewById(R.id.box_view);
        // 紧急取钥匙二维码
        iv_urgent_qrcode = viewKeyGrid.findViewById(R.id.iv_urgent_qrcode);
        iv_urgent_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current time in milliseconds makes each generated code differ from the
                // previous one.
                String uuid = System.currentTimeMillis() + "";
                // Dash-joined fields: a fixed leading 4, the current box number, a fixed 1, the
                // login number, the timestamp and three fixed trailing values; showQrcode receives
                // the same 4.
                String qrcodeData = "4" + "-" + selectBox.getBoxNo() + "-" + "1" + "-" + login.getLoginNo() + "-" + uuid + "-" + "0" + "-" + "2" + "-" + "0";
                showQrcode(qrcodeData, 4);
            }
        });

        // Taps on the grid and on the list both arrive in onItemClick with a position into
        // keyList.
        boxView.setOnItemClickListener(this);
        boxView.setDislocationListener(new IDislocationListener() {
            @Override
            public void dislocationListener(int position) {
                // The warning text begins with the reported position, so position 5 gives "5"
                // followed by the dislocation hint.
                showWarringDialog(position + getString(R.string.key_dislocation_hint), true);
            }
        });
        boxView.setSwipeRefreshLayout(swipeRefreshLayout);

        View viewBoxList;
        // Domains 3 and 4 use the longest list layout; all other domains use the default list
        // page.
        if (App.getInstances().getDomainNoInteger() != 3 && App.getInstances().getDomainNoInteger() != 4) {
            viewBoxList = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_key_list, null);
        } else {
            viewBoxList = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_key_list_longest, null);
        }
        recyKeyList = viewBoxList.findViewById(R.id.recy_key);
        keyAdapterList = new KeyBoxAdapter(getActivity(), "");
        keyAdapterList.setType(0);
        linearLayoutManagerKeyList = new LinearLayoutManager(getActivity());
        recyKeyList.setLayoutManager(linearLayoutManagerKeyList);
        recyKeyList.setAdapter(keyAdapterList);
        keyAdapterList.setOnItemClickListener(this);

        viewList.add(viewKeyGrid);
        viewList.add(viewBoxList);
        keyViewPagerAdapter = new KeyViewPagerAdapter(viewList);
        viewPager.setAdapter(keyViewPagerAdapter);
        //显示上次的显示方式
        viewPager.setCurrentItem(PreferencesUtils.getInt("MAIN_SHOW_TYPE"));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh leaves scanned-box mode. Swipe stays disabled until setBoxList,
                // connectFail, a box list failure or the no-network branch re-enables it, so a
                // second refresh cannot start while one is pending.
                isQrcodeBox = false;
                swipeRefreshLayout.setEnabled(false);
                swipeRefreshLayout.setRefreshing(true);
                getBoxAndKeyInfo();
            }
        });
        // Domain 4 gets its own spinner colors; every other domain shares one set.
        if (App.getInstances().getDomainNoInteger() == 4) {
            swipeRefreshLayout.setColorSchemeResources(R.color.theme_color_v_200, R.color.color_top_free);
        } else {
            swipeRefreshLayout.setColorSchemeResources(R.color.longest26_new_user_tab_bg, R.color.color_top_free);
        }


        // The indicator follows page changes, and the observer keeps its dots in step if the
        // adapter's data changes.
        indicator.setViewPager(viewPager);
        keyViewPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        viewPager.addOnPageChangeListener(this);

        // The first load always fetches the box list and selects its first box.
        getBoxList();
    }

    /**
     * Creates the presenter and request on first use and reuses them. Row count and page are reset
     * to 0 and the department id is taken from the login. The reply arrives in getBoxListSuccess
     * or getBoxListFailed.
     */
    private void getBoxList() {
        if (boxPresenter == null) {
            boxPresenter = new BoxPresenter(getActivity());
        }
        if (boxRequest == null) {
            boxRequest = new Request();
        }
        boxRequest.setRowCount(0);
        boxRequest.setPageNo(0);
        boxRequest.setDeptID(login.getDeptID());
        boxPresenter.getBox(boxRequest, this);
    }

    @OnClick({R.id.iv_scan, R.id.rela_message, R.id.rela_box})
    public void onViewClicked(View view) {
        // Scanning needs the camera permission. Without it, a dialog explains why, and on confirm
        // MainActivity becomes the permission listener and asks with request code 1003.
        switch (view.getId()) {
            case R.id.iv_scan:
                if (PermissionUtils.getInstances().checkPermission(getActivity(), permissionList)) {
                    toScanQrcode();
                } else {
                    new BaseDialog(getActivity()).builder().setMsg(getString(R.string.camera_hint))
                            .setOnConfirmClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PermissionUtils.getInstances().setPermissionListener((MainActivity) getActivity());
                                    ((MainActivity) getActivity()).getPermit(permissionList, 1003);
                                }
                            }).show();
                }
                break;
            case R.id.rela_message:
                startActivity(MessageActivity.class);
                break;
            case R.id.rela_box:
                selectBox();
                break;
        }
    }

    @Override
    public void getBoxListSuccess(List<Box> boxResultList) {
        // The list is replaced, not merged, and the first box always becomes current, so an
        // earlier choice is lost. For example, boxes A, B and C give A, and A is queried at once.
        boxList.clear();
        boxList.addAll(boxResultList);
        if (boxList.size() > 0) {
            setCurrentBox(boxList.get(0));
            getBoxAndKeyInfo();
        } else {
            // No query follows an empty list, so swipe is re-enabled here to end the refresh.
            new TSnackbarView(getActivity(), getString(R.string.box_size_null_hint), true);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void getBoxListFailed(String failedMsg) {
        // Re-enabling swipe here ends a refresh that onRefresh disabled.
        new TSnackbarView(getActivity(), failedMsg, true);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The popup is built once. Its confirm handler takes boxList at the tapped position, resets
     * the flag and the arrow, then queries that box. A second tap while the flag is true only
     * clears the flag and restores the down arrow.
     */
    private void selectBox() {
        if (popupSelectBox == null) {
            popupSelectBox = new PopupSelectBox(getActivity(), relaBox).builder();
            popupSelectBox.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view1, int positionSelect) {
                    isShowBoxPopup = false;
                    popupSelectBox.onDismiss();
                    ivSelectBoxArrow.setImageResource(R.mipmap.icon_down_black);
                    setCurrentBox(boxList.get(positionSelect));
                    getBoxAndKeyInfo();
                }
            });
            popupSelectBox.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivSelectBoxArrow.setImageResource(R.mipmap.icon_down_black);
                }
            });
        }
        if (isShowBoxPopup) {
            isShowBoxPopup = false;
            ivSelectBoxArrow.setImageResource(R.mipmap.icon_down_black);
        } else {
            isShowBoxPopup = true;
            // The popup gets boxList on each opening, so it shows the result of the latest fetch.
            popupSelectBox.setData(boxList);
            popupSelectBox.show();
            ivSelectBoxArrow.setImageResource(R.mipmap.icon_up_black);
        }
    }

    /**
     * Does nothing while the badge view is not bound.
     */
    public void setMessageNoRead(boolean isHasNoRead) {
        if (tvMessageRed != null) {
            if (isHasNoRead) {
                tvMessageRed.setVisibility(View.VISIBLE);
            } else {
                tvMessageRed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据boxNo和Page获取钥匙和箱子信息
     */
    public void getBoxAndKeyInfo() {
        // Without a network the refresh spinner stops and swipe is re-enabled, and the current box
        // stays as it was.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            new TSnackbarView(getActivity(), getString(R.string.error_no_network), true);
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // With no box number the list is fetched first. getBoxListSuccess then calls back into
        // this method with the first box, so the round trip ends once a box exists or the list
        // comes back empty.
        if (TextUtils.isEmpty(getCurrentBoxNo())) {
            getBoxList();
        } else {
            // The loading indicator stays until setBoxList or connectFail hides it.
            showLoading(true);
            // When MainActivity has no socket yet, this call only connects and sends no query.
            if (((MainActivity) getActivity()).webSocketUtils == null) {
                ((MainActivity) getActivity()).connectWebSocket();
            } else {
                ((MainActivity) getActivity()).sendWebSocketQueryMessage(pageNo, getCurrentBoxNo(), WebSocketSendMessage.COUNT_TYPE_ALL);
            }
        }
    }

    /**
     * Ends a pending load. The first box of the reply replaces selectBox as a whole object,
     * bringing keys, online flag and deadline. An empty reply clears selectBox, so the next
     * getBoxAndKeyInfo goes back through getBoxList.
     */
    public void setBoxList(WebSocketReceveMessage webSocketReceveMessage) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
        }
        // Any open dislocation warning is closed before the new key data is drawn.
        hideWarningDialog();
        List<WebSocketReceveBox> boxSize = webSocketReceveMessage.getListBox();
        if (boxSize == null || boxSize.size() == 0) {
            new TSnackbarView(getActivity(), getString(R.string.scan_qr_code_box_null_hint), true);
            selectBox = null;
            hideLoading();
            return;
        }
        selectBox = boxSize.get(0);
        setKeyInfo(selectBox);
        hideLoading();
    }

    /**
     * Sets the title, rebuilds keyList, sets the offline or deadline hint and the urgent QR icon,
     * then gives the same box to both pages.
     */
    public void setKeyInfo(WebSocketReceveBox keyBox) {
        setTitleContent("" + keyBox.getBoxName());
        // Clearing before refilling keeps tap positions matched to the new box's keys.
        keyList.clear();
        if (keyBox == null) {
            iv_urgent_qrcode.setVisibility(View.GONE);
        } else {
            if (keyBox.getListKey() != null && keyBox.getListKey().size() > 0) {
                keyList.addAll(keyBox.getListKey());
            }
            if (keyList.size() <= 0) {
                new TSnackbarView(getActivity(), getString(R.string.key_size_null_hint), true);
            }
            if (keyBox != null) {
                if (keyBox.isOnlineFlag()) {
                    // DataUtils.isBoxDeadlineHint may be called up to three times. Result 1 hides
                    // the hint, 2 shows box_deadline_hint, and 3 shows box_fast_deadline_hint plus
                    // the deadline formatted as yyyy-MM-dd HH:mm. Any other result leaves the hint
                    // as the previous box set it.
                    if (DataUtils.isBoxDeadlineHint(getActivity(), keyBox) == 1) {
                        tvBoxOfflineHint.setVisibility(View.GONE);
                    } else if (DataUtils.isBoxDeadlineHint(getActivity(), keyBox) == 2) {
                        tvBoxOfflineHint.setVisibility(View.VISIBLE);
                        tvBoxOfflineHint.setText(getString(R.string.box_deadline_hint));
                    } else if (DataUtils.isBoxDeadlineHint(getActivity(), keyBox) == 3) {
                        tvBoxOfflineHint.setVisibility(View.VISIBLE);
                        tvBoxOfflineHint.setText(getString(R.string.box_fast_deadline_hint) + ":" + TimeUtils.timeFormatNew(keyBox.getDeadline(), "yyyy-MM-dd HH:mm", getString(R.string.date_and_time)));
                    }
                } else {
                    // An offline box always shows the offline hint, whatever its deadline.
                    tvBoxOfflineHint.setVisibility(View.VISIBLE);
                    tvBoxOfflineHint.setText(getString(R.string.box_offline_hint));
                }

                // 判断显示紧急取钥匙二维码
                if (login.getLoginRole() == 3 && DataUtils.getInstances().isNoScreenQrcodeBox(keyBox)) {
                    iv_urgent_qrcode.setVisibility(View.VISIBLE);
                } else {
                    iv_urgent_qrcode.setVisibility(View.GONE);
                }
            } else {
                tvBoxOfflineHint.setVisibility(View.GONE);
            }
        }
        boxView.setDataList(keyBox);
        // The adapter also gets the box type number along with the same keys the grid received.
        keyAdapterList.setKeyEntityList(keyList, keyBox.getBoxTypeNo());
    }


    @Override
    public void onItemClick(View view, int postion) {
        if (keyInfoDialog == null) {
            keyInfoDialog = new KeyInfoDialog(getActivity()).builder();
            keyInfoDialog.setOnClickRemoteControlListener(new IOnClickRemoteControlListener() {
                @Override
                public void onClickRemoteControlListener(WebSocketReceveKey key, int queryType, int operatrType) {

                    // Remote operations go ahead only when the current box is online; otherwise a
                    // snackbar explains and nothing is sent.
                    if (selectBox != null && selectBox.isOnlineFlag()) {
                        String msg = "";
                        SpannableString spannableString = null;
                        if (operatrType == WebSocketSendMessage.operateTypeTake) {
                            // A "0" in the first slot allows the take. A non-empty second slot is
                            // added as a return hint and colored. With message A + "\n" + B, the
                            // span starts at A.length(), so the newline and B are colored.
                            String[] str = DataUtils.isKeyTimeRange(key);
                            if (str[0].equals("0")) {
                                if (TextUtils.isEmpty(str[1])) {
                                    msg = getString(R.string.remote_take_hint);
                                } else {
                                    msg = getString(R.string.remote_take_hint) + "\n" + getString(R.string.key_return_hint, str[1]);
                                    spannableString = new SpannableString(msg);
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.key_record_state_commonly));
                                    spannableString.setSpan(foregroundColorSpan, getString(R.string.remote_take_hint).length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } else {
                                // Any other first value shows a confirm dialog and returns without
                                // sending anything.
                                new BaseConfirmDialog(getActivity()).builder(false).setMsg(getString(R.string.no_take_and_return_time)).show();
                                return;
                            }

                        } else if (operatrType == WebSocketSendMessage.operateTypeReturn) {
                            msg = getString(R.string.remote_return_hint);
                        } else if (operatrType == WebSocketSendMessage.operateTypeRegisterSingle || operatrType == WebSocketSendMessage.operateTypeRegisterAll) {
                            msg = getString(R.string.remote_register_key__hint);
                        }
                        // The control message is sent only after the user confirms, through
                        // MainActivity with the box current at that time and the key from the
                        // callback.
                        BaseDialog dialog = new BaseDialog(getActivity()).builder().setOnConfirmClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((MainActivity) getActivity()).sendWebSocketControlMessage(selectBox, key, queryType, operatrType);
                            }
                        });
                        if (spannableString == null) {
                            dialog.setMsg(msg);
                        } else {
                            dialog.setSpMsg(spannableString);
                        }
                        dialog.show();
                    } else {
                        new TSnackbarView(getActivity(), getString(R.string.box_offline_control_hint), true);
                    }

                }
            });
            keyInfoDialog.setOnClickCancelAppointmentListener(new IOnClickCancelAppointmentListener() {
                @Override
                public void OnClickCancelAppointmentListener(WebSocketReceveKey key) {
                    // Cancelling needs confirmation; the result comes back to
                    // onCancelResultSuccessListener or onCancelFailedListener.
                    new BaseDialog(getActivity()).builder().setMsg(getString(R.string.appointment_cancel_hint)).setOnConfirmClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelAppointment(key);
                        }
                    }).show();
                }
            });
            keyInfoDialog.setOnClickTakeKeyQrcodListener(new IOnClickTakeKeyQrcodeListener() {
                @Override
                public void onClickTakeKeyQrcodListener(WebSocketReceveKey webSocketReceveKey) {
                    String uuid = System.currentTimeMillis() + "";
                    // Same field layout as the urgent code, but with a leading 3 and the tapped
                    // key's number in place of the fixed 1; showQrcode receives 3.
                    String qrcodeData = "3" + "-" + selectBox.getBoxNo() + "-" + webSocketReceveKey.getKeyNo() + "-" + login.getLoginNo() + "-" + uuid + "-" + "0" + "-" + "2" + "-" + "0";
                    showQrcode(qrcodeData, 3);
                }
            });

            keyInfoDialog.setAppointmentExpiredListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An expired appointment triggers a full reload of the current box.
                    getBoxAndKeyInfo();
                }
            });
        }

        // Positions beyond keyList are ignored; with 4 keys, position 4 opens nothing.
        if (postion < keyList.size()) {
            keyInfoDialog.setMsg(keyList.get(postion), selectBox, isQrcodeBox);
            keyInfoDialog.show();
        }
    }

    /**
     * Reuses the existing object and overwrites only name and number. Keys, online flag and
     * deadline from an earlier reply stay until setBoxList replaces the object.
     */
    private void setCurrentBox(Box box) {
        if (selectBox == null) {
            selectBox = new WebSocketReceveBox();
        }
        selectBox.setBoxName(box.getBoxName());
        selectBox.setBoxNo(box.getBoxNo());

    }

    public String getCurrentBoxNo() {
        if (selectBox != null) {
            return selectBox.getBoxNo();
        }
        // An empty result is what makes getBoxAndKeyInfo fetch the box list instead of querying.
        return "";
    }

    public void toScanQrcode() {
        // Returns without starting anything when the fragment is detached.
        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), ScanQrcodeHuaweiActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN_QR_CODE);
    }

    /**
     * DataUtils.qrcode turns the scan into a box number. A non-empty number switches to scan mode.
     * A number equal to the current box returns without reloading. Otherwise only the number is
     * changed in place, and the old name stays until the reply arrives. Any other request code
     * reloads the current box.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SCAN_QR_CODE:
                if (resultCode == getActivity().RESULT_OK) {
                    vibrate();
                    HmsScan obj = data.getParcelableExtra("scanResult");
                    String boxNo = DataUtils.qrcode(getActivity(), getActivity(), obj, true);
                    if (!TextUtils.isEmpty(boxNo)) {
                        isQrcodeBox = true;
                        if (selectBox != null && selectBox.getBoxNo().equals(boxNo)) {
                            return;
                        }
                        if (selectBox == null) {
                            selectBox = new WebSocketReceveBox();
                        }
                        selectBox.setBoxNo(boxNo);
                        getBoxAndKeyInfo();
                    }
                }
                break;
            default:
                getBoxAndKeyInfo();
                break;
        }
    }

    /**
     * Does nothing when detached or destroyed, and an empty title keeps the previous one. Titles
     * longer than 8 characters use 16sp, so a 9-character name gets 16 and an 8-character name 18.
     */
    public void setTitleContent(String title) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            tvBoxName.setText("" + title);
            if (title.length() > 8) {
                tvBoxName.setTextSize(16);
            } else {
                tvBoxName.setTextSize(18);
            }
        }
    }


    /**
     * Ends a pending load when the connection fails: it hides loading, stops the spinner and
     * re-enables swipe, so the user can pull again.
     */
    public void connectFail() {
        hideLoading();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 取消预约
     */
    public void cancelAppointment(WebSocketReceveKey webSocketReceveKey) {
        if (requestSetApprovalResult == null) {
            requestSetApprovalResult = new RequestSetApprovalResult();
        }
        requestSetApprovalResult.setDataID(webSocketReceveKey.getReserveDataID());
        requestSetApprovalResult.setLoginIDSys(login.getLoginID());
        requestSetApprovalResult.setTypePlatform(2);
        requestSetApprovalResult.setDataType(TempAndReserveDataList.DATA_TYPE_APPOINTMENT);
        if (dataProcessingPresenter == null) {
            dataProcessingPresenter = new DataProcessingPresenter(getActivity());
        }
        dataProcessingPresenter.setCancel(requestSetApprovalResult, this);
    }

    /**
     * Only a snackbar is shown; the key list is not reloaded here.
     */
    @Override
    public void onCancelResultSuccessListener() {
        new TSnackbarView(getActivity(), getString(R.string.approval_cancel_success), false);
    }

    @Override
    public void onCancelFailedListener(String failedMsg) {
        new TSnackbarView(getActivity(), failedMsg, true);
    }

    /**
     * The data is AES-encrypted, wrapped in a literal "qrcode" marker on both sides and drawn as a
     * 400 by 400 bitmap. The popup is created once, anchored to the title view. On WriterException
     * the trace is printed and no popup appears.
     */
    private void showQrcode(String qrcodeData, int logicbody) {
        try {
            userBitmap = ScanUtil.buildBitmap("qrcode" + AESUtil.encryptAES(qrcodeData) + "qrcode", HmsScan.QRCODE_SCAN_TYPE, 400, 400, null);
            if (qrcodeDialog == null) {
                qrcodeDialog = new PopupTakeKeyQrcodeShow(getActivity(), tvBoxName).builder();
            }
            qrcodeDialog.setMsg(userBitmap, logicbody);
            qrcodeDialog.show();
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * The saved index is read in initEventAndData to restore this page next time.
     */
    @Override
    public void onPageSelected(int i) {
        PreferencesUtils.setInt("MAIN_SHOW_TYPE", i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
