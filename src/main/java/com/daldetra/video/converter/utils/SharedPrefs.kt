/*
 * Wraps Android SharedPreferences as a process-wide singleton whose methods take the preferences
 * file name and the key on every call. Each read or write looks the file up again through
 * ConvertApplication.appContext, so that context must be set before first use. Writes use apply,
 * which updates the in-memory copy at once and saves to disk in the background.
 */
package com.daldetra.video.converter.utils

import android.content.Context
import com.daldetra.video.converter.base.ConvertApplication

class SharedPrefs {
    companion object {
        fun getInstance(): SharedPrefs {
            return SingletonHolder.getInstance()
        }
    }

    /**
     * The holder object is initialized on first access, which creates the single instance lazily
     * under JVM class-initialization locking.
     */
    private object SingletonHolder {
        private val sharedPrefsInstance: SharedPrefs = SharedPrefs()

        fun getInstance(): SharedPrefs {
            return sharedPrefsInstance
        }
    }

    fun getLong(key_pref: String?, key: String?, defaultValue: Long): Long {
        val sp = ConvertApplication.appContext.getSharedPreferences(key_pref, Context.MODE_PRIVATE)
        // If a value of another type is stored under the same key, the typed getter throws
        // ClassCastException rather than returning the default.
        return sp.getLong(key, defaultValue)
    }

    fun getBoolean(key_pref: String?, key: String?, defaultValue: Boolean): Boolean {
        val sp = ConvertApplication.appContext.getSharedPreferences(key_pref, Context.MODE_PRIVATE)
        return sp.getBoolean(key, defaultValue)
    }

    fun getInt(key_pref: String?, key: String?, defaultValue: Int): Int {
        val sp = ConvertApplication.appContext.getSharedPreferences(key_pref, Context.MODE_PRIVATE)
        return sp.getInt(key, defaultValue)
    }

    fun getString(key_pref: String?, key: String?, defaultValue: String?): String? {
        val sp = ConvertApplication.appContext.getSharedPreferences(key_pref, Context.MODE_PRIVATE)
        return sp.getString(key, defaultValue)
    }

    @Synchronized
    fun putLong(key_pref: String?, key: String?, value: Long) {
        val sp = ConvertApplication.appContext.getSharedPreferences(key_pref, Context.MODE_PRIVATE)
        sp.edit().putLong(key, value).apply()
    }

    fun putBoolean(key_pref: String?, key: String?, value: Boolean) {
        val sp = ConvertApplication.appContext.getSharedPreferences(key_pref, Context.MODE_PRIVATE)
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply()
        }
    }

    fun putString(key_pref: String?, key: String?, value: String?) {
        val sp = ConvertApplication.appContext.getSharedPreferences(key_pref, Context.MODE_PRIVATE)
        sp.edit().putString(key, value).apply()
    }

    fun putInt(key_pref: String?, key: String?, value: Int) {
        val sp = ConvertApplication.appContext.getSharedPreferences(key_pref, Context.MODE_PRIVATE)
        if (sp != null) {
            sp.edit().putInt(key, value).apply()
        }
    }

}
