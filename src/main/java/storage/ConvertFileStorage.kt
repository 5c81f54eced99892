/*
 * Context extensions that keep conversion records in the greenDAO table behind DatabaseManager and
 * split them by the stored ConvertState text.
 */
package storage

import android.content.Context
import com.daldetra.video.converter.bean.ConvertFileBean
import com.daldetra.video.converter.greendao.ConvertFileBeanDao
import com.daldetra.video.converter.model.ConvertFileModel
import database.DatabaseManager
import java.io.File

/**
 * This is a getter, not a stored value, so each call asks DatabaseManager again and picks up a
 * session that has been reopened.
 */
private val dao: ConvertFileBeanDao
    get() = DatabaseManager.getInstance().daoSession.convertFileBeanDao

/**
 * Stores the conversion: a new row the first time, its row again once it has an id.
 */
fun Context.saveConvertFile(bean: ConvertFileBean) {
    dao.insertOrReplace(bean)
}

/**
 * The queue (waiting, converting, failed) or, with converted, the finished conversions.
 */
fun Context.loadConvertFiles(converted: Boolean = false): List<ConvertFileBean> {
    // States are stored by enum name, so the query compares text. With converted false, every row
    // whose state is anything but Complete is returned.
    val complete = ConvertFileModel.ConvertType.Complete.name
    return dao.queryBuilder()
        .where(if (converted) ConvertFileBeanDao.Properties.ConvertState.eq(complete)
               else ConvertFileBeanDao.Properties.ConvertState.notEq(complete))
        .list()
}

fun Context.loadAllConvertFiles(): List<ConvertFileBean> = dao.loadAll()

/**
 * Removes the conversion's row and its output file.
 */
fun Context.deleteConvertFile(bean: ConvertFileBean) {
    // A bean that was never saved has no id and no row, but its file is still removed if it has a
    // path.
    if (bean.id != null) {
        dao.delete(bean)
    }
    bean.filePath?.let { File(it).delete() }
}
