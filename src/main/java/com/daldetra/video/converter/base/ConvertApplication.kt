/*
 * Sets up process-wide state at start: it publishes itself as instance, which appContext reads,
 * then gives the database manager a context and starts a remote config fetch.
 */
package com.daldetra.video.converter.base

import android.app.Application
import android.content.Context
import app.remoteconfig.RemoteConfigManager
import database.DatabaseManager

class ConvertApplication : Application() {

    companion object {
        @JvmStatic
        lateinit var instance: ConvertApplication
            private set

        @JvmStatic
        val appContext: Context
            get() = instance.applicationContext
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        DatabaseManager.getInstance().setContext(this)
        RemoteConfigManager.fetchConfig()
    }
}
