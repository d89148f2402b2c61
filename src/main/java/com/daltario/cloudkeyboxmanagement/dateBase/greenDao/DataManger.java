/*
 * Opens the "keybox_db" database once through a lazily created singleton and builds a DaoMaster
 * and a session on it.
 */
package com.daltario.cloudkeyboxmanagement.dateBase.greenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DataManger {

    private static Context mContext;
    private MyOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SysSettingDao mSettingDao;

    private DataManger() {
        setDatabase();
    }

    public static DataManger getInstance(Context context) {
        // This must be set before the holder class first loads, because the constructor reads it.
        // Later calls replace it, but the database stays opened with the first context.
        mContext = context.getApplicationContext();
        return DataMangerHolder.sInstance;
    }

    private static class DataMangerHolder {
        private static final DataManger sInstance = new DataManger();
    }

    private void setDatabase() {
        mHelper = new MyOpenHelper(mContext, "keybox_db", null);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();

    }

}
