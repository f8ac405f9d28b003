package push

/**
 * The user's push profile at the push service (CleverTap), whose "MSG-push" property tells whether they take
 * pushes. No CleverTap account is set up in this build, so there is no profile.
 */
object ProfileTracker {
    interface Profile {
        fun getProperty(name: String): Any?
    }

    fun getProfile(): Profile? = null
}
