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
}
