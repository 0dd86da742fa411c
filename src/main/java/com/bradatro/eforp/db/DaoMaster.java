/*
 * Ties the three DAOs to one database at schema version 1. The constructor registers each DAO
 * class, which builds the config map that sessions are created from. The static helpers create or
 * drop all three tables, and OpenHelper uses them on first open and on upgrade.
 */
package com.bradatro.eforp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradatro.eforp.dao.SearchHistoryDao;
import com.bradatro.eforp.dao.SurnameDao;
import com.bradatro.eforp.dao.SurnameStoryDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The same number goes to SQLiteOpenHelper and to the master. Raising it makes `onUpgrade`
     * run, which discards all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        SurnameStoryDao.createTable(db, ifNotExists);
        SurnameDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        SurnameStoryDao.dropTable(db, ifExists);
        SurnameDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
    }

    /** Creates the tables on first use; an older schema is dropped and created again. */
    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A new database has no tables, so a plain CREATE is used.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // IF EXISTS keeps a missing table from failing the drop. Every row is lost before the
            // tables are created again.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Only registered DAOs get a config, so each table DaoSession uses must be registered
        // here.
        registerDaoClass(SurnameStoryDao.class);
        registerDaoClass(SurnameDao.class);
        registerDaoClass(SearchHistoryDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope makes one session hand back the same object for the same key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
