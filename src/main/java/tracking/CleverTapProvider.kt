package tracking

/**
 * The app's CleverTap client, for the display units (banners) it serves. The CleverTap account is
 * not set up in this build, so there is no client and nothing is reported.
 */
object CleverTapProvider {
    interface Client {
        fun pushDisplayUnitClicked(unitId: String)
    }

    fun getInstance(): Client? = null
}
