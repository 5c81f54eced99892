/*
 * Sets up greenDAO access to a single SQLite schema whose only table belongs to
 * ConvertFileBeanDao. The master registers that DAO class, and each session it opens receives the
 * resulting config map, so a DAO has to be registered here before a session can build it. The two
 * nested helpers open the database file: the base helper creates the table on a new file, and
 * UpgradeOpenHelper handles a version change by dropping every table and recreating it, which
 * loses the stored rows.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.daldetra.video.converter.greendao.ConvertFileBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class ConvertDaoMaster extends AbstractDaoMaster {
    /**
     * Wraps the Android database in greenDAO's StandardDatabase adapter and hands it to the
     * Database constructor.
     */
    public ConvertDaoMaster(SQLiteDatabase database) {
        this(new StandardDatabase(database));
    }

    public ConvertDaoMaster(Database db) {
        // Schema version is 1. Registering the DAO class puts its config into daoConfigMap, and
        // ConvertDaoSession looks that config up by class.
        super(db, 1);
        registerDaoClass(ConvertFileBeanDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        ConvertFileBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        ConvertFileBeanDao.dropTable(db, ifExists);
    }

    // Opens a new session over the registered DAOs
    @Override
    public ConvertDaoSession newSession() {
        // Defaults to the Session identity scope; the overload below lets the caller pick the
        // scope.
        return new ConvertDaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public ConvertDaoSession newSession(IdentityScopeType type) {
        return new ConvertDaoSession(this.db, type, this.daoConfigMap);
    }

    public static abstract class ConvertOpenHelper extends DatabaseOpenHelper {
        public ConvertOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Raising this number on a device with data triggers onUpgrade, which wipes every table.
            super(context, name, factory, 1);
        }

        // Creates the tables on a new database
        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because this runs on a new file, or right after onUpgrade has
            // dropped the tables, so the table is expected to be absent.
            ConvertDaoMaster.createAllTables(db, false);
        }
    }

    public static class UpgradeOpenHelper extends ConvertDaoMaster.ConvertOpenHelper {
        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        // Drops and recreates all tables when the schema version changes
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            (new StringBuilder()).append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            // The drop uses ifExists true so a table missing from the old file does not fail the
            // upgrade. It has to come before onCreate, which creates the table without IF NOT
            // EXISTS.
            ConvertDaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
