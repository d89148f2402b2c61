package com.daltario.cloudkeyboxmanagement.dateBase.greenDao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open helper. Unlike DevOpenHelper it keeps the stored rows (the login and the server
 * settings) when SCHEMA_VERSION is raised: each table is renamed, created again in the current
 * schema, and its rows are copied back. Columns that both versions have keep their values, a new
 * number column gets 0, a new text column null, and a column the new schema no longer has is
 * dropped.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " keeping the stored rows");
        List<DaoConfig> oldTables = new ArrayList<>();
        for (DaoConfig config : new DaoConfig[]{new DaoConfig(db, LoginDao.class), new DaoConfig(db, SysSettingDao.class)}) {
            if (!getColumns(db, config.tablename).isEmpty()) {
                db.execSQL("ALTER TABLE \"" + config.tablename + "\" RENAME TO \"" + config.tablename + "_OLD\"");
                oldTables.add(config);
            }
        }
        // Creates every table of the current schema; those the old database lacked start empty.
        DaoMaster.createAllTables(db, false);
        for (DaoConfig config : oldTables) {
            List<String> oldColumns = getColumns(db, config.tablename + "_OLD");
            StringBuilder columns = new StringBuilder();
            StringBuilder values = new StringBuilder();
            for (Property property : config.properties) {
                String column = "\"" + property.columnName + "\"";
                String value;
                if (oldColumns.contains(property.columnName)) {
                    // NOT NULL number columns may have been nullable before.
                    value = property.type.isPrimitive() ? "IFNULL(" + column + ", 0)" : column;
                } else if (property.type.isPrimitive()) {
                    value = "0";
                } else {
                    continue;
                }
                columns.append(columns.length() == 0 ? "" : ", ").append(column);
                values.append(values.length() == 0 ? "" : ", ").append(value);
            }
            db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + columns + ") SELECT " + values
                    + " FROM \"" + config.tablename + "_OLD\"");
            db.execSQL("DROP TABLE \"" + config.tablename + "_OLD\"");
        }
    }

    /**
     * The column names of a table; empty if the table does not exist.
     */
    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
