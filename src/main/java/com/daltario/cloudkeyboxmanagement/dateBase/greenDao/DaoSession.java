/*
 * Builds one LoginDao and one SysSettingDao for a session, each on its own copy of the configs
 * that DaoMaster registered. It maps the entity classes to them so the generic session methods can
 * find the right DAO.
 */
package com.daltario.cloudkeyboxmanagement.dateBase.greenDao;

import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.SysSetting;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig loginDaoConfig;
    private final DaoConfig sysSettingDaoConfig;

    private final LoginDao loginDao;
    private final SysSettingDao sysSettingDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same shared map; the scope is set up before the DAO is built on the config.
        loginDaoConfig = daoConfigMap.get(LoginDao.class).clone();
        loginDaoConfig.initIdentityScope(type);

        sysSettingDaoConfig = daoConfigMap.get(SysSettingDao.class).clone();
        sysSettingDaoConfig.initIdentityScope(type);

        loginDao = new LoginDao(loginDaoConfig, this);
        sysSettingDao = new SysSettingDao(sysSettingDaoConfig, this);

        registerDao(Login.class, loginDao);
        registerDao(SysSetting.class, sysSettingDao);
    }

    /**
     * Empties the cached entities of both DAOs; rows in the database are untouched.
     */
    public void clear() {
        loginDaoConfig.clearIdentityScope();
        sysSettingDaoConfig.clearIdentityScope();
    }

    public LoginDao getLoginDao() {
        return loginDao;
    }

    public SysSettingDao getSysSettingDao() {
        return sysSettingDao;
    }

}
