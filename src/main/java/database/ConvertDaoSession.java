/*
 * Holds one greenDAO session with its own ConvertFileBeanDao. The DAO is built from a clone of the
 * master's config, so the identity scope chosen for this session stays local to it.
 */
package database;

import com.daldetra.video.converter.bean.ConvertFileBean;
import com.daldetra.video.converter.greendao.ConvertFileBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class ConvertDaoSession extends AbstractDaoSession {
    private final DaoConfig config;

    private final ConvertFileBeanDao convertFileBeanDao;

    public ConvertDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // get returns null if the master never registered ConvertFileBeanDao, and the clone call
        // then throws. Cloning leaves the shared map entry untouched.
        DaoConfig daoConfig = daoConfigMap.get(ConvertFileBeanDao.class).clone();
        this.config = daoConfig;
        daoConfig.initIdentityScope(type);
        ConvertFileBeanDao convertFileBeanDao = new ConvertFileBeanDao(daoConfig, this);
        this.convertFileBeanDao = convertFileBeanDao;
        registerDao(ConvertFileBean.class, convertFileBeanDao);
    }

    public ConvertFileBeanDao getConvertFileBeanDao() {
        return this.convertFileBeanDao;
    }
}
