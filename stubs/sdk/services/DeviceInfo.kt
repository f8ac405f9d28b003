// Stand-in for the referral SDK's device details (the SDK is not on Maven Central): the app's account at the
// referral service, none here (0) unless the SDK's settings hold one.
package services

import android.content.Context
import android.util.Base64

class DeviceInfo(context: Context) {
    val accountId: Int = context.getSharedPreferences("IxvoRa", Context.MODE_PRIVATE).getInt("bid", 0)

    val encodedAccountId: String
        get() = Base64.encodeToString(accountId.toString().toByteArray(), Base64.NO_WRAP)
}
