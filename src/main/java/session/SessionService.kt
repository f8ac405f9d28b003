package session

/** Session-wide one-shot flags of the signed-in app. */
class SessionService {
    private var iconTintResetPending = false

    /** The bottom bar's icon tint is to be cleared once more on the next resume. */
    fun isIconTintResetPending() = iconTintResetPending

    fun setIconTintResetPending(pending: Boolean) {
        iconTintResetPending = pending
    }
}
