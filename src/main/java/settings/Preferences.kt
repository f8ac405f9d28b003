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
    /** The channel the game hub showed last, by code and name; none at first. */
    fun selectedChannelCode(): String? = prefs.getString("selected_channel_code", null)

    fun selectedChannelName(): String? = prefs.getString("selected_channel_name", null)

    fun setSelectedChannel(code: String, name: String) =
        prefs.edit().putString("selected_channel_code", code).putString("selected_channel_name", name).apply()

    /** Whether the game hub's account hint was shown. */
    fun isTapTargetShown() = prefs.getBoolean("tap_target_shown", false)

    fun setTapTargetShown() = prefs.edit().putBoolean("tap_target_shown", true).apply()

    fun isPlaymateAgeConfirmed() = prefs.getBoolean("playmate_age_confirmed", false)

    fun setPlaymateAgeConfirmed() = prefs.edit().putBoolean("playmate_age_confirmed", true).apply()
}
