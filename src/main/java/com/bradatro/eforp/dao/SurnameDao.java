/*
 * Maps SurnameModel to the SURNAME table for greenDAO. Column order 0–4 (_id, ID, NAME, SECTION,
 * COUNT_NUM) is shared by Properties, the CREATE statement, `bindValues` (1-based) and
 * `readEntity` (offset-based). `getModelList` reads every row, or only those whose name contains a
 * given text.
 */
package com.bradatro.eforp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bradatro.eforp.db.DaoSession;
import com.bradatro.eforp.models.SurnameModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

/**
 * DAO for table SURNAME (SurnameModel).
 */
public class SurnameDao extends AbstractDao<SurnameModel, Long> {

    public static final String TABLENAME = "SURNAME";

    /**
     * Properties of entity SurnameModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal must match the column position; `true` marks the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ID = new Property(1, String.class, "ID", false, "ID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Section = new Property(3, String.class, "Section", false, "SECTION");
        public final static Property CountNum = new Property(4, String.class, "CountNum", false, "COUNT_NUM");
    }

    public SurnameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With `ifNotExists` true, creating a table that already exists does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SURNAME' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'ID' TEXT," +
                "'NAME' TEXT," +
                "'SECTION' TEXT," +
                "'COUNT_NUM' TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SURNAME'");
    }

    /**
     * 姓氏列表.
     *
     * @param name null: 所有姓氏; 否则只取含有该字的姓氏
     */
    public ArrayList<SurnameModel> getModelList(String name) {
        QueryBuilder<SurnameModel> qb = queryBuilder();
        if (name != null) {
            // Substring match: "王" matches any NAME containing it. '%' or '_' in the argument act
            // as LIKE wildcards, and "" matches every non-null NAME.
            qb.where(Properties.Name.like("%" + name + "%"));
        }
        // No ORDER BY is added, so rows come back in whatever order SQLite returns.
        return new ArrayList<SurnameModel>(qb.list());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SurnameModel entity) {
        // The statement is reused, so old bindings are cleared and a null field is stored as NULL.
        stmt.clearBindings();
        String[] texts = {entity.getID(), entity.getName(), entity.getSection(), entity.getCountNum()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // Parameter 1 is _id, so ID through CountNum bind at 2–5.
                stmt.bindString(i + 2, texts[i]);
            }
        }
        if (entity.get_id() != null) {
            // A null _id leaves the key NULL for SQLite to assign.
            stmt.bindLong(1, entity.get_id());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // `offset` is this entity's first column in the cursor.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SurnameModel readEntity(Cursor cursor, int offset) {
        SurnameModel entity = new SurnameModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SurnameModel entity, int offset) {
        entity.set_id(readKey(cursor, offset));
        entity.setID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSection(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(SurnameModel entity, long rowId) {
        // The new rowid is written back so the entity can be updated or deleted by key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SurnameModel entity) {
        return entity == null ? null : entity.get_id();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
