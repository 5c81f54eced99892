package database;

import com.daldetra.video.converter.bean.ConvertFileBean;
import com.daldetra.video.converter.greendao.ConvertFileBeanDao;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class ConvertDaoSession extends org.greenrobot.greendao.c_2 {
    private final t3.a_2 config;

    private final ConvertFileBeanDao convertFileBeanDao;

    public ConvertDaoSession(org.greenrobot.greendao.database.a_2 db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, t3.a_2> daoConfigMap) {
        super(db);
        // The config is cloned so that setting the identity scope does not alter the shared entry
        // used by other sessions.
        t3.a_2 daoConfig = daoConfigMap.get(ConvertFileBeanDao.class).clone();
        this.config = daoConfig;
        daoConfig.c(type);
        ConvertFileBeanDao convertFileBeanDao = new ConvertFileBeanDao(daoConfig, this);
        this.convertFileBeanDao = convertFileBeanDao;
        // Registers the DAO under its entity class so that generic session calls can find it.
        a(ConvertFileBean.class, convertFileBeanDao);
    }

    public ConvertFileBeanDao getConvertFileBeanDao() {
        return this.convertFileBeanDao;
    }
}
