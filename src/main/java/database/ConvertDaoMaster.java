package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.daldetra.video.converter.greendao.ConvertFileBeanDao;

import org.greenrobot.greendao.database.a_2;
import org.greenrobot.greendao.database.f_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class ConvertDaoMaster extends org.greenrobot.greendao.b_2 {
    public ConvertDaoMaster(SQLiteDatabase database) {
        this(new f_2(database));
    }

    public ConvertDaoMaster(a_2 db) {
        // Schema version 1 must equal the version passed in ConvertOpenHelper. Otherwise the
        // drop-and-recreate upgrade runs.
        super(db, 1);
        // Each DAO must be registered here, because ConvertDaoSession looks up its config by DAO
        // class.
        b(ConvertFileBeanDao.class);
    }

    public static void createAllTables(a_2 db, boolean ifNotExists) {
        ConvertFileBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(a_2 db, boolean ifExists) {
        ConvertFileBeanDao.dropTable(db, ifExists);
    }

    // Opens a new session over the registered DAOs
    @Override
    public ConvertDaoSession a() {
        // The identity scope is per session, so entity caching is limited to the returned session.
        return new ConvertDaoSession(this.a, IdentityScopeType.Session, this.c);
    }

    public static abstract class ConvertOpenHelper extends org.greenrobot.greendao.database.b_2 {
        public ConvertOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Raising this number on a device with data triggers c, which wipes every table.
            super(context, name, factory, 1);
        }

        // Creates the tables on a new database
        @Override
        public void a(a_2 db) {
            // false omits IF NOT EXISTS, which holds only because this runs on a database with no
            // tables yet.
            ConvertDaoMaster.createAllTables(db, false);
        }
    }

    public static class UpgradeOpenHelper extends ConvertDaoMaster.ConvertOpenHelper {
        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        // Drops and recreates all tables when the schema version changes
        @Override
        public void c(a_2 db, int oldVersion, int newVersion) {
            (new StringBuilder()).append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            // All stored rows are lost on any version change, since no migration is attempted.
            ConvertDaoMaster.dropAllTables(db, true);
            a(db);
        }
    }
}
