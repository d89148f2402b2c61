/*
 * Application subclass that keeps a static reference to itself, opens the local greenDAO database
 * and sets app-wide options at startup. onCreate sets the static instance before initData runs, so
 * getInstances works both for code called during setup and afterwards. initData then opens the
 * database, installs the crash handler outside debug builds, forces day mode for some domains and
 * starts a keep-alive foreground notification. The domain helpers read the DOMAIN_NO preference on
 * each call, so they always reflect its latest stored value.
 */
package com.daltario.cloudkeyboxmanagement.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.dateBase.greenDao.DaoMaster;
import com.daltario.cloudkeyboxmanagement.dateBase.greenDao.DaoSession;
import com.daltario.cloudkeyboxmanagement.dateBase.greenDao.MyOpenHelper;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.MainActivity;
import com.daltario.cloudkeyboxmanagement.ui.util.CrashHandler;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;
import com.daltario.cloudkeyboxmanagement.utils.PreferencesUtils;
import com.daltario.cloudkeyboxmanagement.utils.Utils;
import com.xuexiang.keeplive.KeepLive;
import com.xuexiang.keeplive.config.ForegroundNotification;
import com.xuexiang.keeplive.config.ForegroundNotificationClickListener;
import com.xuexiang.keeplive.config.KeepLiveService;

public class App extends Application {
    private static App instances;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;
    private MyOpenHelper mHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        initData();
    }

    private void initData() {
        // A failure in any step is logged and skips the steps after it. If setDatabase fails,
        // getDaoSession and getDb may return null.
        try {
            setDatabase();
            if (!Utils.isDebug(this)) {
                CrashHandler.getInstance().init(this.getApplicationContext());
            }
            if (!isUseNightMode()){
                // isUseNightMode is false only for domains 3 and 4. For example, a stored "3"
                // forces MODE_NIGHT_NO, while an unset domain (-1) leaves the default mode
                // untouched.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            initKeepLive();
        } catch (Exception e) {
            Trace.e("App=Exception=" + e);
        }
    }


    public static App getInstances() {
        return instances;
    }

    private void setDatabase() {
        mHelper = new MyOpenHelper(this, "note-db", null);
        // Opens or creates the note-db file through MyOpenHelper and keeps one session for the
        // app's lifetime.
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public String getDomainNo() {
        return PreferencesUtils.getString("DOMAIN_NO");
    }

    public int getDomainNoInteger() {
        // Parses DOMAIN_NO: "12" gives 12, and an empty value gives -1. Text such as "abc" throws
        // inside the try and also gives -1.
        try {
            if (!TextUtils.isEmpty(PreferencesUtils.getString("DOMAIN_NO"))) {
                return Integer.valueOf(PreferencesUtils.getString("DOMAIN_NO"));
            }
        } catch (Exception e) {
            // non-numeric value falls back to -1
        }
        return -1;
    }

    public boolean isUseNightMode() {
        return getDomainNoInteger() != 4 && getDomainNoInteger() != 3;
    }

    public boolean isLongestStyle() {
        // True only for the two branded package names that initKeepLive also handles.
        return PhoneUtils.getPackageName(this).equals("com.daltario.longest") || PhoneUtils.getPackageName(this).equals("com.daltario.ninenineplus");
    }

    private void initKeepLive(){
        // When the POWER_TYPE preference is true, no keep-alive service or foreground notification
        // is started.
        if (PreferencesUtils.getBoolean("POWER_TYPE")) {
            return;
        }
        int icon;
        String title;
        // The icon and title follow the package name; any other package gets the default branding.
        if (PhoneUtils.getPackageName(this).equals("com.daltario.longest")) {
            icon = R.mipmap.icon_longest;
            title = getString(R.string.app_name_longest);
        } else if (PhoneUtils.getPackageName(this).equals("com.daltario.ninenineplus")) {
            icon = R.mipmap.icon_99_plus;
            title = getString(R.string.app_name_99_plus);
        } else {
            icon = R.mipmap.icon;
            title = getString(R.string.app_name);
        }
        ForegroundNotification foregroundNotification = new ForegroundNotification(title, getString(R.string.common_app_name_2), icon,
                new ForegroundNotificationClickListener() {
                    @Override
                    public void onNotificationClick(Context context, Intent intent) {
                        // App is not an Activity context, so starting MainActivity from it needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        startActivity(new Intent(App.getInstances(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }).setIsShow(true);
        KeepLive.startWork(this, KeepLive.RunMode.ROGUE, foregroundNotification,
                new KeepLiveService() {

                    // Both keep-alive callbacks are empty, so no app code runs when the work
                    // starts or stops.
                    @Override
                    public void onWorking() {
                    }

                    @Override
                    public void onStop() {
                    }

                }
        );
    }

}
