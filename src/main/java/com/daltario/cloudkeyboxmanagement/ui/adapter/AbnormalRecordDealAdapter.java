/*
 * Shows the processing steps of an abnormal record as a vertical list: each row gives the
 * handler's login name, the content and the formatted time, plus a three-column grid of attached
 * files when there are any. setData swaps in the list and redraws everything. onBindViewHolder
 * tags each row with its position so the shared onClick can report it to the item listener, while
 * taps on a file go to the file listener with that file's entry.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnClickFileListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作记录
 */
public class AbnormalRecordDealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    private Context context;
    /**
     * Starts empty so getItemCount works before setData; setData replaces it with the caller's
     * list itself, which must be non-null.
     */
    private List<RecordAbnormal.ListProcessDataBean> operateRecords = new ArrayList<>();

    private IOnItemClickListener onItemClickListener;
    private IOnClickFileListener onFileClickListenrer;

    public AbnormalRecordDealAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One view type only, so every holder is an OperationRecordHolder and the cast in
        // onBindViewHolder holds.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_abnormal_record_deal_list, parent, false);
        return new OperationRecordHolder(convertView);
    }

    public void setData(List<RecordAbnormal.ListProcessDataBean> operateRecords) {
        this.operateRecords = operateRecords;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag carries the position at bind time and onClick reads it back, so it must be set
        // on every bind, as holders are reused for other rows.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        final OperationRecordHolder viewHolder = (OperationRecordHolder) holder;
        final RecordAbnormal.ListProcessDataBean operateRecord = operateRecords.get(position);

        viewHolder.tvUserName.setText(operateRecord.getProcessLoginName() + "");
        viewHolder.tvDescription.setText(operateRecord.getProcessContent() + "");
        viewHolder.tvTime.setText(TimeUtils.timeFormatNew(operateRecord.getProcessTime(), "yyyy-MM-dd HH:mm", context.getString(R.string.date_and_time)));

        // getListProcessFile must be non-null here; a new grid manager and FileImageAdapter are
        // built on each bind of a row with files.
        if (operateRecord.getListProcessFile().size() > 0) {
            viewHolder.recyFile.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            viewHolder.recyFile.setLayoutManager(gridLayoutManager);
            FileImageAdapter adapter = new FileImageAdapter(context);
            adapter.setKeyRecordList(operateRecord.getListProcessFile());
            viewHolder.recyFile.setAdapter(adapter);

            adapter.setOnItemClickListener(new IOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (onFileClickListenrer != null) {
                        onFileClickListenrer.onClickFileListener(operateRecord.getListProcessFile().get(position));
                    }
                }
            });
        } else {
            // GONE also hides a grid left over from a recycled row that had files.
            viewHolder.recyFile.setVisibility(View.GONE);
        }

        // Hides the divider under the last row: with three records, position 2 hides it and 0 and
        // 1 show it; a single record sits at position 0, which is also the last.
        if (operateRecords.size() == 1 || position == operateRecords.size() - 1) {
            viewHolder.tv_line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_line.setVisibility(View.VISIBLE);
        }

    }


    public void setOnFileClickListenre(IOnClickFileListener onFileClickListenrer) {
        this.onFileClickListenrer = onFileClickListenrer;
    }

    @Override
    public int getItemCount() {
        return operateRecords.size();
    }


    class OperationRecordHolder extends RecyclerView.ViewHolder {

        private TextView tvUserName;
        private TextView tvTime;
        private TextView tvDescription;
        private RecyclerView recyFile;
        private TextView tv_line;

        public OperationRecordHolder(View view) {
            super(view);
            tvUserName = view.findViewById(R.id.tv_user_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvDescription = view.findViewById(R.id.tv_description);
            recyFile = view.findViewById(R.id.recy_file);
            tv_line = view.findViewById(R.id.tv_line);
        }
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The cast fails if the view has no Integer tag, so this relies on onBindViewHolder having
        // run for the row.
        int position = (int) v.getTag();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position);
        }
    }
}
