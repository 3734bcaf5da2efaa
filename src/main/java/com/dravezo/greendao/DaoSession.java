/*
 * Holds the state of one session: it copies LoginDao's config from the master's map, gives the
 * copy an identity cache of the requested type, builds a LoginDao bound to this session and
 * registers it for the Login entity class.
 */
package com.dravezo.greendao;

import com.dravezo.bean.Login;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig loginDaoConfig;

    private final LoginDao loginDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The identity scope is set on the clone, leaving the master's config map as it was for
        // later sessions.
        loginDaoConfig = daoConfigMap.get(LoginDao.class).clone();
        loginDaoConfig.initIdentityScope(type);

        loginDao = new LoginDao(loginDaoConfig, this);

        registerDao(Login.class, loginDao);
    }
    
    public void clear() {
        // Empties only this session's entity cache; rows in the database are untouched.
        loginDaoConfig.clearIdentityScope();
    }

    public LoginDao getLoginDao() {
        return loginDao;
    }

}
