package badge

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The marketing inbox's unread count; no marketing account is set up here, so it stays at zero. */
object CleverTapStore {
    private val unread = MutableStateFlow(0)

    fun instance(): StateFlow<Int> = unread
}
