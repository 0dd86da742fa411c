/*
 * Maps SearchHistoryModel to the SEARCH_HISTORY table for greenDAO. Four places must agree on
 * column order 0–6 (_id, ID, NAME, COUNT_NUM, WORD, FIVE_ID, INTIME): the ordinals in Properties,
 * the CREATE statement, `bindValues`' 1-based parameter indexes and `readEntity`'s offset-based
 * cursor columns. Intime is stored as epoch milliseconds in an INTEGER column. `getModelList`
 * reads rows back newest first.
 */
package com.bradatro.eforp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bradatro.eforp.db.DaoSession;
import com.bradatro.eforp.models.SearchHistoryModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;

/**
 * DAO for table SEARCH_HISTORY (SearchHistoryModel).
 */
public class SearchHistoryDao extends AbstractDao<SearchHistoryModel, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity SearchHistoryModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal must match the column position; `true` marks the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ID = new Property(1, String.class, "ID", false, "ID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property CountNum = new Property(3, String.class, "CountNum", false, "COUNT_NUM");
        public final static Property Word = new Property(4, String.class, "Word", false, "WORD");
        public final static Property FiveID = new Property(5, String.class, "FiveID", false, "FIVE_ID");
        public final static Property Intime = new Property(6, Date.class, "Intime", false, "INTIME");
    }

    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With `ifNotExists` true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SEARCH_HISTORY' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'ID' TEXT," +
                "'NAME' TEXT," +
                "'COUNT_NUM' TEXT," +
                "'WORD' TEXT," +
                "'FIVE_ID' TEXT," +
                "'INTIME' INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEARCH_HISTORY'");
    }

    /**
     * 搜索记录，最近的在前.
     *
     * @param fiveid null: 所有记录; 否则只取该 FiveID 的记录
     */
    public ArrayList<SearchHistoryModel> getModelList(String fiveid) {
        QueryBuilder<SearchHistoryModel> qb = queryBuilder();
        if (fiveid != null) {
            // FIVE_ID must equal the argument exactly.
            qb.where(Properties.FiveID.eq(fiveid));
        }
        // Newest Intime comes first and ties go to the higher _id. SQLite sorts NULL lowest, so
        // rows without Intime come last.
        return new ArrayList<SearchHistoryModel>(qb.orderDesc(Properties.Intime, Properties._id).list());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SearchHistoryModel entity) {
        // The statement is reused, so old bindings are cleared. A null field is left unbound and
        // is stored as NULL.
        stmt.clearBindings();
        String[] texts = {entity.getID(), entity.getName(), entity.getCountNum(), entity.getWord(), entity.getFiveID()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // SQLite parameters are 1-based and 1 is _id, so ID binds at 2 through FiveID at
                // 6.
                stmt.bindString(i + 2, texts[i]);
            }
        }
        if (entity.getIntime() != null) {
            // Parameter 7 is INTIME as milliseconds.
            stmt.bindLong(7, entity.getIntime().getTime());
        }
        if (entity.get_id() != null) {
            // A null _id leaves the INTEGER PRIMARY KEY NULL, so SQLite assigns the rowid.
            stmt.bindLong(1, entity.get_id());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // `offset` is this entity's first column in the cursor; every column below is read
        // relative to it.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SearchHistoryModel readEntity(Cursor cursor, int offset) {
        // Starts from all nulls and lets the overload fill every field from the cursor.
        SearchHistoryModel entity = new SearchHistoryModel(null, null, null, null, null, null, null);
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SearchHistoryModel entity, int offset) {
        entity.set_id(readKey(cursor, offset));
        entity.setID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWord(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFiveID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Milliseconds are turned back into a Date.
        entity.setIntime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
    }

    @Override
    protected Long updateKeyAfterInsert(SearchHistoryModel entity, long rowId) {
        // The new rowid is written back so later updates and deletes by key find the row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SearchHistoryModel entity) {
        return entity == null ? null : entity.get_id();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
