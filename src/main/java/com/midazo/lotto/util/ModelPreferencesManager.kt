package com.midazo.lotto.util

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.google.gson.GsonBuilder

object ModelPreferencesManager {

    lateinit var preferences: SharedPreferences

    private const val PREFERENCES_FILE_NAME = "PREFERENCES_MODEL_FILE"

    /**
     * Must run before put or get, because reading the lateinit preferences earlier throws.
     */
    fun with(application: Application) {
        preferences = application.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Overwrites any earlier value under key. The write is applied asynchronously.
     */
    fun <T> put(`object`: T, key: String) {
        // Convert object to JSON String.
        val jsonString = GsonBuilder().create().toJson(`object`)
        // Save that String in SharedPreferences
        preferences.edit().putString(key, jsonString).apply()
    }

    /**
     * Returns null for a missing key. Generic types such as lists lose their element types here.
     */
    inline fun <reified T> get(key: String): T? {
        // We read JSON String which was saved.
        val value = preferences.getString(key, null)
        // We convert this JSON String to model object.
        val gson = GsonBuilder().create()
        // Return null if no object found
        return gson.fromJson(value, T::class.java)
    }
}
