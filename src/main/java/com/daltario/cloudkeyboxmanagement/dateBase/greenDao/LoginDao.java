/*
 * Maps Login objects to rows of the LOGIN table for greenDAO. It creates and drops the table,
 * binds an entity's fields as statement parameters on insert and update, and builds or refills
 * entities from cursor rows. Three orderings must stay aligned: the Properties ordinals, the
 * column order in createTable, and the positions in bindValues and readEntity, where parameter n+1
 * and cursor column offset+n both mean property n. The row id lives in LoginId; after an insert
 * the base class calls updateKeyAfterInsert to store the id SQLite assigned.
 */
package com.daltario.cloudkeyboxmanagement.dateBase.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daltario.cloudkeyboxmanagement.entity.Login;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOGIN".
 */
public class LoginDao extends AbstractDao<Login, Long> {

    /**
     * The SQL below writes the name as the literal "LOGIN", so changing only this constant does
     * not rename the table in createTable or dropTable.
     */
    public static final String TABLENAME = "LOGIN";

    /**
     * Properties of entity Login.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key mapped to SQLite's _id. loginID at ordinal 1 is a separate
         * NOT NULL LOGIN_ID column, so the two names differ only in case yet hold different
         * values.
         */
        public final static Property LoginId = new Property(0, Long.class, "LoginId", true, "_id");
        public final static Property LoginID = new Property(1, long.class, "loginID", false, "LOGIN_ID");
        /**
         * int and long properties map to NOT NULL INTEGER columns and String properties to
         * nullable TEXT columns; readEntity relies on this by reading numeric columns without a
         * null check.
         */
        public final static Property ResultCode = new Property(2, int.class, "resultCode", false, "RESULT_CODE");
        public final static Property LoginNo = new Property(3, String.class, "loginNo", false, "LOGIN_NO");
        public final static Property ErrMsg = new Property(4, String.class, "errMsg", false, "ERR_MSG");
        public final static Property LoginName = new Property(5, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property LoginRole = new Property(6, int.class, "loginRole", false, "LOGIN_ROLE");
        public final static Property RoleGroupNo = new Property(7, String.class, "roleGroupNo", false, "ROLE_GROUP_NO");
        public final static Property RoleGroupName = new Property(8, String.class, "roleGroupName", false, "ROLE_GROUP_NAME");
        public final static Property RoleNoList = new Property(9, String.class, "roleNoList", false, "ROLE_NO_LIST");
        public final static Property RoleGroupType = new Property(10, int.class, "roleGroupType", false, "ROLE_GROUP_TYPE");
        public final static Property DeptID = new Property(11, int.class, "deptID", false, "DEPT_ID");
        public final static Property DeptName = new Property(12, String.class, "deptName", false, "DEPT_NAME");
        public final static Property AvatarName = new Property(13, String.class, "avatarName", false, "AVATAR_NAME");
        public final static Property ContactPhone = new Property(14, String.class, "contactPhone", false, "CONTACT_PHONE");
        public final static Property ContactEmail = new Property(15, String.class, "contactEmail", false, "CONTACT_EMAIL");
        /**
         * Its value is bound at parameter 17 and read from cursor column offset+16.
         */
        public final static Property KeyReturnOvertimeReminderInterval = new Property(16, int.class, "keyReturnOvertimeReminderInterval", false, "KEY_RETURN_OVERTIME_REMINDER_INTERVAL");
        public final static Property LoginType = new Property(17, int.class, "loginType", false, "LOGIN_TYPE");
    }


