/*
 * Keeps the chosen language code in the default preferences under SELECTED_LANGUAGE, the name
 * SettingsFragment reads; the device's language stands until one is chosen.
 */
package com.dalmelio.read.utils

import android.content.Context
import android.support.v7.preference.PreferenceManager
import java.util.Locale

object LanguageUtils {
    fun getPersistedData(context: Context): String =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getString("SELECTED_LANGUAGE", null) ?: Locale.getDefault().language

    fun getSystemLanguage(): String = Locale.getDefault().language

    fun persist(context: Context, language: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("SELECTED_LANGUAGE", language).apply()
    }
}
