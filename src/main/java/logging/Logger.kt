/*
 * Writes debug lines under a tag given through withTag, which makes a new Logger on each call.
 */
package logging

import android.util.Log

/**
 * Debug log lines under one tag.
 */
class Logger private constructor(private val tag: String) {

    fun log(message: String) {
        Log.d(tag, message)
    }

    companion object {
        fun withTag(tag: String) = Logger(tag)
    }
}