    public LoginDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this constructor, so the DAO shares the session's identity scope through the
     * cloned config.
     */
    public LoginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "LOGIN" and does
        // nothing on an existing table; with false it fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id lets SQLite assign a new, never reused id when the key parameter is
        // NULL; primitive fields get NOT NULL and strings stay nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LoginId
                "\"LOGIN_ID\" INTEGER NOT NULL ," + // 1: loginID
                "\"RESULT_CODE\" INTEGER NOT NULL ," + // 2: resultCode
                "\"LOGIN_NO\" TEXT," + // 3: loginNo
                "\"ERR_MSG\" TEXT," + // 4: errMsg
                "\"LOGIN_NAME\" TEXT," + // 5: loginName
                "\"LOGIN_ROLE\" INTEGER NOT NULL ," + // 6: loginRole
                "\"ROLE_GROUP_NO\" TEXT," + // 7: roleGroupNo
                "\"ROLE_GROUP_NAME\" TEXT," + // 8: roleGroupName
                "\"ROLE_NO_LIST\" TEXT," + // 9: roleNoList
                "\"ROLE_GROUP_TYPE\" INTEGER NOT NULL ," + // 10: roleGroupType
                "\"DEPT_ID\" INTEGER NOT NULL ," + // 11: deptID
                "\"DEPT_NAME\" TEXT," + // 12: deptName
                "\"AVATAR_NAME\" TEXT," + // 13: avatarName
                "\"CONTACT_PHONE\" TEXT," + // 14: contactPhone
                "\"CONTACT_EMAIL\" TEXT," + // 15: contactEmail
                "\"KEY_RETURN_OVERTIME_REMINDER_INTERVAL\" INTEGER NOT NULL ," + // 16: keyReturnOvertimeReminderInterval
                "\"LOGIN_TYPE\" INTEGER NOT NULL );"); // 17: loginType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "LOGIN", which succeeds even when
        // the table is absent; dropping deletes all stored logins.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN\"";
        db.execSQL(sql);
    }

    /**
     * Used with greenDAO's Database wrapper; the SQLiteStatement overload below must bind the same
     * values at the same positions.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Login entity) {
        // Clearing first matters because the statement is reused: a parameter skipped for a null
        // field is NULL only if the previous row's value was cleared.
        stmt.clearBindings();

        Long LoginId = entity.getLoginId();
        // Leaving parameter 1 unbound inserts NULL into _id, so SQLite assigns the id; a set id is
        // written as given.
        if (LoginId != null) {
            stmt.bindLong(1, LoginId);
        }
        // Positions are one above the property ordinal: loginID is ordinal 1 and binds at 2.
        stmt.bindLong(2, entity.getLoginID());
        stmt.bindLong(3, entity.getResultCode());

        String loginNo = entity.getLoginNo();
        // Null strings are skipped rather than bound, which stores NULL in the nullable TEXT
        // column.
        if (loginNo != null) {
            stmt.bindString(4, loginNo);
        }

        String errMsg = entity.getErrMsg();
        if (errMsg != null) {
            stmt.bindString(5, errMsg);
        }

        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(6, loginName);
        }
        stmt.bindLong(7, entity.getLoginRole());

        String roleGroupNo = entity.getRoleGroupNo();
        if (roleGroupNo != null) {
            stmt.bindString(8, roleGroupNo);
        }

        String roleGroupName = entity.getRoleGroupName();
        if (roleGroupName != null) {
            stmt.bindString(9, roleGroupName);
        }

        String roleNoList = entity.getRoleNoList();
        if (roleNoList != null) {
            stmt.bindString(10, roleNoList);
        }
        stmt.bindLong(11, entity.getRoleGroupType());
        stmt.bindLong(12, entity.getDeptID());

        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(13, deptName);
        }

        String avatarName = entity.getAvatarName();
        if (avatarName != null) {
            stmt.bindString(14, avatarName);
        }

        String contactPhone = entity.getContactPhone();
        if (contactPhone != null) {
            stmt.bindString(15, contactPhone);
        }

        String contactEmail = entity.getContactEmail();
        if (contactEmail != null) {
            stmt.bindString(16, contactEmail);
        }
        stmt.bindLong(17, entity.getKeyReturnOvertimeReminderInterval());
        // Ordinal 17 is the last property, so 18 is the highest parameter and matches the 18
        // columns of the table.
        stmt.bindLong(18, entity.getLoginType());
    }

    /**
     * Same binding as the Database overload, but for a raw Android statement; change both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Login entity) {
        stmt.clearBindings();

        Long LoginId = entity.getLoginId();
        if (LoginId != null) {
            stmt.bindLong(1, LoginId);
        }
        stmt.bindLong(2, entity.getLoginID());
        stmt.bindLong(3, entity.getResultCode());

        String loginNo = entity.getLoginNo();
        if (loginNo != null) {
            stmt.bindString(4, loginNo);
        }

        String errMsg = entity.getErrMsg();
        if (errMsg != null) {
            stmt.bindString(5, errMsg);
        }

        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(6, loginName);
        }
        stmt.bindLong(7, entity.getLoginRole());

        String roleGroupNo = entity.getRoleGroupNo();
        if (roleGroupNo != null) {
            stmt.bindString(8, roleGroupNo);
        }

        String roleGroupName = entity.getRoleGroupName();
        if (roleGroupName != null) {
            stmt.bindString(9, roleGroupName);
        }

        String roleNoList = entity.getRoleNoList();
        if (roleNoList != null) {
            stmt.bindString(10, roleNoList);
        }
        stmt.bindLong(11, entity.getRoleGroupType());
        stmt.bindLong(12, entity.getDeptID());

        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(13, deptName);
        }

        String avatarName = entity.getAvatarName();
        if (avatarName != null) {
            stmt.bindString(14, avatarName);
        }

        String contactPhone = entity.getContactPhone();
        if (contactPhone != null) {
            stmt.bindString(15, contactPhone);
        }

        String contactEmail = entity.getContactEmail();
        if (contactEmail != null) {
            stmt.bindString(16, contactEmail);
        }
        stmt.bindLong(17, entity.getKeyReturnOvertimeReminderInterval());
        stmt.bindLong(18, entity.getLoginType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so the entity can start partway through a wider
        // cursor row; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Login readEntity(Cursor cursor, int offset) {
        // Argument order must match the Login constructor. The key and each String column are
        // null-checked so a NULL column becomes null, while int and long columns are read directly
        // because they are NOT NULL. For example, with offset 5, loginType comes from cursor
        // column 22.
        Login entity = new Login( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LoginId
                cursor.getLong(offset + 1), // loginID
                cursor.getInt(offset + 2), // resultCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loginNo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // errMsg
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // loginName
                cursor.getInt(offset + 6), // loginRole
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // roleGroupNo
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // roleGroupName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // roleNoList
                cursor.getInt(offset + 10), // roleGroupType
                cursor.getInt(offset + 11), // deptID
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // deptName
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // avatarName
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // contactPhone
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // contactEmail
                cursor.getInt(offset + 16), // keyReturnOvertimeReminderInterval
                cursor.getInt(offset + 17) // loginType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Login entity, int offset) {
        // Refills an existing object in place from the same column layout as the constructing
        // readEntity, so the two must change together.
        entity.setLoginId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginID(cursor.getLong(offset + 1));
        entity.setResultCode(cursor.getInt(offset + 2));
        entity.setLoginNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setErrMsg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLoginName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLoginRole(cursor.getInt(offset + 6));
        entity.setRoleGroupNo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoleGroupName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRoleNoList(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRoleGroupType(cursor.getInt(offset + 10));
        entity.setDeptID(cursor.getInt(offset + 11));
        entity.setDeptName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAvatarName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setContactPhone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setContactEmail(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setKeyReturnOvertimeReminderInterval(cursor.getInt(offset + 16));
        entity.setLoginType(cursor.getInt(offset + 17));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Login entity, long rowId) {
        // Stores the id SQLite assigned so later updates and deletes of this object target its
        // row; the same value is returned as the key.
        entity.setLoginId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Login entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getLoginId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(Login entity) {
        // Unlike getKey, this reads the entity without a null check, so callers pass a non-null
        // entity; a null id means no row id is stored on the object.
        return entity.getLoginId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that Login objects may be changed and written back
        // with update.
        return true;
    }

}
