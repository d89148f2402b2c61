/*
 * Binds a list of operation records to a vertical timeline with one row per record. The owner
 * passes records through setData, which keeps the given list and redraws every row.
 * onBindViewHolder then draws the connector lines, an operation label with its colour, the
 * operator's name, an optional reason and a formatted time. Each row view carries its bound
 * position as a tag, and the shared onClick reads that tag back to report the position to the
 * listener from setOnItemClickListener.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.OperateRecord;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class OperationRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<OperateRecord> operateRecords = new ArrayList<>();

    private boolean isTemp = true;

    private IOnItemClickListener onItemClickListener;

    public OperationRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_operation_record, parent, false);
        // The adapter is the click handler for every row; the row's position is not known here and
        // is read later from the view tag set during binding.
        view.setOnClickListener(this);
        return new OperationRecordHolder(view);
    }

    public void setData(List<OperateRecord> operateRecords) {
        // The list is kept by reference, not copied, and must not be null because getItemCount
        // calls size on it.
        this.operateRecords = operateRecords;
        notifyDataSetChanged();
    }

    public void setType(boolean isTemp) {
        this.isTemp = isTemp;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Refreshed on every bind so that a recycled view reports the position it now shows, which
        // onClick relies on.
        holder.itemView.setTag(position);
        OperationRecordHolder recordHolder = (OperationRecordHolder) holder;
        OperateRecord operateRecord = operateRecords.get(position);

        // The connector above is hidden on the first row and the one below on the last, so the
        // timeline has open ends. With three records, row 0 hides its top line, row 2 hides its
        // bottom line and row 1 shows both; a single record hides both.
        if (position == 0) {
            recordHolder.tvStartLine.setVisibility(View.INVISIBLE);
        } else {
            recordHolder.tvStartLine.setVisibility(View.VISIBLE);
        }

        if (position == operateRecords.size() - 1) {
            recordHolder.tvEndLine.setVisibility(View.INVISIBLE);
        } else {
            recordHolder.tvEndLine.setVisibility(View.VISIBLE);
        }
        // The reason text is shown, from the append content, only for urge and refuse, and it is
        // GONE for add and pass. tvGo is visible for add and urge. The label is black for add,
        // green for urge and pass, and red for refuse. A type matching none of these branches gets
        // only the time set below.
        if (operateRecord.getOperateType() == OperateRecord.OPERATION_TYPE_ADD) {
            recordHolder.tvGo.setVisibility(View.VISIBLE);
            recordHolder.tvReason.setVisibility(View.GONE);
            recordHolder.tvUserName.setText(operateRecord.getOperateLoginName());
            recordHolder.tvType.setText(context.getString(R.string.appointment_details_operation_type_add));
            recordHolder.tvType.setTextColor(context.getResources().getColor(R.color.color_black));
        } else if (operateRecord.getOperateType() == OperateRecord.OPERATION_TYPE_URGE) {
            recordHolder.tvGo.setVisibility(View.VISIBLE);
            recordHolder.tvUserName.setText(operateRecord.getOperateLoginName());
            recordHolder.tvType.setText(context.getString(R.string.temporary_details_operation_type_urge));
            recordHolder.tvType.setTextColor(context.getResources().getColor(R.color.btn_green_default));
            recordHolder.tvReason.setText(operateRecord.getAppendContent());
            recordHolder.tvReason.setVisibility(View.VISIBLE);
        } else if (operateRecord.getOperateType() == OperateRecord.OPERATION_TYPE_APPROVAL_PASS) {
            recordHolder.tvGo.setVisibility(View.GONE);
            recordHolder.tvReason.setVisibility(View.GONE);
            recordHolder.tvUserName.setText(operateRecord.getOperateLoginName());
            recordHolder.tvType.setText(context.getString(R.string.appointment_details_pass));
            recordHolder.tvType.setTextColor(context.getResources().getColor(R.color.btn_green_default));
        } else if (operateRecord.getOperateType() == OperateRecord.OPERATION_TYPE_APPROVAL_REFUSE) {
            recordHolder.tvGo.setVisibility(View.GONE);
            recordHolder.tvUserName.setText(operateRecord.getOperateLoginName());
            recordHolder.tvType.setText(context.getString(R.string.appointment_details_shutdown));
            recordHolder.tvType.setTextColor(context.getResources().getColor(R.color.btn_red_default));
            recordHolder.tvReason.setText(operateRecord.getAppendContent());
            recordHolder.tvReason.setVisibility(View.VISIBLE);
        }

        // The raw time is handed to TimeUtils with the pattern "yyyy-MM-dd HH:mm" and a display
        // format taken from string resources.
        recordHolder.tvTime.setText(TimeUtils.timeFormatNew(operateRecord.getOperateTime(), "yyyy-MM-dd HH:mm",context.getString(R.string.date_mm_dd_hh_mm)));

    }

    @Override
    public int getItemCount() {
        return operateRecords.size();
    }

    class OperationRecordHolder extends RecyclerView.ViewHolder {

        private TextView tvStartLine;
        private TextView tvEndLine;
        private TextView tvUserName;
        private TextView tvType;
        private TextView tvTime;
        private TextView tvGo;
        private TextView tvReason;

        public OperationRecordHolder(View itemView) {
            super(itemView);
            tvStartLine = itemView.findViewById(R.id.tv_start_line);
            tvEndLine = itemView.findViewById(R.id.tv_end_line);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvGo = itemView.findViewById(R.id.tv_go);
            tvReason = itemView.findViewById(R.id.tv_reason);
        }
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer set in onBindViewHolder, unboxed here; the click is ignored when
        // no listener is set.
        int position = (int) view.getTag();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }
}
