package settings

import android.content.Context

/** Flags the app keeps on the device about the user's first steps. */
class Preferences(context: Context) {
    private val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    fun markLoginComplete() = prefs.edit().putBoolean("login_complete", true).apply()

    fun isOnboardingShown() = prefs.getBoolean("onboarding_shown", false)

    fun setOnboardingShown(shown: Boolean) = prefs.edit().putBoolean("onboarding_shown", shown).apply()
}
