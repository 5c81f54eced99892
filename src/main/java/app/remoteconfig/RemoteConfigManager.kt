/*
 * Fetches remote configuration when the device is online, copies three values (the update switch,
 * a version code and a share URL) into a FirebaseConfigBean and stores it as JSON in preferences,
 * from which loadLocalConfig reads it back. fetchConfig starts the asynchronous
 * fetch-and-activate. Its completion listener calls onFetchComplete, which saves the bean only on
 * success, then runs the caller's callback in every case, then logs. cachedConfig is updated on
 * every save.
 */
package app.remoteconfig

import com.daldetra.video.converter.base.ConvertApplication
import com.daldetra.video.converter.utils.GsonUtil
import com.daldetra.video.converter.utils.NetworkUtils
import com.daldetra.video.converter.utils.firebase.remote.FirebaseConfigBean
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import settings.PreferenceHelper

/**
 * Firebase 远程配置
 */
object RemoteConfigManager {

    /**
     * Volatile so a bean written from the completion listener's thread is visible to any other
     * thread.
     */
    @Volatile
    private var cachedConfig: FirebaseConfigBean = FirebaseConfigBean()

    /**
     * The lock only covers starting the fetch, because the completion listener runs later, after
     * the lock has been released.
     */
    @JvmStatic
    @Synchronized
    fun fetchConfig(onComplete: (() -> Unit)? = null) {
        // When offline the callback runs at once and the stored config is left unchanged.
        if (!NetworkUtils.isNetworkConnected(ConvertApplication.instance)) {
            onComplete?.invoke()
            return
        }
        // Fetches wait at most 15 seconds. With a 1800-second minimum interval, a request made
        // within 30 minutes of the last fetch is served from values already fetched.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(15)
            .setMinimumFetchIntervalInSeconds(1800) // 30 分钟 只拉取一次
            .build()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The settings are applied asynchronously, and fetchAndActivate starts without waiting for
        // that task to finish.
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            onFetchComplete(remoteConfig, onComplete, task)
        }
    }

    private fun onFetchComplete(
        remoteConfig: FirebaseRemoteConfig,
        onComplete: (() -> Unit)?,
        task: Task<*>
    ) {
        val success = task.isSuccessful
        if (success) {
            // A new bean is built each time, so any field not set below keeps its constructor
            // default and replaces what was saved before.
            val firebaseConfigBean = FirebaseConfigBean()
            firebaseConfigBean.isOpen_update = remoteConfig.getBoolean("open_update")
            // The Long is narrowed with toInt, so a value outside the Int range wraps.
            firebaseConfigBean.pro_versioncode = remoteConfig.getLong("versioncode").toInt()
            firebaseConfigBean.share_url = remoteConfig.getString("share_url")
            saveConfig(firebaseConfigBean)
        }
        // The callback runs after both success and failure, and before logging, so callers cannot
        // tell which outcome occurred.
        onComplete?.invoke()
        logFetchResult(success, task.exception)
    }

    private fun logFetchResult(success: Boolean, e: Exception?) {
        // runCatching keeps a failure while reading or serialising from escaping the completion
        // listener.
        runCatching {
            if (success) {
                // On success the log shows the bean as re-read from preferences, which is what was
                // actually stored.
                val json = loadLocalConfig().toJsonStr()
                log("remote config: $json")
            } else {
                log("remote config fetchAndActivate failed: ${if (e == null) "" else e.message}")
            }
        }
    }

    /**
     * 获取本地数据
     */
    fun loadLocalConfig(): FirebaseConfigBean {
        // Never returns null: a missing or empty string, a parse that yields null, or any
        // exception all give a default bean.
        var result: FirebaseConfigBean
        try {
            val context = ConvertApplication.instance
            val gameLevelBeanStr = PreferenceHelper.host.getString(
                context,
                "fi_image_convert.pref",
                "firebaseConfigBeanLocal",
                ""
            )
            result = if (gameLevelBeanStr.isNullOrEmpty()) {
                FirebaseConfigBean()
            } else {
                GsonUtil.jsonToBean(gameLevelBeanStr, FirebaseConfigBean::class.java)
                    ?: FirebaseConfigBean()
            }
        } catch (e: Exception) {
            result = FirebaseConfigBean()
        }
        log("firebase remote config local DB: ${result.toJsonStr()}")
        return result
    }

    /**
     * 保存数据到本地
     */
    fun saveConfig(value: FirebaseConfigBean) {
        // cachedConfig is assigned before serialising, so it holds the new value even if the write
        // to preferences throws.
        try {
            cachedConfig = value
            val json = GsonUtil.objectToJson(value)
            val context = ConvertApplication.instance
            PreferenceHelper.host.put(
                context,
                "fi_image_convert.pref",
                "firebaseConfigBeanLocal",
                json
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The body is empty, so every message built for it produces no output.
     */
    private fun log(message: String) {}
}
