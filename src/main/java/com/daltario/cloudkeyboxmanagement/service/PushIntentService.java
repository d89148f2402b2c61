/*
 * Receives push SDK callbacks and turns a transmitted JSON payload into a local notification.
 * onReceiveMessageData decodes the payload bytes to text and parses them with Gson into a
 * PushMessage. It drops the message when its domain number does not match the one App reports.
 * Otherwise it maps the numeric push type to a title, a body text and an action string, and hands
 * these to Notificaitons together with the data id. Those action strings are the ones
 * NotificationService switches on. onReceiveClientId puts the device's client id on the clipboard,
 * and the other callbacks only log or do nothing.
 */
package com.daltario.cloudkeyboxmanagement.service;

import android.content.ClipboardManager;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.EventMain;
import com.daltario.cloudkeyboxmanagement.entity.PushMessage;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.util.Notificaitons;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Trace.e("intentSer","onReceiveClientId -> " + "clientid = " + clientid);
        // Overwrites the clipboard's current text with the client id.
        ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Trace.e("MessageId=" + msg.getMessageId());
        Trace.e("PayloadId=" + msg.getPayloadId());
        Trace.e("Payload=" + msg.getPayload());
        Trace.e("Appid=" + msg.getAppid());
        Trace.e("ClientId=" + msg.getClientId());
        Trace.e("PkgName=" + msg.getPkgName());
        Trace.e("TaskId=" + msg.getTaskId());
        byte[] payload = msg.getPayload();
        // new String(byte[]) decodes with the platform default charset, which on Android is UTF-8.
        String data = new String(payload);
        Trace.e("PushIntentService-data=" + data);
        Gson gson = new Gson();
        // The TypeToken gives Gson the target type. An empty payload makes fromJson return null,
        // so nothing is shown, while malformed JSON throws JsonSyntaxException out of this
        // callback.
        PushMessage pushMessage = gson.fromJson(data, new TypeToken<PushMessage>() {
        }.getType());
        // Ignore pushes addressed to another domain
        if (pushMessage != null && pushMessage.getDomainNo() != App.getInstances().getDomainNoInteger()) {
            // App reports -1 when no domain number is stored or the stored value is not numeric,
            // so in that case the comparison runs against -1.
            return;
        }
        if (pushMessage != null) {
            // All three strings are reassigned by the switch, the default branch included.
            String text = "";
            String msgTitle = "";
            String action = "";
            // Each known push type picks a title resource, a text resource and an action. For
            // example, type 4 gives notification_title_appointment,
            // notification_content_appointment_pass and APPOINTMENT_PASS, and NotificationService
            // maps that action to MyApplyListActivity.
            switch (pushMessage.getPushType()) {
                case 0:
                    text = context.getString(R.string.notification_content_temp);
                    msgTitle = context.getString(R.string.notification_title_approval);
                    action = "com.daltario.TEMP";
                    break;
                case 1:
                    text = context.getString(R.string.notification_content_temp_pass);
                    msgTitle = context.getString(R.string.notification_title_temp);
                    action = "com.daltario.TEMP_PASS";
                    break;
                case 2:
                    text = context.getString(R.string.notification_content_temp_refuse);
                    msgTitle = context.getString(R.string.notification_title_temp);
                    action = "com.daltario.TEMP_REFUSE";
                    break;
                case 3:
                    text = context.getString(R.string.notification_content_appointment);
                    msgTitle = context.getString(R.string.notification_title_approval);
                    action = "com.daltario.APPOINTMENT";
                    break;
                case 4:
                    text = context.getString(R.string.notification_content_appointment_pass);
                    msgTitle = context.getString(R.string.notification_title_appointment);
                    action = "com.daltario.APPOINTMENT_PASS";
                    break;
                case 5:
                    text = context.getString(R.string.notification_content_appointment__refuse);
                    msgTitle = context.getString(R.string.notification_title_appointment);
                    action = "com.daltario.APPOINTMENT_REFUSE";
                    break;
                case 6:
                    text = context.getString(R.string.notification_content_message);
                    msgTitle = context.getString(R.string.notification_title_message);
                    action = "com.daltario.SYSTEM";
                    // Besides the notification, type 6 posts EventMain(6) on the default EventBus,
                    // and a registered NotificationService receives it on a background thread.
                    EventBus.getDefault().post(new EventMain(6));
                    break;
                case 7:
                    text = context.getString(R.string.notification_content_temp_urge);
                    msgTitle = context.getString(R.string.notification_title_urge);
                    action = "com.daltario.TEMP_URGE";
                    break;
                case 8:
                    text = context.getString(R.string.notification_content_appointment_urge);
                    msgTitle = context.getString(R.string.notification_title_urge);
                    action = "com.daltario.APPOINTMENT_URGE";
                    break;
                case 9:
                    text = context.getString(R.string.notification_content_illegal_open_door);
                    msgTitle = context.getString(R.string.notification_title_warning);
                    action = "com.daltario.ILLEGAL_OPEN_DOOR";
                    break;
                case 10:
                    text = context.getString(R.string.notification_content_over_time_clsoe_door);
                    msgTitle = context.getString(R.string.notification_title_warning);
                    action = "com.daltario.OVER_TIME_CLOSE_DOOR";
                    break;
                case 11:
                    text = context.getString(R.string.warning_type__device_illegals_login);
                    msgTitle = context.getString(R.string.notification_title_warning);
                    action = "com.daltario.RROR_LOGIN";
                    break;
                case 12:
                    text = context.getString(R.string.warning_type_illeagal_open_door);
                    msgTitle = context.getString(R.string.notification_title_warning);
                    action = "com.daltario.ERROR_OPEN_DOOR";
                    break;
                case 13:
                    text = context.getString(R.string.warning_type_dis);
                    msgTitle = context.getString(R.string.notification_title_warning);
                    action = "com.daltario.KEY_DISLOCATION";
                    break;
                case 14:
                    text = context.getString(R.string.warning_type_foreign);
                    msgTitle = context.getString(R.string.notification_title_warning);
                    action = "com.daltario.FOREIGN_OBJECT";
                    break;
                case 15:
                    text = context.getString(R.string.notification_content_over_time_return);
                    msgTitle = context.getString(R.string.notification_title_warning);
                    // NotificationService has no case for OVER_TIME, so this action takes its
                    // default branch to MainActivity.
                    action = "com.daltario.OVER_TIME";
                    break;
                default:
                    // Unknown types still produce a notification, with the generic title and an
                    // empty action.
                    text = context.getString(R.string.notification_content_message);
                    msgTitle = context.getString(R.string.notification_title);
                    action = "";
                    break;
            }
            // Reached for every parsed message from the same domain, including those with an
            // unknown type; the data id is passed along with the action.
            Notificaitons.getInstance().sendNotification(context, msgTitle, text, action, pushMessage.getDataID());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventMain eventMain) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        // Only logs the title and content of the notification message that arrived.
        Trace.e("getTitle=" + gtNotificationMessage.getTitle());
        Trace.e("getUpdateContent=" + gtNotificationMessage.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

        // A click is only logged; no screen is opened from here.
        Trace.e("点击=");

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }
}
