/*
 * Holds one DAO instance per entity type for a single session, all sharing the master's database.
 * Each DaoConfig from the master's map is cloned before its identity scope is set, so sessions
 * built from the same master keep separate entity caches. The DAOs are then registered with the
 * base session under their entity classes. clear empties all three caches without touching stored
 * rows.
 */
package com.syrabex.downloadmanager.database.models;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadedFileDaoConfig;
    private final DaoConfig licenseDaoConfig;
    private final DaoConfig downloadedMediaDaoConfig;

    private final DownloadedFileDao downloadedFileDao;
    private final LicenseDao licenseDao;
    private final DownloadedMediaDao downloadedMediaDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from altering the master's shared config. A DAO class
        // missing from the map would throw a NullPointerException here.
        downloadedFileDaoConfig = daoConfigMap.get(DownloadedFileDao.class).clone();
        downloadedFileDaoConfig.initIdentityScope(type);

        licenseDaoConfig = daoConfigMap.get(LicenseDao.class).clone();
        licenseDaoConfig.initIdentityScope(type);

        downloadedMediaDaoConfig = daoConfigMap.get(DownloadedMediaDao.class).clone();
        downloadedMediaDaoConfig.initIdentityScope(type);

        downloadedFileDao = new DownloadedFileDao(downloadedFileDaoConfig, this);
        licenseDao = new LicenseDao(licenseDaoConfig, this);
        downloadedMediaDao = new DownloadedMediaDao(downloadedMediaDaoConfig, this);

        // Registration lets base-session methods such as insert or load find the DAO from an
        // entity's class.
        registerDao(DownloadedFile.class, downloadedFileDao);
        registerDao(License.class, licenseDao);
        registerDao(DownloadedMedia.class, downloadedMediaDao);
    }
    
    public void clear() {
        downloadedFileDaoConfig.clearIdentityScope();
        licenseDaoConfig.clearIdentityScope();
        downloadedMediaDaoConfig.clearIdentityScope();
    }

    public DownloadedFileDao getDownloadedFileDao() {
        return downloadedFileDao;
    }

    public LicenseDao getLicenseDao() {
        return licenseDao;
    }

    public DownloadedMediaDao getDownloadedMediaDao() {
        return downloadedMediaDao;
    }

}
