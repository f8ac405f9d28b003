package flags

import settings.Preferences

/**
 * The game hub's first-run hint on the account button: a dot and the tap target, until the hint has
 * been shown once (kept on the device).
 */
class NotificationViewModel(private val preferences: Preferences) {
    private var hintPending = !preferences.isTapTargetShown()

    fun refreshFlags() {
        hintPending = !preferences.isTapTargetShown()
    }

    fun isFeatureEnabled() = hintPending
    fun isLoginRequired() = hintPending
    fun isFollowRequired() = hintPending

    fun clearTapTarget() {
        hintPending = false
    }

    fun markTapTargetShown() = preferences.setTapTargetShown()

    /** Whether the user said they are old enough for Playmate (kept on the device). */
    fun isAgeConfirmed() = preferences.isPlaymateAgeConfirmed()

    /** The age question was answered yes: it is not asked again. */
    fun hideSheet() = preferences.setPlaymateAgeConfirmed()

    /** Other names the link forms use: the age was confirmed, so a linked game goes on without asking it. */
    fun isAgeVerified() = isAgeConfirmed()

    fun hasPendingLink() = isAgeConfirmed()

    /** The age question was answered yes on a link form. */
    fun refresh() = hideSheet()

    fun reset() = hideSheet()
}
