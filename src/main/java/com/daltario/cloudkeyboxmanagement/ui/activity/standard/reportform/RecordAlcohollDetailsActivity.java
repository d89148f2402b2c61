/*
 * Shows one alcohol test record taken from the launching Intent under "RecordAlcohol". The screen
 * covers box name, user, test time, the measured value, the drink-driving and drunk-driving
 * thresholds, a colour-coded state, and a five-column grid of attached media. getLayout picks one
 * of two layouts by domain number. initEventAndData then reads the record and calls setData once
 * to fill the views. recordLogList holds the media items handed to the adapter. A tapped grid
 * position is looked up in that list to open PlayMediaActivity, and the back row finishes the
 * activity.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.FileData;
import com.daltario.cloudkeyboxmanagement.entity.MediaEntity;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.entity.RecordAlcohol;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.adapter.FileImageAdapter;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain  酒精详情
 */
public class RecordAlcohollDetailsActivity extends BaseActivity implements IOnItemClickListener {

    private static final String TAG = RecordAlcohollDetailsActivity.class.getSimpleName();

    /**
     * None of these view fields is assigned in this class, so they must be filled before
     * initEventAndData runs. They are non-private and are named to match the assignments in
     * RecordAlcohollDetailsActivity_ViewBinding.
     */
    TextView tvBoxName;
    TextView tvRecordTime;
    TextView tvState;

    LinearLayout linUser;
    LinearLayout linKey;
    TextView tvRecordUser;
    RecyclerView recy_photo;

    TextView tv_alochol_value;
    TextView tv_drink_driving_value;
    TextView tv_drunk_driving_value;

    private FileImageAdapter abnormalRecordDealAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Mirrors the adapter's items by position, so that onItemClick can turn a tapped position back
     * into a file name and type.
     */
    private List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> recordLogList = new ArrayList<>();

    private RecordAlcohol recordAbnormal;

    @Override
    protected int getLayout() {
        // Domain numbers 3 and 4 get the _longest layout variant, and every other value gets the
        // default. Both layouts need every id the binding requires.
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.activity_record_alcohol_details_longest;
        }
        return R.layout.activity_record_alcohol_details;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Must be read before setData, which uses the record for every view it fills.
        recordAbnormal = (RecordAlcohol) getIntent().getSerializableExtra("RecordAlcohol");
        setStatusBar();

        setData();
    }

    private void setData() {
        /*管理箱名称*/
        if (!TextUtils.isEmpty(recordAbnormal.getBoxName())) {
            // Falls back to the box number when the box name is null or empty.
            tvBoxName.setText("" + recordAbnormal.getBoxName());
        } else {
            tvBoxName.setText("" + recordAbnormal.getBoxNo());
        }
        /*用户的隐藏与显示*/
        if (!TextUtils.isEmpty(recordAbnormal.getLoginName())) {
            // The user row is shown only when a login name is present, and is hidden otherwise.
            linUser.setVisibility(View.VISIBLE);
            tvRecordUser.setText("" + recordAbnormal.getLoginName());
        } else {
            linUser.setVisibility(View.GONE);
        }
        /*设置酒精值*/
        tv_alochol_value.setText(recordAbnormal.getAlcoholTestResult() + "mg/100ml");
        /*记录时间*/
        tvRecordTime.setText("" + recordAbnormal.getRecordTime());
        /*酒驾值*/
        tv_drink_driving_value.setText(recordAbnormal.getDrinkDrivingValue() + "mg/100ml");
        /*醉驾值*/
        tv_drunk_driving_value.setText(recordAbnormal.getDrunkDrivingValue() + "mg/100ml");
        /*设置状态*/
        if (recordAbnormal.getAlcoholTestResult() < recordAbnormal.getDrinkDrivingValue()) {
            // The state is chosen by comparing the result with the two thresholds. Below the
            // drink-driving value is normal (free colour). From that value up to just below the
            // drunk-driving value is alochol_type_1 (appointment colour). At or above the
            // drunk-driving value is alochol_type_2 (red). Example: with thresholds 20 and 80, a
            // result of 19 is normal, 20 is type 1 and 80 is type 2.
            tvState.setText(getString(R.string.operation_type_normal));
            tvState.setTextColor(getResources().getColor(R.color.color_top_free));
        } else if (recordAbnormal.getAlcoholTestResult() >= recordAbnormal.getDrinkDrivingValue() && recordAbnormal.getAlcoholTestResult() < recordAbnormal.getDrunkDrivingValue()) {
            tvState.setText(getString(R.string.alochol_type_1));
            tvState.setTextColor(getResources().getColor(R.color.key_appointment));
        } else if (recordAbnormal.getAlcoholTestResult() >= recordAbnormal.getDrunkDrivingValue()) {
            tvState.setText(getString(R.string.alochol_type_2));
            tvState.setTextColor(getResources().getColor(R.color.color_red));
        }
        // The layout manager and adapter are created only when no adapter exists yet. A repeated
        // setData would therefore reuse the same grid setup and listener.
        if (abnormalRecordDealAdapter == null) {
            layoutManager = new GridLayoutManager(this, 5);
            recy_photo.setLayoutManager(layoutManager);
            abnormalRecordDealAdapter = new FileImageAdapter(this);
            recy_photo.setAdapter(abnormalRecordDealAdapter);
            abnormalRecordDealAdapter.setOnItemClickListener(this);
        }
        // A null or empty file list leaves the grid without items, because the adapter receives a
        // list only when at least one file exists.
        if (recordAbnormal.getFileInfos() != null && recordAbnormal.getFileInfos().size() > 0) {
            for (int i = 0; i < recordAbnormal.getFileInfos().size(); i++) {
                // Logs the full media URL, which is the UrlUtils.getMediaUrl() prefix followed by
                // the stored file name.
                Trace.e("图片地址=" + UrlUtils.getMediaUrl() + ((FileData) recordAbnormal.getFileInfos().get(i)).getFileName());
                // Each entry is cast to FileData, and a new ListProcessFileBean is built from its
                // file name and type, with false as the third argument.
                RecordAbnormal.ListProcessDataBean.ListProcessFileBean photoInfo = new RecordAbnormal.ListProcessDataBean.ListProcessFileBean(((FileData) recordAbnormal.getFileInfos().get(i)).getFileName(), ((FileData) recordAbnormal.getFileInfos().get(i)).getFileType(), false);
                recordLogList.add(photoInfo);
            }
            abnormalRecordDealAdapter.setKeyRecordList(recordLogList);
        }
    }

    /**
     * Only the back row id is handled, and it closes the screen. Any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:// 返回
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, PlayMediaActivity.class);
        // position indexes recordLogList, the same list given to the adapter. The MediaEntity
        // carries the file type, the media URL prefix joined with the file name, and false and
        // true as its last two arguments.
        intent.putExtra("MediaEntity", new MediaEntity(recordLogList.get(position).getFileType(),UrlUtils.getMediaUrl() + recordLogList.get(position).getFileName(),false,true));
        startActivity(intent);
    }
}
