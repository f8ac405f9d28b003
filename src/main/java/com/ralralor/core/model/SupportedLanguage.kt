/*
 * Lists the supported languages with locale codes, display names and store codes, and resolves a
 * locale string through a map built once.
 */
package com.ralralor.core.model

enum class SupportedLanguage(
    var locale: String,
    var localeText: String,
    var localeTextEng: String,
    var store: String
) {

    AR(
        "ar",
        "عربي",
        "Arabic",
        "la3ebar"
    ),
    EN("en_US", "English", "English", "la3eben");

    companion object {

        const val DEFAULTEN = "en"

        /**
         * Keyed by exact locale, so "en" (DEFAULTEN) has no entry because EN is keyed "en_US".
         */
        private val map: Map<String, SupportedLanguage>
        init {
            val languages = LinkedHashMap<String, SupportedLanguage>()
            for (value in values()) {
                languages[value.locale] = value
            }
            map = languages
        }

        /**
         * Returns the English name, or null for an unknown locale.
         */
        fun fromLocale(locale: String): String? {
            return map[locale]?.localeTextEng
        }

        /**
         * Unknown locales fall back to EN, so this never returns null.
         */
        operator fun get(locale: String): SupportedLanguage {
            return map[locale] ?: EN
        }
    }
}
