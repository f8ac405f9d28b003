package ui

/** A fragment that handles its host screen's action itself. */
interface FragmentActionHandler {
    fun handleAction()
}
