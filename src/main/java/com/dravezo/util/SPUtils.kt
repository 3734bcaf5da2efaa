package com.dravezo.util

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences 存取。Values are written by their runtime type, and get reads with the type of
 * the default value, so a key must always be read with a default of the type it was written with.
 */
object SPUtils {

    private const val FILE_NAME = "share_data"

    private fun preferences(context: Context): SharedPreferences =
            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * String, Int, Boolean, Float and Long are stored as such; any other value as its toString().
     */
    fun put(context: Context, key: String, value: Any) {
        val editor = preferences(context).edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * Returns the stored value, or default when the key is absent.
     */
    operator fun get(context: Context, key: String, default: Any): Any? {
        val sp = preferences(context)
        return when (default) {
            is String -> sp.getString(key, default)
            is Int -> sp.getInt(key, default)
            is Boolean -> sp.getBoolean(key, default)
            is Float -> sp.getFloat(key, default)
            is Long -> sp.getLong(key, default)
            else -> sp.getString(key, default.toString())
        }
    }

    fun contains(context: Context, key: String): Boolean {
        return preferences(context).contains(key)
    }
}
