/*
 * Holds three remote config values with defaults and turns itself into JSON through GsonUtil; the
 * companion holds the remote key strings, and the version code key differs from its property name.
 */
package com.daldetra.video.converter.utils.firebase.remote

import com.daldetra.video.converter.utils.GsonUtil

data class FirebaseConfigBean(var isOpen_update: Boolean = false, var share_url: String = "", var pro_versioncode: Int = 10421009)
{
    fun toJsonStr(): String
    {
        return GsonUtil.objectToJson(this)
    }

    companion object
    {
        const val F_FIREBASE_OPEN_UPDATE = "open_update"
        const val F_FIREBASE_SHARE_URL = "share_url"
        const val F_FIREBASE_PRO_VERSIONCODE = "versioncode"
    }
}
