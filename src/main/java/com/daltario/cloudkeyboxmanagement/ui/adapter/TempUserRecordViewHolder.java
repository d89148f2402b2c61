/*
 * Caches the views of one temporary-user record row so an adapter can fill them without repeated
 * lookups: a state label, user name, department, box, take-key count and end time, plus a nested
 * list of approval users.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;

public class TempUserRecordViewHolder extends RecyclerView.ViewHolder{
    TextView tvState;
    TextView tvUserName;
    TextView tvDepart;
    TextView tvBox;
    TextView tvTakeKeyManyTimes;
    TextView tvEndTime;

    RecyclerView recyApprovalUser;

    /**
     * Each lookup casts to a widget type, so a layout id of another type fails with a cast error,
     * and a missing id leaves the field null.
     */
    public TempUserRecordViewHolder(View view) {
        super(view);
        tvState=(TextView) view.findViewById(R.id.tv_temp_state);
        tvUserName=(TextView) view.findViewById(R.id.tv_user_name);
        tvDepart=(TextView) view.findViewById(R.id.tv_depart);
        tvBox=(TextView) view.findViewById(R.id.tv_box);
        tvTakeKeyManyTimes=(TextView) view.findViewById(R.id.tv_take_key_many_times);
        tvEndTime=(TextView) view.findViewById(R.id.tv_end_time);
        recyApprovalUser = (RecyclerView) view.findViewById(R.id.recy_approval_user);
    }
}
