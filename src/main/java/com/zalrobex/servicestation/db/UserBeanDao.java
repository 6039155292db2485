package com.zalrobex.servicestation.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * DAO for table "USER_BEAN".
*/
public class UserBeanDao extends AbstractDao<Object, Long> {

    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Birthday = new Property(1, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Eid = new Property(3, int.class, "eid", false, "EID");
        public final static Property Mobile = new Property(4, String.class, "mobile", false, "MOBILE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Password = new Property(6, String.class, "password", false, "PASSWORD");
        public final static Property Photo = new Property(7, String.class, "photo", false, "PHOTO");
        public final static Property Sex = new Property(8, boolean.class, "sex", false, "SEX");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property Role = new Property(10, String.class, "role", false, "ROLE");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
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
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

}
