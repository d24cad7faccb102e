/*
 * init must run before any other member, because both fields are lateinit and earlier access
 * throws. Setters write with apply, which updates the in-memory values at once, so a read right
 * after a set already sees the new value.
 */
package com.galraro.advise.main.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The signed-in user's name, phone and token, kept in SharedPreferences.
 */
object LocalStorage {

    private lateinit var context: Context
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        this.context = context
        prefs = context.getSharedPreferences("korkemapp", Context.MODE_PRIVATE)
    }

    /**
     * An unset token reads as an empty string, never null.
     */
    val accessToken: String
        get() = prefs.getString("token", "") ?: ""

    fun setAccessToken(token: String) = prefs.edit().putString("token", token).apply()

    fun setName(name: String) = prefs.edit().putString("name", name).apply()

    fun setPhone(phone: String) = prefs.edit().putString("phone", phone).apply()

    /**
     * The installed app's versionCode.
     */
    @Suppress("DEPRECATION")
    fun getUpdate(): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
}
