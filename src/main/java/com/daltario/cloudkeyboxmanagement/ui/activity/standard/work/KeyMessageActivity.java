/*
 * Shows key records passed in through the launching Intent, optionally with a row of key-status
 * counts, and filters them by record type from a popup. Setup copies every record into a separate
 * display list that is given to the adapter; selectData rebuilds that display list from the full
 * list, which is not modified. The popup is built on first use, and isShow tracks whether it is
 * open.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.work;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveMessage;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.adapter.MainPagerKeyRecordAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupSelectInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class KeyMessageActivity extends BaseActivity {
    Toolbar toolbar;
    RecyclerView recyKeyMessage;
    ImageButton ivbtnSelectType;
    TextView tvKeyUsed;
    TextView tvKeyFree;
    TextView tvKeyAppointment;
    TextView tvKeyOverTime;
    TextView tvKeyWarning;
    LinearLayout linWarningCount;
    LinearLayout linOverTimeCount;
    HorizontalScrollView hsTop;

    private MainPagerKeyRecordAdapter keyMessageAdapter;
    private LinearLayoutManager linearLayoutManager;
    private PopupSelectInfo popupSelectInfo;
    private List<WebSocketReceveMessage.ListRecord> listRecordAll = new ArrayList<>();
    /**
     * Filtered subset shown by the adapter; selectData clears and refills it in place.
     */
    private List<WebSocketReceveMessage.ListRecord> listRecordShow = new ArrayList<>();
    private WebSocketReceveMessage.MainPage mainPageData;
    /**
     * True while the filter popup is treated as open; it flips on each button tap and resets when
     * a type is confirmed.
     */
    private boolean isShow = false;
    private boolean isShowNum = false;

    /**
     * Extras keys the launching screen must use: the record list, the count summary and the
     * show-counts flag.
     */
    public static final String KEY_RECORD = "KeyRecord";
    public static final String MAIN_PAGER = "MainPage";
    public static final String IS_SHOW_NUM = "IsShowNum";

    @Override
    protected int getLayout() {
        return R.layout.activity_key_massage;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar, "");
        Bundle bundle = getIntent().getExtras();
        // The extras and the KEY_RECORD list must be present, because the toString and addAll
        // calls below dereference the list.
        listRecordAll = (List<WebSocketReceveMessage.ListRecord>) bundle.getSerializable(KEY_RECORD);
        mainPageData = (WebSocketReceveMessage.MainPage) bundle.getSerializable(MAIN_PAGER);
        isShowNum = bundle.getBoolean(IS_SHOW_NUM);

        Trace.e("KeyMessageActivity=" + listRecordAll.toString());
        // The records are copied rather than shared, so filtering can clear the display list
        // without losing any records.
        listRecordShow.addAll(listRecordAll);
        linearLayoutManager = new LinearLayoutManager(this);
        keyMessageAdapter = new MainPagerKeyRecordAdapter(this);
        keyMessageAdapter.setShowMaxValue(false);
        recyKeyMessage.setLayoutManager(linearLayoutManager);
        keyMessageAdapter.setKeyEntityList(listRecordShow);

        //添加动画
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(keyMessageAdapter);
        // Each row scales in over 1500 ms with an overshoot curve; setFirstOnly(false) replays
        // this whenever a row is bound again, not only on its first appearance.
        scaleInAnimationAdapter.setDuration(1500);
        scaleInAnimationAdapter.setFirstOnly(false);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator());
        recyKeyMessage.setAdapter(scaleInAnimationAdapter);

        if (isShowNum) {
            hsTop.setVisibility(View.VISIBLE);
            if (mainPageData != null) {
                tvKeyUsed.setText(getString(R.string.main_top_used) + " " + mainPageData.getCountUsing());
                tvKeyFree.setText(getString(R.string.main_top_free) + " " + mainPageData.getCountIdle());
                tvKeyAppointment.setText(getString(R.string.main_top_appointment) + " " + mainPageData.getCountReserve());

                // The over-time and warning containers appear only for positive counts. For zero
                // or less, a container is hidden only if its inner text view reports VISIBLE;
                // otherwise it keeps the visibility the layout gave it.
                if (mainPageData.getCountTimeout() > 0) {
                    tvKeyOverTime.setText(getString(R.string.main_top_over) + " " + mainPageData.getCountTimeout());
                    linOverTimeCount.setVisibility(View.VISIBLE);
                } else if (tvKeyOverTime.getVisibility() == View.VISIBLE) {
                    linOverTimeCount.setVisibility(View.GONE);
                }

                if (mainPageData.getCountWarning() > 0) {
                    tvKeyWarning.setText(getString(R.string.main_top_warning) + " " + mainPageData.getCountWarning());
                    linWarningCount.setVisibility(View.VISIBLE);
                } else if (tvKeyWarning.getVisibility() == View.VISIBLE) {
                    linWarningCount.setVisibility(View.GONE);
                }
            }
        } else {
            hsTop.setVisibility(View.GONE);
        }

    }

    /**
     * Click target wired by the view binding; only the filter button is handled.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbtn_select_type:
                showPopuSelectType();
                break;
        }
    }

    /**
     * The first tap builds the popup and registers its confirm listener. After that, taps
     * alternate between show and dismiss according to isShow.
     */
    public void showPopuSelectType() {
        if (popupSelectInfo == null) {
            popupSelectInfo = new PopupSelectInfo(this, ivbtnSelectType).builder();
            popupSelectInfo.setOnConfirmClick(new IOnItemClickListener() {
                @Override
                public void onItemClick(View viewClicked, int position) {
                    // A confirmed choice counts as closing the popup, so the next tap opens it
                    // again.
                    isShow = false;
                    selectData(position);
                }
            });
        }

        if (isShow) {
            isShow = false;
            popupSelectInfo.onDismiss();
        } else {
            isShow = true;
            popupSelectInfo.show();
        }
    }

    /**
     * A type of -1 restores every record; any other value keeps the records whose getRecordType
     * equals it. Example: types [1, 2, 1] with type 1 leave two records, while type 3 leaves an
     * empty list.
     */
    public void selectData(int type) {
        listRecordShow.clear();
        if (type == -1) {
            listRecordShow.addAll(listRecordAll);
        } else {
            for (int i = 0; i < listRecordAll.size(); i++) {
                if (listRecordAll.get(i).getRecordType() == type) {
                    listRecordShow.add(listRecordAll.get(i));
                }
            }
        }

        // Jumps to the top so the newly filtered rows start in view; this is skipped on an empty
        // result because position 0 would not exist.
        if (listRecordShow.size() > 0) {
            recyKeyMessage.scrollToPosition(0);
        }

        keyMessageAdapter.setKeyEntityList(listRecordShow);
    }

}
