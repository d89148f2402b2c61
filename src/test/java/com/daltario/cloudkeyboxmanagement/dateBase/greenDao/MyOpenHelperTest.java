/*
 * Checks that a SysSetting row written through MyOpenHelper and a greenDAO session is still there
 * after the helper is closed and a new one is opened. The first helper inserts the row and closes.
 * A second helper on the same database name loads every row, and each stored field is compared
 * with what was inserted.
 */
package com.daltario.cloudkeyboxmanagement.dateBase.greenDao;

import android.app.Application;

import com.daltario.cloudkeyboxmanagement.entity.SysSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyOpenHelperTest {

    @Test
    public void sysSettingIsKeptAfterReopen() {
        Application app = RuntimeEnvironment.getApplication();
        // The reopened helper below uses the same name, "keybox_db", so it reads the file this one
        // writes. A different name would give an empty table.
        MyOpenHelper helper = new MyOpenHelper(app, "keybox_db", null);
        // The id is passed as null so that insert assigns one. The id check below then compares
        // the generated key with the reloaded row's key.
        SysSetting setting = new SysSetting(null, "http://127.0.0.1", 8181, "ws://127.0.0.1", 7008,
                "http://127.0.0.1/img/", false, "2.1.0", 2);
        new DaoMaster(helper.getWritableDatabase()).newSession().getSysSettingDao().insert(setting);
        helper.close();

        MyOpenHelper reopened = new MyOpenHelper(app, "keybox_db", null);
        List<SysSetting> rows = new DaoMaster(reopened.getWritableDatabase()).newSession().getSysSettingDao().loadAll();
        reopened.close();

        // One row proves that the single insert was kept once, and neither lost nor duplicated by
        // reopening.
        assertEquals(1, rows.size());
        SysSetting row = rows.get(0);
        assertEquals(setting.getSysSettingId(), row.getSysSettingId());
        assertEquals("http://127.0.0.1", row.getIp());
        assertEquals(8181, row.getPort());
        assertEquals("ws://127.0.0.1", row.getWebsocketIp());
        assertEquals(7008, row.getWebsocketPort());
        assertEquals("http://127.0.0.1/img/", row.getImgAddress());
        assertFalse(row.getIsUpdateHint());
        assertEquals("2.1.0", row.getVersionHint());
        assertEquals(2, row.getServerType());
    }
}
