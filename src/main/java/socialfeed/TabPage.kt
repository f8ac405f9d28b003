package socialfeed

/** A screen that hosts social feed pages: told when a tab is picked again and when its own content gives way. */
interface TabPage {
    fun onScreenReselected()

    fun onVisibilityChanged(visible: Boolean)
}
