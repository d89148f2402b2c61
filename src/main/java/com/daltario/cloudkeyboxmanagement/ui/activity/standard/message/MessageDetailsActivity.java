/*
 * Shows one message passed in the launching intent under the extra key "Message", then reports it
 * as read through MessagePresenter. initEventAndData fills the title, content, formatted publish
 * time and publisher views. Only when a message is present does it call setMessageRead, which
 * reuses one Request and one presenter across calls. Failures of the read request return through
 * onSetMessageReadFailed and appear as a snackbar, while any exception during setup closes the
 * screen.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.message;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.entity.Message;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.presenter.MessagePresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.view.IOnSetMessageReadResultListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.utils.TimeUtils;

public class MessageDetailsActivity extends BaseActivity implements IOnSetMessageReadResultListener {

    Toolbar toolbar;
    TextView tvMessageTitle;
    TextView tvMessageContent;
    TextView tvMessageTime;
    TextView tvFrom;

    private Message message;
    /**
     * Created lazily and reused; only its notice ID is filled before each read request.
     */
    private Request messageListRequest;
    private MessagePresenter messagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        if (App.getInstances().getDomainNoInteger() == 3 || App.getInstances().getDomainNoInteger() == 4) {
            return R.layout.activity_message_details_longest;
        }else {
            return R.layout.activity_message_details;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        try {
            setToolBar(toolbar, "");
            // The cast throws if the extra holds another type, and the catch below then finishes
            // the activity.
            message = (Message) getIntent().getSerializableExtra("Message");
            if (message != null) {
                // Concatenating with "" turns a null title or content into the text "null" instead
                // of throwing.
                tvMessageTitle.setText("" + message.getNoticeTitle());
                tvMessageContent.setText("" + message.getNoticeContent());
                if (!TextUtils.isEmpty(message.getNoticePubdate())) {
                    // The publish date is parsed with the pattern yyyy-MM-dd HH:mm and re-rendered
                    // in the localized date_and_time_format. When the date is empty, this step is
                    // skipped and the view is left unchanged.
                    tvMessageTime.setText("" + TimeUtils.timeFormatNew(message.getNoticePubdate(), "yyyy-MM-dd HH:mm", getString(R.string.date_and_time_format)));
                }
                if (!TextUtils.isEmpty(message.getNoticePublisher())) {
                    // The sender line is the localized message_from label, a colon, then the
                    // publisher name; it is skipped when the publisher is empty.
                    tvFrom.setText(getString(R.string.message_from) + ":" + message.getNoticePublisher());
                }
                setMessageRead();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Requires message to be non-null; initEventAndData calls it only after that check.
     */
    public void setMessageRead() {
        if (messageListRequest == null) {
            messageListRequest = new Request();
        }
        messageListRequest.setNoticeID(message.getNoticeID());

        if (messagePresenter == null) {
            messagePresenter = new MessagePresenter(this);
        }
        messagePresenter.setMessageRead(messageListRequest, this);
    }

    @Override
    public void onSetMessageReadFailed(String errorInfo) {
        new TSnackbarView(this, errorInfo, true);
    }
}
