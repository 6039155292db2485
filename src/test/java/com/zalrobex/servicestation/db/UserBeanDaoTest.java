/*
 * Round-trips UserBean rows through UserBeanDao on an in-memory SQLite database. tableExists looks
 * up the DAO's table name in sqlite_master, so createTable and dropTable are checked by their
 * effect. Each is called twice, first without and then with its guard flag, so the guarded second
 * call must not fail on a table that already exists or is already gone. The DAO is built from a
 * DaoConfig with a session identity scope, and detachAll clears that scope before loading, so the
 * reads come from the database and not from cached entities.
 */
package com.zalrobex.servicestation.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The greenDAO DAO of table USER_BEAN on an SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class UserBeanDaoTest {

    private static boolean tableExists(Database db) {
        // The name is a bound parameter; moveToFirst is true only when a row matched, and
        // try-with-resources closes the cursor.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{UserBeanDao.TABLENAME})) {
            return c.moveToFirst();
        }
    }

    @Test
    public void createInsertLoadAndDrop() {
        // SQLiteDatabase.create(null) opens a fresh in-memory database, so each run starts with no
        // tables.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        UserBeanDao.createTable(db, false);
        UserBeanDao.createTable(db, true);
        assertTrue(tableExists(db));

        DaoConfig config = new DaoConfig(db, UserBeanDao.class);
        config.initIdentityScope(IdentityScopeType.Session);
        UserBeanDao dao = new UserBeanDao(config);
        // insert returns the SQLite row id, and getting 7 back shows that the bean's own id became
        // the key.
        assertEquals(7L, dao.insert(new UserBean(7, "1990-01-02", "空调", 3, "13800000001", "张伟",
                "123456", "head/1.png", true, "高级工程师", "1")));
        // Second bean with null in every optional text column and false sex, to check that those
        // come back as null and false.
        assertEquals(8L, dao.insert(new UserBean(8, null, null, 4, null, null, null, null, false, null, null)));
        dao.detachAll();

        UserBean read = dao.load(7L);
        assertEquals(7L, read.getId());
        assertEquals("1990-01-02", read.getBirthday());
        assertEquals("空调", read.getDescription());
        assertEquals(3, read.getEid());
        assertEquals("13800000001", read.getMobile());
        assertEquals("张伟", read.getName());
        assertEquals("123456", read.getPassword());
        assertEquals("head/1.png", read.getPhoto());
        assertTrue(read.getSex());
        assertEquals("高级工程师", read.getTitle());
        assertEquals("1", read.getRole());
        UserBean empty = dao.load(8L);
        assertEquals(4, empty.getEid());
        assertFalse(empty.getSex());
        assertNull(empty.getMobile());
        assertNull(empty.getRole());
        assertEquals(2, dao.loadAll().size());

        UserBeanDao.dropTable(db, false);
        UserBeanDao.dropTable(db, true);
        assertFalse(tableExists(db));
    }
}
