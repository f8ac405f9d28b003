package si

import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.data.model.request.PushTokenRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Hands the device's push token to the backend; a failed call is dropped, the next new token is sent again. */
class PushRepository(private val api: CoreApi) {
    fun registerToken(token: String) {
        PushRepository.token = token
        CoroutineScope(Dispatchers.IO).launch { runCatching { api.registerPushToken(PushTokenRequest(token)) } }
    }

    companion object {
        @Volatile
        var token: String? = null
    }
}
