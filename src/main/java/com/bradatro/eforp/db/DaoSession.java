/*
 * Builds one greenDAO session over a SQLite database for three entity types: surname story,
 * surname and search history records. The constructor takes each DAO's config from the shared map,
 * clones it and gives the clone an identity scope of the given type. It then builds the DAO on
 * that clone and registers it under its model class. clear() empties those three scopes, and the
 * getters return the same DAO instances for the session's whole life.
 */
package com.bradatro.eforp.db;

import android.database.sqlite.SQLiteDatabase;

import com.bradatro.eforp.dao.SearchHistoryDao;
import com.bradatro.eforp.dao.SurnameDao;
import com.bradatro.eforp.dao.SurnameStoryDao;
import com.bradatro.eforp.models.SearchHistoryModel;
import com.bradatro.eforp.models.SurnameModel;
import com.bradatro.eforp.models.SurnameStoryModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig surnameStoryDaoConfig;
    private final DaoConfig surnameDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;

    private final SurnameStoryDao surnameStoryDao;
    private final SurnameDao surnameDao;
    private final SearchHistoryDao searchHistoryDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Each session works on its own clone, so the identity scope set up on the next line
        // belongs to this session and not to the shared map entry.
        surnameStoryDaoConfig = daoConfigMap.get(SurnameStoryDao.class).clone();
        surnameStoryDaoConfig.initIdentityScope(type);
        surnameDaoConfig = daoConfigMap.get(SurnameDao.class).clone();
        surnameDaoConfig.initIdentityScope(type);
        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);
        surnameStoryDao = new SurnameStoryDao(surnameStoryDaoConfig, this);
        surnameDao = new SurnameDao(surnameDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        // Registering under the model class lets the session's generic entity methods pick the
        // right DAO from an entity's class.
        registerDao(SurnameStoryModel.class, surnameStoryDao);
        registerDao(SurnameModel.class, surnameDao);
        registerDao(SearchHistoryModel.class, searchHistoryDao);
    }

    public void clear() {
        // Empties the entity caches of all three DAOs, so later loads read rows from the database
        // instead of returning cached objects.
        surnameStoryDaoConfig.getIdentityScope().clear();
        surnameDaoConfig.getIdentityScope().clear();
        searchHistoryDaoConfig.getIdentityScope().clear();
    }

    public SurnameStoryDao getSurnameStoryDao() {
        return surnameStoryDao;
    }

    public SurnameDao getSurnameDao() {
        return surnameDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }
}
