package blocking

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the blocked users' list (SocialCache) is ready to be checked. */
object BlockedUsersUpdates {
    private val ready = MutableStateFlow(true)

    fun flow(): StateFlow<Boolean> = ready
}
