/*
 * Maps SurnameStoryModel to the SURNAME_STORY table for greenDAO. Column order 0–3 (_id, ID, NAME,
 * STORY) must match across Properties, the CREATE statement, `bindValues`' 1-based indexes and
 * `readEntity`'s offset-based columns. The table is read and written only through the base class's
 * generic methods.
 */
package com.bradatro.eforp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bradatro.eforp.db.DaoSession;
import com.bradatro.eforp.models.SurnameStoryModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SURNAME_STORY (SurnameStoryModel).
 */
public class SurnameStoryDao extends AbstractDao<SurnameStoryModel, Long> {

    public static final String TABLENAME = "SURNAME_STORY";

    /**
     * Properties of entity SurnameStoryModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal must match the column position; `true` marks the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ID = new Property(1, String.class, "ID", false, "ID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Story = new Property(3, String.class, "Story", false, "STORY");
    }

    public SurnameStoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With `ifNotExists` true, creating an existing table does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SURNAME_STORY' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'ID' TEXT," +
                "'NAME' TEXT," +
                "'STORY' TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SURNAME_STORY'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SurnameStoryModel entity) {
        // The statement is reused, so old bindings are cleared; null fields are stored as NULL.
        stmt.clearBindings();
        String[] texts = {entity.getID(), entity.getName(), entity.getStory()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // Parameter 1 is _id, so ID, Name and Story bind at 2–4.
                stmt.bindString(i + 2, texts[i]);
            }
        }
        if (entity.get_id() != null) {
            // A null _id lets SQLite assign the rowid.
            stmt.bindLong(1, entity.get_id());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // `offset` is this entity's first column in the cursor.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SurnameStoryModel readEntity(Cursor cursor, int offset) {
        SurnameStoryModel entity = new SurnameStoryModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SurnameStoryModel entity, int offset) {
        entity.set_id(readKey(cursor, offset));
        entity.setID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(SurnameStoryModel entity, long rowId) {
        // The new rowid is written back so the entity can be found by key later.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SurnameStoryModel entity) {
        return entity == null ? null : entity.get_id();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
