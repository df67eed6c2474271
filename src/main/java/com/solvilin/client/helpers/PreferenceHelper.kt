/*
 * set and get store and read String, Int, Boolean, Float and Long values. set chooses the typed
 * accessor by the value's runtime type, and get chooses it by the reified type.
 */
package com.solvilin.client.helpers

import android.content.Context
import android.content.SharedPreferences

/** The app's default SharedPreferences, where the signed-in client and its site are kept. */
object PreferenceHelper {

    /**
     * Throws NullPointerException for a null context.
     */
    fun defaultPrefs(context: Context?): SharedPreferences =
        context!!.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun set(prefs: SharedPreferences, key: String, value: Any?) {
        val editor = prefs.edit()
        // A null value matches String? and so removes the key. A value of any other type writes
        // nothing.
        when (value) {
            is String? -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
        }
        editor.apply()
    }

    /** The stored value of key, or defaultValue when there is none. */
    inline operator fun <reified T : Any> SharedPreferences.get(key: String, defaultValue: T? = null): T? {
        // Checking contains first tells a missing key apart from a stored zero or false. An
        // unlisted T gives null even when the key is present.
        if (!contains(key)) return defaultValue
        return when (T::class) {
            String::class -> getString(key, null) as T?
            Int::class -> getInt(key, 0) as T?
            Boolean::class -> getBoolean(key, false) as T?
            Float::class -> getFloat(key, 0f) as T?
            Long::class -> getLong(key, 0L) as T?
            else -> null
        }
    }
}
