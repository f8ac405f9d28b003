// Stand-in for the IxvoRa referral SDK's entry point (the SDK is not on Maven Central): it keeps the
// details of the user who followed an invite on the device, where the SDK would report them; an
// inviting user known by e-mail is signed in to it and shares the campaign's invite through the
// system's share sheet.
package com.ixvora.ixvora

import android.content.Context
import android.content.Intent
import org.json.JSONObject

class IxvoRaApi(context: Context) {
    private val prefs = context.getSharedPreferences("ixvora_referrals", Context.MODE_PRIVATE)

    private val context = context.applicationContext
    private var locale = "en"
    private var email: String? = null

    fun userDetails(firstName: String?, email: String?, phone: String?, referralCode: Int, country: String?, city: String?) {
        prefs.edit().putString(referralCode.toString(), listOf(firstName, email, phone, country, city).joinToString("|")).apply()
        this.email = email
    }

    /** Told once the user of [userDetails] is signed in to the referral service: {"Authentication": "success"}, or "failed" without an e-mail. */
    fun userDetailListener(listener: (JSONObject) -> Unit) {
        listener(JSONObject().put("Authentication", if (email.isNullOrBlank()) "failed" else "success"))
    }

    /** The language of the texts the service shows ("en", "ar"). */
    fun setLocale(locale: String) {
        this.locale = locale
    }

    /** The invite of campaign [campaignId] from the signed-in user, shared through the system's share sheet. */
    fun inline_btn(campaignId: Int) {
        val code = "$campaignId-${email.orEmpty().substringBefore('@')}"
        val text = if (locale == "ar") "انضم إلي في Mec، رمز الدعوة: $code" else "Join me on Mec, invite code: $code"
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** An invited user's step (e.g. "register"), kept with their e-mail. */
    fun tracking(event: String, email: String?, amount: Int, currency: String?, orderId: String?) {
        prefs.edit().putString("$event:$email", listOf(amount, currency, orderId).joinToString("|")).apply()
    }

    companion object {
        fun getInstance(context: Context?) = IxvoRaApi(context!!.applicationContext)
    }
}
