/*
 * Converts objects to JSON text and back through one shared Gson instance. Reading gives null
 * instead of throwing when the text does not parse as the class.
 */
package com.daldetra.video.converter.utils

import com.google.gson.Gson

object GsonUtil {
    private val gson = Gson()

    fun objectToJson(value: Any): String {
        return gson.toJson(value)
    }

    /**
     * Null for text that is not JSON of that class.
     */
    fun <T> jsonToBean(json: String, type: Class<T>): T? {
        return try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }
}
