/*
 * Keeps the chosen language code in the default preferences under settings_language_key; the
 * device's language stands until one is chosen.
 */
package com.dalmelio.read.utils

import android.content.Context
import android.support.v7.preference.PreferenceManager
import com.dalmelio.read.R
import java.util.Locale

object LanguageUtils {
    fun getPersistedData(context: Context): String =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getString(context.getString(R.string.settings_language_key), null) ?: Locale.getDefault().language

    fun getSystemLanguage(): String = Locale.getDefault().language

    fun persist(context: Context, language: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(context.getString(R.string.settings_language_key), language).apply()
    }
}
