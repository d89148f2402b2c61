/*
 * Shows notice messages in a RecyclerView, choosing between a wide and a compact common layout by
 * the application's domain number. getItemViewType reports the common type for every position, so
 * onCreateViewHolder and onBindViewHolder both turn on the same domain check, and the two must
 * agree for the holder casts to hold. The compact layout's icon follows an adapter-wide read flag,
 * while the wide layout's unread marker follows each message's viewed flag. Taps are reported
 * through a position tag set on every bind.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.Message;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    /**
     * View type codes compared against getItemViewType; only TYPE_MESSAGE_COMMON is ever returned
     * by it.
     */
    private int TYPE_MESSAGE_TEMP = 0;

    private Context context;

    private int TYPE_MESSAGE_APPOINTMENT = 1;
    private int TYPE_MESSAGE_COMMON = 2;

    private int TYPE_MESSAGE_ABNORMAL = 3;


    public MessageListAdapter(Context context) {
        this.context = context;
    }


    private List<Message> messageList = new ArrayList<>();
    /**
     * One flag for the whole list, not per message: every compact row gets the same read or unread
     * icon.
     */
    private boolean isRead = true;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Picks the layout by view type first, then by domain number; with every position typed as
        // common, domain 3 or 4 gives the wide layout and any other gives the compact one.
        if (viewType == TYPE_MESSAGE_TEMP) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_temp_user_record, parent, false);
            inflate.setOnClickListener(this);
            return new TempUserRecordViewHolder(inflate);

        } else if (viewType == TYPE_MESSAGE_ABNORMAL) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_message_abnormal, parent, false);
            inflate.setOnClickListener(this);
            return new MessageAbnormalViewHolder(inflate);

        } else if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_message_common_longest, parent, false);
            inflate.setOnClickListener(this);
            return new MessageLongestViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_message_common, parent, false);
            inflate.setOnClickListener(this);
            return new MessageCommonViewHolder(inflate);

        }
    }

    /**
     * Keeps the caller's list reference and rebinds every row; changes made to that list later
     * need another notify to show.
     */
    public void setData(List<Message> messageList) {
        this.messageList = messageList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tagged before the type branches, so every row, whatever its layout, can report its
        // position on click.
        holder.itemView.setTag(position);
        Message message = messageList.get(position);
        if (getItemViewType(position) == TYPE_MESSAGE_TEMP || getItemViewType(position) == TYPE_MESSAGE_APPOINTMENT) {
            // Temp and appointment items are not filled here.

        } else if (getItemViewType(position) == TYPE_MESSAGE_COMMON) {//2

            // Mirrors the domain check in onCreateViewHolder, because the cast below assumes the
            // holder made there.
            if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
                MessageLongestViewHolder viewHolder = (MessageLongestViewHolder) holder;
                viewHolder.tvMessageContent.setText("" + message.getNoticeContent());
                viewHolder.tvMessageTitle.setText("" + message.getNoticeTitle());
                // An empty or null date leaves the time blank rather than passing it to the
                // formatter.
                if (!TextUtils.isEmpty(message.getNoticePubdate())) {
                    // The wide layout formats the raw date string directly with the date_format
                    // pattern, unlike the compact layout's parse-then-format.
                    viewHolder.tvMessageTime.setText("" + TimeUtils.timeFormatNew(message.getNoticePubdate(), "yyyy-MM-dd HH:mm", context.getString(R.string.date_format)));

                } else {
                    viewHolder.tvMessageTime.setText("");

                }

                // Viewed messages hide the unread marker with INVISIBLE, which keeps its space so
                // the row layout does not shift.
                if (message.isViewedFlag()) {

                    viewHolder.tv_read.setVisibility(View.INVISIBLE);

                } else {

                    viewHolder.tv_read.setVisibility(View.VISIBLE);

                }

                if (!TextUtils.isEmpty(message.getNoticePublisher())) {
                    // This layout shows the publisher bare; the compact layout below prefixes the
                    // message_from label.
                    viewHolder.tvMessageFrom.setText( message.getNoticePublisher());

                } else {
                    viewHolder.tvMessageFrom.setText("");

                }


            } else {


                MessageCommonViewHolder viewHolder = (MessageCommonViewHolder) holder;
                viewHolder.tvMessageContent.setText("" + message.getNoticeContent());
                viewHolder.tvMessageTitle.setText("" + message.getNoticeTitle());
                if (!TextUtils.isEmpty(message.getNoticePubdate())) {
                    // Parses the date with the "yyyy-MM-dd HH:mm" pattern into milliseconds, then
                    // formats those with the date_mm_dd_hh_mm string.
                    long mills = TimeUtils.stringDateToMillisecond(message.getNoticePubdate(), "yyyy-MM-dd HH:mm");
                    viewHolder.tvMessageTime.setText("" + TimeUtils.millisecondToString(mills, context.getString(R.string.date_mm_dd_hh_mm)));

                } else {
                    viewHolder.tvMessageTime.setText("");

                }

                // Chosen from the adapter-wide isRead flag, not from the message, so all compact
                // rows switch icons together.
                if (isRead) {

                    viewHolder.ivIcon.setImageResource(R.mipmap.icon_message_common_read);

                } else {

                    viewHolder.ivIcon.setImageResource(R.mipmap.icon_item_message);

                }

                if (!TextUtils.isEmpty(message.getNoticePublisher())) {
                    // For example, publisher "Admin" becomes the message_from text, a colon, then
                    // "Admin".
                    viewHolder.tvMessageFrom.setText(context.getString(R.string.message_from) + ":" + message.getNoticePublisher());

                } else {
                    viewHolder.tvMessageFrom.setText("");

                }

            }


        } else if (getItemViewType(position) == TYPE_MESSAGE_ABNORMAL) {//3


            final MessageCommonViewHolder viewHolder = (MessageCommonViewHolder) holder;
            viewHolder.tvMessageContent.setText("" + message.getNoticeContent());
            viewHolder.tvMessageTitle.setText("" + message.getNoticeTitle());
            if (!TextUtils.isEmpty(message.getNoticePubdate())) {
                long mills = TimeUtils.stringDateToMillisecond(message.getNoticePubdate(), "yyyy-MM-dd HH:mm");
                viewHolder.tvMessageTime.setText("" + TimeUtils.millisecondToString(mills, context.getString(R.string.date_mm_dd_hh_mm)));
            } else {
                viewHolder.tvMessageTime.setText("");

            }


            // The same adapter-wide flag picks the abnormal read or unread icon.
            if (isRead) {

                viewHolder.ivIcon.setImageResource(R.mipmap.icon_message_abnormal_read);

            } else {

                viewHolder.ivIcon.setImageResource(R.mipmap.icon_message_abnormal);

            }


        }

    }

    public void setIsRead(boolean read) {
        // No notify here; rows pick up the new icon the next time they are bound, e.g. after
        // setData.
        this.isRead = read;
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Every position reports the common type, whatever the message holds.
        return TYPE_MESSAGE_COMMON;
    }

    private IOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Reads the tag set in onBindViewHolder; the listener gets that adapter position.
        int position = (int) v.getTag();

        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position); // 单击事件
        }

    }


    /**
     * Holder for the wide layout used with domain numbers 3 and 4; it has an unread marker instead
     * of an icon.
     */
    class MessageLongestViewHolder extends RecyclerView.ViewHolder {
        TextView tv_read;
        TextView tvMessageTitle;
        TextView tvMessageFrom;
        TextView tvMessageContent;
        TextView tvMessageTime;


        public MessageLongestViewHolder(View itemView) {
            super(itemView);
            this.tv_read = (TextView) itemView.findViewById(R.id.tv_read);
            this.tvMessageTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
            this.tvMessageFrom = (TextView) itemView.findViewById(R.id.tv_message_from);
            this.tvMessageContent = (TextView) itemView.findViewById(R.id.tv_message_content);
            this.tvMessageTime = (TextView) itemView.findViewById(R.id.tv_message_time);
        }
    }

    /**
     * Holder inflated for the abnormal view type, with the same fields as the compact holder.
     */
    class MessageAbnormalViewHolder extends RecyclerView.ViewHolder {
        TextView tvMessageTitle;
        TextView tvMessageFrom;
        TextView tvMessageContent;
        TextView tvMessageTime;
        ImageView ivIcon;


        public MessageAbnormalViewHolder(View itemView) {
            super(itemView);
            this.tvMessageTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
            this.tvMessageFrom = (TextView) itemView.findViewById(R.id.tv_message_from);
            this.tvMessageContent = (TextView) itemView.findViewById(R.id.tv_message_content);
            this.tvMessageTime = (TextView) itemView.findViewById(R.id.tv_message_time);
            this.ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Holder for the compact layout used with other domain numbers; its icon shows the read state.
     */
    class MessageCommonViewHolder extends RecyclerView.ViewHolder {
        TextView tvMessageTitle;
        TextView tvMessageFrom;
        TextView tvMessageContent;
        TextView tvMessageTime;
        ImageView ivIcon;


        public MessageCommonViewHolder(View itemView) {
            super(itemView);
            this.tvMessageTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
            this.tvMessageFrom = (TextView) itemView.findViewById(R.id.tv_message_from);
            this.tvMessageContent = (TextView) itemView.findViewById(R.id.tv_message_content);
            this.tvMessageTime = (TextView) itemView.findViewById(R.id.tv_message_time);
            this.ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);

        }
    }
}
