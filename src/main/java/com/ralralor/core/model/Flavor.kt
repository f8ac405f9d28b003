package com.ralralor.core.model

import android.content.SharedPreferences

/** The backends a developer build switches between; the choice, and a custom API endpoint, are kept in preferences. */
enum class Flavor(val title: String) {
    PRODUCTION("Production"),
    STAGING("Staging"),
    DEVELOPMENT("Development");

    companion object {
        private const val SELECTED_FLAVOR = "selected_flavor"
        private const val CUSTOM_API_ENDPOINT = "custom_api_endpoint"

        val list = values().toList()

        fun getSelectedFlavor(preferences: SharedPreferences) =
            values().firstOrNull { it.name == preferences.getString(SELECTED_FLAVOR, null) } ?: PRODUCTION

        fun setSelectedFlavor(preferences: SharedPreferences, flavor: Flavor) =
            preferences.edit().putString(SELECTED_FLAVOR, flavor.name).commit()

        /** The stored endpoint; null when none (or a blank one) is stored. */
        fun getCustomApiEndpoint(preferences: SharedPreferences) =
            preferences.getString(CUSTOM_API_ENDPOINT, null)?.takeIf { it.isNotBlank() }

        fun setCustomApiEndpoint(preferences: SharedPreferences, endpoint: String?) =
            preferences.edit().putString(CUSTOM_API_ENDPOINT, endpoint).commit()
    }
}
