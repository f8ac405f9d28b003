package meza

/** The user's Meza points banner: when their points expire, and when the banner was last shown. */
class MezaViewModel {
    /** When the points expire (epoch milliseconds as text); null when they do not. */
    var mezaExpiry: String? = null
    var mezaShownTime: String? = null
        private set

    fun setMezaShownTime(time: String) {
        mezaShownTime = time
    }
}
