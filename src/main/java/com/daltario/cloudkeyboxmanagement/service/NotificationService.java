/*
 * Turns a started intent's action into a screen to open (approval, application list, report,
 * message or main screen), or into a package install once a download reports full progress. Most
 * of the action strings are the ones PushIntentService assigns when it builds a notification, so
 * each push type lands on a matching screen. For its lifetime the service is also subscribed to
 * the default EventBus: it registers in onCreate and unregisters in onDestroy. It is start-only,
 * since onBind returns null.
 */
package com.daltario.cloudkeyboxmanagement.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.entity.EventMain;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.MyApplyListActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.MyApprovalActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.message.MessageActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.TakeAndReturnKeyActivity;
import com.daltario.cloudkeyboxmanagement.utils.Fileutils;
import com.daltario.cloudkeyboxmanagement.utils.InstallUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // EventBus rejects registering an object that has no @Subscribe method, so onEvent must
        // stay for this call to succeed.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Because START_STICKY is returned, the system may restart the service with a null intent,
        // and this check skips it.
        if (intent != null) {
            Intent intentActivity;
            switch (intent.getAction()) {
                case "com.daltario.APPOINTMENT_PASS":
                    intentActivity = new Intent(this, MyApplyListActivity.class);
                    // A Service is not an Activity context, so starting an activity from it needs
                    // FLAG_ACTIVITY_NEW_TASK; every branch that opens a screen sets it.
                    intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentActivity);
                    break;
                case "com.daltario.TEMP":
                case "com.daltario.TEMP_URGE":
                case "com.daltario.APPOINTMENT":
                case "com.daltario.APPOINTMENT_URGE":
                    intentActivity = new Intent(this, MyApprovalActivity.class);
                    intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentActivity);
                    break;
                case "com.daltario.APPOINTMENT_REFUSE":
                    intentActivity = new Intent(this, MyApplyListActivity.class);
                    intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentActivity);
                    break;
                // These two actions are accepted but open no screen.
                case "com.daltario.TEMP_PASS":
                case "com.daltario.TEMP_REFUSE":
                    break;
                case "com.daltario.RROR_LOGIN":
                case "com.daltario.ERROR_OPEN_DOOR":
                case "com.daltario.KEY_DISLOCATION":
                case "com.daltario.FOREIGN_OBJECT":
                case "com.daltario.ILLEGAL_OPEN_DOOR":
                case "com.daltario.OVER_TIME_CLOSE_DOOR":
                    intentActivity = new Intent(this, TakeAndReturnKeyActivity.class);
                    intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Warning screens get type 2 and Warning true; DataId is copied from the
                    // incoming intent, or is -1 when the intent carries none.
                    intentActivity.putExtra("type", 2);
                    intentActivity.putExtra("Warning", true);
                    intentActivity.putExtra("DataId", intent.getLongExtra("DataId", -1));
                    startActivity(intentActivity);
                    break;
                case "com.daltario.SYSTEM":
                    intentActivity = new Intent(this, MessageActivity.class);
                    intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentActivity);
                    break;
                case "INSTALL":
                    // Each progress report is logged, but only a value of 100 or more installs the
                    // file: 99 only logs, 100 installs. The path is the SD path followed by
                    // Constant.DOWN_LOAD_URL and DOWN_LOAD_NAME.
                    Trace.e("安装 progress ------"+intent.getIntExtra("progress",0));
                    if (intent.getIntExtra("progress",0)>=100) {
                        InstallUtil.install(this, Fileutils.getSDPath(this)+ Constant.DOWN_LOAD_URL+Constant.DOWN_LOAD_NAME);
                    }
                    break;
                default:
                    // Any action not listed opens MainActivity, including the OVER_TIME action
                    // that PushIntentService sets for push type 15.
                    intentActivity = new Intent(this, MainActivity.class);
                    intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentActivity);
                    break;
            }
        }
        return START_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventMain eventMain) {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
