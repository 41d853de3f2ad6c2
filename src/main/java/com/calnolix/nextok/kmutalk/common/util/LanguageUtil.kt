/*
 * Switches the app language by locale code and reports the current language, preferring a saved
 * preference over the system default.
 */
package com.calnolix.nextok.kmutalk.common.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class LanguageUtil {
    companion object {
        fun setLocaleConfiguration(context: Context, code: String): Context {
            val locale = Locale(code)
            // Sets the process-wide default locale, which getLanguage falls back to when no
            // preference is stored.
            Locale.setDefault(locale)
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)

            context.resources.updateConfiguration(
                configuration,
                context.resources.displayMetrics
            )

            return context.createConfigurationContext(configuration)
        }

        fun getLanguage(): String {
            return PrefUtil.getString("language") ?: Locale.getDefault().language
        }
    }
}
