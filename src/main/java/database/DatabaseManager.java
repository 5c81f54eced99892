/*
 * Keeps one process-wide DatabaseManager that lazily opens the "ConvertDataBase" file. It caches a
 * single master and a single session in static fields, and later calls reuse them.
 */
package database;

import android.content.Context;

public class DatabaseManager {
    private static ConvertDaoMaster instance = null;
    private static DatabaseManager daoMaster = new DatabaseManager();
    private static ConvertDaoSession daoSession = null;
    private Context context;

    private DatabaseManager() {
        init();
    }

    public void init() {
    }

    public ConvertDaoMaster getDaoMaster() {
        if (instance == null) {
            // The helper is built with the context stored by setContext, so setContext must run
            // before the first call. getWritableDatabase creates or upgrades the file at this
            // point.
            instance = new ConvertDaoMaster(new ConvertDaoMaster.UpgradeOpenHelper(this.context, "ConvertDataBase", null).getWritableDatabase());
        }
        return instance;
    }

    public ConvertDaoSession getDaoSession() {
        if (daoSession == null) {
            if (instance == null) {
                instance = getDaoMaster();
            }
            daoSession = instance.newSession();
        }
        return daoSession;
    }

    public static DatabaseManager getInstance() {
        return daoMaster;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
