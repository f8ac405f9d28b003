package xi

import android.content.Context
import com.clevertap.android.sdk.CleverTapAPI
import org.koin.core.context.GlobalContext

/** The app's marketing SDK instance, when the SDK is set up for this app (null otherwise). */
object SessionManager {
    @JvmStatic
    fun currentNotificationHelper(): CleverTapAPI? =
        GlobalContext.getOrNull()?.get<Context>()?.let { CleverTapAPI.getDefaultInstance(it) }
}
