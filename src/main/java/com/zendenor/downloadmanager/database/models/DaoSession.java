/*
 * Holds one DAO per entity for a single session. The constructor takes each DAO's config from the
 * map that DaoMaster fills, clones it and sets up its identity scope for the given type. It then
 * builds the DAO on that config and registers it under its entity class. clear empties the three
 * identity scopes without touching the database.
 */
package com.zendenor.downloadmanager.database.models;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session giving access to all DAOs of the schema.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadedFileDaoConfig;
    private final DaoConfig downloadedMediaDaoConfig;
    private final DaoConfig licenseDaoConfig;

    private final DownloadedFileDao downloadedFileDao;
    private final DownloadedMediaDao downloadedMediaDao;
    private final LicenseDao licenseDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        downloadedFileDaoConfig = daoConfigMap.get(DownloadedFileDao.class).clone();
        downloadedFileDaoConfig.initIdentityScope(type);

        downloadedMediaDaoConfig = daoConfigMap.get(DownloadedMediaDao.class).clone();
        downloadedMediaDaoConfig.initIdentityScope(type);

        licenseDaoConfig = daoConfigMap.get(LicenseDao.class).clone();
        licenseDaoConfig.initIdentityScope(type);

        downloadedFileDao = new DownloadedFileDao(downloadedFileDaoConfig, this);
        downloadedMediaDao = new DownloadedMediaDao(downloadedMediaDaoConfig, this);
        licenseDao = new LicenseDao(licenseDaoConfig, this);

        // Registering each DAO under its entity class lets the base session's generic methods find
        // the right DAO for an entity object.
        registerDao(DownloadedFile.class, downloadedFileDao);
        registerDao(DownloadedMedia.class, downloadedMediaDao);
        registerDao(License.class, licenseDao);
    }

    /**
     * Empties only the cached entities; database rows stay as they are.
     */
    public void clear() {
        downloadedFileDaoConfig.clearIdentityScope();
        downloadedMediaDaoConfig.clearIdentityScope();
        licenseDaoConfig.clearIdentityScope();
    }

    public DownloadedFileDao getDownloadedFileDao() {
        return downloadedFileDao;
    }

    public DownloadedMediaDao getDownloadedMediaDao() {
        return downloadedMediaDao;
    }

    public LicenseDao getLicenseDao() {
        return licenseDao;
    }

}
