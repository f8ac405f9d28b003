package settings

import android.content.Context

/** Flags the app keeps on the device about the user's first steps. */
class Preferences(context: Context) {
    private val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    fun markLoginComplete() = prefs.edit().putBoolean("login_complete", true).apply()

    fun isOnboardingShown() = prefs.getBoolean("onboarding_shown", false)

    fun setOnboardingShown(shown: Boolean) = prefs.edit().putBoolean("onboarding_shown", shown).apply()

    fun markCompleted() = markLoginComplete()

    /** Whether the sign-up was reported already (once per device). */
    fun isSignupTracked() = prefs.getBoolean("signup_tracked", false)

    fun setSignupTracked(tracked: Boolean) = prefs.edit().putBoolean("signup_tracked", tracked).apply()
}
