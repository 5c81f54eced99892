/*
 * Instance wrapper over SharedPrefs for callers that name the preference file on each call. The
 * private constructor leaves the companion's host as the only instance.
 */
package settings

import android.content.Context
import com.daldetra.video.converter.utils.SharedPrefs

/**
 * Named preference files, read and written through SharedPrefs.
 */
class PreferenceHelper private constructor() {

    fun getString(context: Context, prefName: String, key: String, defaultValue: String?): String? {
        return SharedPrefs.getInstance().getString(prefName, key, defaultValue)
    }

    fun put(context: Context, prefName: String, key: String, value: String) {
        SharedPrefs.getInstance().putString(prefName, key, value)
    }

    companion object {
        val host = PreferenceHelper()
    }
}
