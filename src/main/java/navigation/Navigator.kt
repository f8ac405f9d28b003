package navigation

import androidx.fragment.app.Fragment

/** Moves between the app's screens. */
interface Navigator {
    /** Opens the screen a deep link points at. */
    fun navigate(action: DeepLinkAction?)

    /** The dashboard, with the survey on top when asked. */
    fun navigateHome(showSurvey: Boolean = false)

    /** The screen a signed-out user starts from, where they log in. */
    fun openLogin()

    /** The app's page in the store, to update it. */
    fun openStore()

    /** Puts [fragment] in the container view [containerId] of the current screen. */
    fun replace(fragment: Fragment, containerId: Int)

    fun navigateBack()

    fun finish()

    /** Closes the current screen and the screens under it in its task. */
    fun close()
}
