/*
 * Maps StorageData entities to the SQLite storage_data table through greenDAO. The column order
 * fixed in createTable is used everywhere else: bind positions 1 to 7, cursor offsets 0 to 6 and
 * Properties ordinals 0 to 6. A new column must therefore be added at the same place in all of
 * them. The key type is Void, so no entity has a key; rows are kept distinct only by the unique
 * index on the PRIMARY_KEY column, which holds the url.
 */
package com.melrovo.devsetting.storage.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class StorageDataDao extends AbstractDao<StorageData, Void> {

    public static final String TABLENAME = "storage_data";

    public StorageDataDao(DaoConfig config) {
        super(config);
    }

    public StorageDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists adds IF NOT EXISTS to both the table and the index statements, so the call does
     * not fail when they already exist.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PRIMARY_KEY is a plain TEXT column, not an SQL primary key. Booleans are stored as
        // INTEGER and floats as REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"storage_data\" (" + //
                "\"PRIMARY_KEY\" TEXT," + // 0: url
                "\"String\" TEXT," + // 1: stringValue
                "\"Integer\" INTEGER," + // 2: intValue
                "\"Boolean\" INTEGER," + // 3: boolValue
                "\"Float\" REAL," + // 4: floatValue
                "\"Object\" TEXT," + // 5: structureValue
                "\"IsRestore\" INTEGER);"); // 6: isRestore
        // The unique index rejects a second row with the same url. In SQLite, NULL values do not
        // collide, so rows without a url are not limited by it.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_storage_data_PRIMARY_KEY" +
                " ON \"storage_data\"" +
                " (\"PRIMARY_KEY\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"storage_data\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first so that a null field stays NULL instead of keeping a value from the
     * previous row. For example, an entity with url "a" and intValue 5 binds only positions 1 and
     * 3, and the other five columns are written as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StorageData entity) {
        stmt.clearBindings();

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }

        String stringValue = entity.getStringValue();
        if (stringValue != null) {
            stmt.bindString(2, stringValue);
        }

        Integer intValue = entity.getIntValue();
        if (intValue != null) {
            stmt.bindLong(3, intValue);
        }

        Integer boolValue = entity.getBoolValue();
        if (boolValue != null) {
            stmt.bindLong(4, boolValue);
        }

        Float floatValue = entity.getFloatValue();
        if (floatValue != null) {
            // The Float is widened to double for bindDouble, and getFloat in readEntity narrows it
            // back.
            stmt.bindDouble(5, floatValue);
        }

        String structureValue = entity.getStructureValue();
        if (structureValue != null) {
            stmt.bindString(6, structureValue);
        }

        Integer isRestore = entity.getIsRestore();
        if (isRestore != null) {
            stmt.bindLong(7, isRestore);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but on the platform
     * SQLiteStatement. The two overloads must keep identical positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StorageData entity) {
        stmt.clearBindings();

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }

        String stringValue = entity.getStringValue();
        if (stringValue != null) {
            stmt.bindString(2, stringValue);
        }

        Integer intValue = entity.getIntValue();
        if (intValue != null) {
            stmt.bindLong(3, intValue);
        }

        Integer boolValue = entity.getBoolValue();
        if (boolValue != null) {
            stmt.bindLong(4, boolValue);
        }

        Float floatValue = entity.getFloatValue();
        if (floatValue != null) {
            stmt.bindDouble(5, floatValue);
        }

        String structureValue = entity.getStructureValue();
        if (structureValue != null) {
            stmt.bindString(6, structureValue);
        }

        Integer isRestore = entity.getIsRestore();
        if (isRestore != null) {
            stmt.bindLong(7, isRestore);
        }
    }

    /**
     * With a Void key there is nothing to read, so this returns null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * offset is where this entity's columns start in the cursor row; with offset 0, url is column
     * 0 and isRestore is column 6. Each SQL NULL becomes a Java null rather than 0 or an empty
     * string.
     */
    @Override
    public StorageData readEntity(Cursor cursor, int offset) {
        StorageData entity = new StorageData( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // stringValue
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // intValue
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // boolValue
                cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // floatValue
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // structureValue
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // isRestore
        );
        return entity;
    }

    /**
     * Refills an existing entity from the same column positions that the constructing overload
     * reads.
     */
    @Override
    public void readEntity(Cursor cursor, StorageData entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStringValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIntValue(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBoolValue(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFloatValue(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setStructureValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsRestore(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    /**
     * Nothing is copied back after an insert, because the entity has no field for the row id.
     */
    @Override
    protected final Void updateKeyAfterInsert(StorageData entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(StorageData entity) {
        return null;
    }

    /**
     * Always false, consistent with getKey returning null for every entity.
     */
    @Override
    public boolean hasKey(StorageData entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Each Property gives the ordinal, Java type, field name and column name, and the false
     * argument marks none of them as the primary key. The ordinals must match the cursor offsets
     * used in readEntity.
     */
    public static class Properties {
        public static final Property Url = new Property(0, String.class, "url", false, "PRIMARY_KEY");
        public static final Property StringValue = new Property(1, String.class, "stringValue", false, "String");
        public static final Property IntValue = new Property(2, Integer.class, "intValue", false, "Integer");
        public static final Property BoolValue = new Property(3, Integer.class, "boolValue", false, "Boolean");
        public static final Property FloatValue = new Property(4, Float.class, "floatValue", false, "Float");
        public static final Property StructureValue = new Property(5, String.class, "structureValue", false, "Object");
        public static final Property IsRestore = new Property(6, Integer.class, "isRestore", false, "IsRestore");
    }


}
