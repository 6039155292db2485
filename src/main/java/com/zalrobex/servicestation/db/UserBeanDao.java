/*
 * Maps UserBean entities to rows of the USER_BEAN SQLite table through greenDAO's AbstractDao,
 * keyed by a Long row id. The static createTable and dropTable methods build and remove the
 * schema. Properties lists the eleven columns in one fixed order, which bindValues also follows
 * (as 1-based statement parameters) and readEntity follows (as 0-based cursor offsets), so all
 * three must change together. After an insert, greenDAO calls bindValues and then
 * updateKeyAfterInsert to copy the new row id back onto the entity.
 */
package com.zalrobex.servicestation.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_BEAN".
*/
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal: 0 to 10, matching the cursor offset used in
         * readEntity. Id is the primary key and maps to the "_id" column; the other ten map to
         * upper-case column names.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Birthday = new Property(1, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        /**
         * Eid and Sex are Java primitives, so their columns are declared NOT NULL, while every
         * String property maps to a nullable TEXT column.
         */
        public final static Property Eid = new Property(3, int.class, "eid", false, "EID");
        public final static Property Mobile = new Property(4, String.class, "mobile", false, "MOBILE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Password = new Property(6, String.class, "password", false, "PASSWORD");
        public final static Property Photo = new Property(7, String.class, "photo", false, "PHOTO");
        public final static Property Sex = new Property(8, boolean.class, "sex", false, "SEX");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property Role = new Property(10, String.class, "role", false, "ROLE");
    }

    public UserBeanDao(DaoConfig config) {
        super(config);
    }

    public UserBeanDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so calling it
        // on an existing schema is harmless; without it, SQLite rejects the statement when the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"BIRTHDAY\" TEXT," + // 1: birthday
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"EID\" INTEGER NOT NULL ," + // 3: eid
                "\"MOBILE\" TEXT," + // 4: mobile
                "\"NAME\" TEXT," + // 5: name
                "\"PASSWORD\" TEXT," + // 6: password
                "\"PHOTO\" TEXT," + // 7: photo
                "\"SEX\" INTEGER NOT NULL ," + // 8: sex
                "\"TITLE\" TEXT," + // 9: title
                "\"ROLE\" TEXT);"); // 10: role
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error; with false,
        // SQLite rejects the statement in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Clearing first matters because bindString skips null values; otherwise a reused
        // statement would keep the previous entity's string in that slot instead of NULL.
        stmt.clearBindings();
        // Statement parameters are 1-based, so the column at offset n is bound at index n + 1: id
        // goes to 1 and role goes to 11.
        stmt.bindLong(1, entity.getId());
        bindString(stmt, 2, entity.getBirthday());
        bindString(stmt, 3, entity.getDescription());
        stmt.bindLong(4, entity.getEid());
        bindString(stmt, 5, entity.getMobile());
        bindString(stmt, 6, entity.getName());
        bindString(stmt, 7, entity.getPassword());
        bindString(stmt, 8, entity.getPhoto());
        // The boolean sex is stored as 1 or 0 in an INTEGER column; readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(9, entity.getSex() ? 1L : 0L);
        bindString(stmt, 10, entity.getTitle());
        bindString(stmt, 11, entity.getRole());
    }

    /**
     * Binds only non-null strings; a null value leaves the parameter unbound, which SQLite treats
     * as NULL because clearBindings ran first.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Wraps the raw Android statement in greenDAO's DatabaseStatement adapter, so both
        // overloads share one binding routine.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the row.
        return cursor.getLong(offset + 0);
    }

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        UserBean entity = new UserBean();
        // The offset lets this entity's columns start anywhere in the cursor row; column i is read
        // at offset + i, so with offset 3 the name sits at index 8.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        // Nullable TEXT columns are checked with isNull first so that a NULL becomes a Java null.
        // eid and sex are read directly because the schema forbids NULL for them.
        entity.birthday = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.description = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.eid = cursor.getInt(offset + 3);
        entity.mobile = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.name = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.password = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.photo = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        // A stored 1 reads back as true and a stored 0 as false.
        entity.sex = cursor.getShort(offset + 8) != 0;
        entity.title = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.role = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; writing it onto the entity lets
        // later updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserBean entity) {
        // Returns null for a null entity; otherwise it returns the entity's id boxed as a Long.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // greenDAO checks this flag before calling updateKeyAfterInsert, so returning true is what
        // gives inserted entities their row id.
        return true;
    }

}
