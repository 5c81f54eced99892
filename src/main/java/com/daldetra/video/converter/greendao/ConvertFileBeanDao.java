/*
 * Maps ConvertFileBean to one SQLite table through greenDAO's AbstractDao. Properties fixes each
 * field's column index, and createTable lays out the columns in that order. bindValues writes each
 * field at its index plus one, because statement parameters start at 1. readEntity reads them back
 * at offset plus index. The id is the key: it is null for a new bean, filled by SQLite's
 * autoincrement on insert and copied back by updateKeyAfterInsert. Adding a field means changing
 * Properties, createTable, bindValues and readEntity together.
 */
package com.daldetra.video.converter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldetra.video.converter.bean.ConvertFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERT_FILE_BEAN": every field of ConvertFileBean but the selection, which only
 * lives on screen.
 */
public class ConvertFileBeanDao extends AbstractDao<ConvertFileBean, Long> {

    public static final String TABLENAME = "CONVERT_FILE_BEAN";

    /**
     * Properties of entity ConvertFileBean; the ordinals are the cursor columns.
     */
    public static class Properties {
        /**
         * Only Id is the primary key; its column is _id, the name Android cursor adapters expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property OriginalPath = new Property(2, String.class, "originalPath", false, "ORIGINAL_PATH");
        public final static Property ConvertState = new Property(3, String.class, "convertState", false, "CONVERT_STATE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * Primitive long and int properties map to NOT NULL columns, while String and Long ones
         * allow null.
         */
        public final static Property Size = new Property(5, long.class, "size", false, "SIZE");
        public final static Property ModifyTime = new Property(6, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property Duration = new Property(7, String.class, "duration", false, "DURATION");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Width = new Property(9, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(10, int.class, "height", false, "HEIGHT");
        public final static Property Frame = new Property(11, int.class, "frame", false, "FRAME");
        public final static Property Dps = new Property(12, int.class, "dps", false, "DPS");
    }

    public ConvertFileBeanDao(DaoConfig config) {
        super(config);
    }

    public ConvertFileBeanDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals, because reads go by position.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERT_FILE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FILE_PATH\" TEXT," +
                "\"ORIGINAL_PATH\" TEXT," +
                "\"CONVERT_STATE\" TEXT," +
                "\"NAME\" TEXT," +
                "\"SIZE\" INTEGER NOT NULL ," +
                "\"MODIFY_TIME\" INTEGER NOT NULL ," +
                "\"DURATION\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"WIDTH\" INTEGER NOT NULL ," +
                "\"HEIGHT\" INTEGER NOT NULL ," +
                "\"FRAME\" INTEGER NOT NULL ," +
                "\"DPS\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERT_FILE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConvertFileBean entity) {
        // Clearing first matters because the statement is reused between entities; a null field is
        // then left unbound, which SQLite treats as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT primary key takes a new row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getFilePath());
        bindString(stmt, 3, entity.getOriginalPath());
        bindString(stmt, 4, entity.getConvertState());
        bindString(stmt, 5, entity.getName());
        stmt.bindLong(6, entity.getSize());
        stmt.bindLong(7, entity.getModifyTime());
        bindString(stmt, 8, entity.getDuration());
        bindString(stmt, 9, entity.getType());
        // Ints are widened to long because SQLite binds every integer as 64-bit.
        stmt.bindLong(10, entity.getWidth());
        stmt.bindLong(11, entity.getHeight());
        stmt.bindLong(12, entity.getFrame());
        stmt.bindLong(13, entity.getDps());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConvertFileBean entity) {
        // Wraps the platform statement so both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, for example 0 for a plain
        // query, so the key is at offset and NAME at offset + 4.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ConvertFileBean readEntity(Cursor cursor, int offset) {
        ConvertFileBean entity = new ConvertFileBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConvertFileBean entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setFilePath(readString(cursor, offset + 1));
        entity.setOriginalPath(readString(cursor, offset + 2));
        entity.setConvertState(readString(cursor, offset + 3));
        entity.setName(readString(cursor, offset + 4));
        // Numeric columns are read without a null check because the schema declares them NOT NULL.
        entity.setSize(cursor.getLong(offset + 5));
        entity.setModifyTime(cursor.getLong(offset + 6));
        entity.setDuration(readString(cursor, offset + 7));
        entity.setType(readString(cursor, offset + 8));
        entity.setWidth(cursor.getInt(offset + 9));
        entity.setHeight(cursor.getInt(offset + 10));
        entity.setFrame(cursor.getInt(offset + 11));
        entity.setDps(cursor.getInt(offset + 12));
    }

    private static String readString(Cursor cursor, int index) {
        // Mirrors bindString: a NULL column becomes a null field.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(ConvertFileBean entity, long rowId) {
        // Copies the new row id into the bean, so hasKey turns true and later saves update this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConvertFileBean entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ConvertFileBean entity) {
        // greenDAO's save uses this to choose between update and insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update existing rows of this entity in place.
        return true;
    }
}
