/*
 * Applies the persisted language (LanguageUtils) to a context's configuration.
 */
package com.dalmelio.read.utils

import android.content.Context
import java.util.Locale

class LocaleHelper {
    companion object {
        /**
         * Builds the locale from the persisted code, for example "de" gives Locale("de"), makes it
         * the process default, and returns a new context whose configuration carries that locale.
         */
        fun wrap(context: Context): Context {
            val locale = Locale(LanguageUtils.getPersistedData(context))
            Locale.setDefault(locale)
            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            return context.createConfigurationContext(configuration)
        }

        fun isLanguageSelected(language: String, context: Context): Boolean =
            LanguageUtils.getPersistedData(context) == language

        /**
         * Only stores the code; contexts built before this call keep their language until wrap
         * runs again.
         */
        fun applyLanguage(context: Context, language: String) {
            LanguageUtils.persist(context, language)
        }
    }
}
