// Stand-in for the IxvoRa referral SDK's entry point (the SDK is not on Maven Central): it keeps the
// details of the user who followed an invite on the device, where the SDK would report them.
package com.ixvora.ixvora

import android.content.Context

class IxvoRaApi(context: Context) {
    private val prefs = context.getSharedPreferences("ixvora_referrals", Context.MODE_PRIVATE)

    fun userDetails(firstName: String?, email: String?, phone: String?, referralCode: Int, country: String?, city: String?) {
        prefs.edit().putString(referralCode.toString(), listOf(firstName, email, phone, country, city).joinToString("|")).apply()
    }

    /** An invited user's step (e.g. "register"), kept with their e-mail. */
    fun tracking(event: String, email: String?, amount: Int, currency: String?, orderId: String?) {
        prefs.edit().putString("$event:$email", listOf(amount, currency, orderId).joinToString("|")).apply()
    }

    companion object {
        fun getInstance(context: Context?) = IxvoRaApi(context!!.applicationContext)
    }
}
