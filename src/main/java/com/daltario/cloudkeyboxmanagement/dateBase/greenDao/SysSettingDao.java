/*
 * Maps the single SysSetting entity to the SYS_SETTING table, which keeps the server address, the
 * websocket address, the image address, the update-hint flag and the server type on the device.
 * Properties fixes each field's position: ordinal n is column n of the table, cursor column offset
 * + n and bind index n + 1. createTable, both bindValues overloads, readKey and both readEntity
 * methods all depend on that one order. Primitive fields become NOT NULL columns and are always
 * bound, while the id and the text fields may be null and are then left unbound. MyOpenHelper
 * reads these Properties when it copies rows across a schema upgrade.
 */
package com.daltario.cloudkeyboxmanagement.dateBase.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daltario.cloudkeyboxmanagement.entity.SysSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYS_SETTING".
 */
public class SysSettingDao extends AbstractDao<SysSetting, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable. During an upgrade
     * MyOpenHelper renames this table to SYS_SETTING_OLD before it creates a fresh one.
     */
    public static final String TABLENAME = "SYS_SETTING";

    /**
     * Properties of entity SysSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the SysSetting constructor's parameter order; ordinal n is cursor column
         * offset + n and bind index n + 1.
         */
        public final static Property SysSettingId = new Property(0, Long.class, "sysSettingId", true, "_id");
        public final static Property Ip = new Property(1, String.class, "ip", false, "IP");
        /**
         * A primitive type makes the column NOT NULL. When MyOpenHelper copies old rows, it writes
         * IFNULL(PORT, 0), or 0 if the old table had no PORT column. WebsocketPort, IsUpdateHint
         * and ServerType follow the same rule.
         */
        public final static Property Port = new Property(2, int.class, "port", false, "PORT");
        public final static Property WebsocketIp = new Property(3, String.class, "websocketIp", false, "WEBSOCKET_IP");
        public final static Property WebsocketPort = new Property(4, int.class, "websocketPort", false, "WEBSOCKET_PORT");
        public final static Property ImgAddress = new Property(5, String.class, "imgAddress", false, "IMG_ADDRESS");
        /**
         * Stored as INTEGER: true is written as 1 and false as 0. On reading, any non-zero value
         * counts as true.
         */
        public final static Property IsUpdateHint = new Property(6, boolean.class, "isUpdateHint", false, "IS_UPDATE_HINT");
        public final static Property VersionHint = new Property(7, String.class, "versionHint", false, "VERSION_HINT");
        public final static Property ServerType = new Property(8, int.class, "serverType", false, "SERVER_TYPE");
    }


    public SysSettingDao(DaoConfig config) {
        super(config);
    }

    public SysSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if SYS_SETTING already exists. For that
        // reason MyOpenHelper renames the old table before it calls createAllTables(db, false).
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must match the Properties ordinals. For example, PORT is column 2: it
        // is read at offset + 2 and bound at index 3.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sysSettingId
                "\"IP\" TEXT," + // 1: ip
                "\"PORT\" INTEGER NOT NULL ," + // 2: port
                "\"WEBSOCKET_IP\" TEXT," + // 3: websocketIp
                "\"WEBSOCKET_PORT\" INTEGER NOT NULL ," + // 4: websocketPort
                "\"IMG_ADDRESS\" TEXT," + // 5: imgAddress
                "\"IS_UPDATE_HINT\" INTEGER NOT NULL ," + // 6: isUpdateHint
                "\"VERSION_HINT\" TEXT," + // 7: versionHint
                "\"SERVER_TYPE\" INTEGER NOT NULL );"); // 8: serverType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SysSetting entity) {
        // Null fields below are skipped rather than bound to NULL. Without clearing, a reused
        // statement would keep the previous entity's value at each skipped index.
        stmt.clearBindings();

        Long sysSettingId = entity.getSysSettingId();
        // With no id, the _id parameter stays NULL, so on insert SQLite assigns the next
        // AUTOINCREMENT value. updateKeyAfterInsert then writes that value back into the entity.
        if (sysSettingId != null) {
            stmt.bindLong(1, sysSettingId);
        }

        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(2, ip);
        }
        stmt.bindLong(3, entity.getPort());

        String websocketIp = entity.getWebsocketIp();
        if (websocketIp != null) {
            stmt.bindString(4, websocketIp);
        }
        stmt.bindLong(5, entity.getWebsocketPort());

        String imgAddress = entity.getImgAddress();
        if (imgAddress != null) {
            stmt.bindString(6, imgAddress);
        }
        stmt.bindLong(7, entity.getIsUpdateHint() ? 1L : 0L);

        String versionHint = entity.getVersionHint();
        if (versionHint != null) {
            stmt.bindString(8, versionHint);
        }
        stmt.bindLong(9, entity.getServerType());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, for the Android statement type. A
     * change to one overload must be made to the other with the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysSetting entity) {
        stmt.clearBindings();

        Long sysSettingId = entity.getSysSettingId();
        if (sysSettingId != null) {
            stmt.bindLong(1, sysSettingId);
        }

        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(2, ip);
        }
        stmt.bindLong(3, entity.getPort());

        String websocketIp = entity.getWebsocketIp();
        if (websocketIp != null) {
            stmt.bindString(4, websocketIp);
        }
        stmt.bindLong(5, entity.getWebsocketPort());

        String imgAddress = entity.getImgAddress();
        if (imgAddress != null) {
            stmt.bindString(6, imgAddress);
        }
        stmt.bindLong(7, entity.getIsUpdateHint() ? 1L : 0L);

        String versionHint = entity.getVersionHint();
        if (versionHint != null) {
            stmt.bindString(8, versionHint);
        }
        stmt.bindLong(9, entity.getServerType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 counted from offset, where this entity's columns start in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SysSetting readEntity(Cursor cursor, int offset) {
        // Arguments are passed in the SysSetting constructor's parameter order, which is the
        // ordinal order of Properties.
        SysSetting entity = new SysSetting( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sysSettingId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ip
                cursor.getInt(offset + 2), // port
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // websocketIp
                cursor.getInt(offset + 4), // websocketPort
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imgAddress
                cursor.getShort(offset + 6) != 0, // isUpdateHint
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // versionHint
                cursor.getInt(offset + 8) // serverType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SysSetting entity, int offset) {
        // Refills an existing entity in place. It reads the same columns in the same order as the
        // constructor-based readEntity.
        entity.setSysSettingId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPort(cursor.getInt(offset + 2));
        entity.setWebsocketIp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWebsocketPort(cursor.getInt(offset + 4));
        entity.setImgAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsUpdateHint(cursor.getShort(offset + 6) != 0);
        entity.setVersionHint(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setServerType(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(SysSetting entity, long rowId) {
        // Stores the new row id in the entity, so hasKey becomes true and later updates or deletes
        // address this row.
        entity.setSysSettingId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SysSetting entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if (entity != null) {
            return entity.getSysSettingId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SysSetting entity) {
        return entity.getSysSettingId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on this DAO, which find the row by sysSettingId.
        return true;
    }

}
