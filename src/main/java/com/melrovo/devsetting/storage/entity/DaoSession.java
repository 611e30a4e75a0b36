/*
 * Holds the greenDAO session for the storage_data table. The constructor clones the shared
 * StorageDataDao config, gives the clone an identity scope of the requested type and registers the
 * resulting DAO for StorageData.
 */
package com.melrovo.devsetting.storage.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig storageDataDaoConfig;

    private final StorageDataDao storageDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must contain an entry for StorageDataDao.class. Cloning gives this session its
        // own identity scope.
        storageDataDaoConfig = daoConfigMap.get(StorageDataDao.class).clone();
        storageDataDaoConfig.initIdentityScope(type);

        storageDataDao = new StorageDataDao(storageDataDaoConfig, this);

        registerDao(StorageData.class, storageDataDao);
    }

    /**
     * Empties only the identity scope cache; the table itself is untouched.
     */
    public void clear() {
        storageDataDaoConfig.clearIdentityScope();
    }

    public StorageDataDao getStorageDataDao() {
        return storageDataDao;
    }

}
