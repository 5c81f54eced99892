package com.daldetra.video.converter

import android.os.Environment
import database.DatabaseManager
import org.greenrobot.eventbus.EventBus
import org.robolectric.shadows.ShadowEnvironment

/**
 * Robolectric keeps static state from one test to the next while each test gets a new app: the
 * app's singletons are dropped so that each test opens its own database and event bus.
 */
object TestApp {
    fun reset() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        reopenDatabase()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** The next storage call opens the database again, as a new process would. */
    fun reopenDatabase() {
        for (name in listOf("instance", "daoSession")) {
            DatabaseManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
