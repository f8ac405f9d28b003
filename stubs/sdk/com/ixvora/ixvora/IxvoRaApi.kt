// Stand-in for the IxvoRa referral SDK's entry point (the SDK is not on Maven Central). Its referral service
// is the backend stand-in's (`referral/...`, at the app's address): a user known by e-mail is signed in to it,
// and their details, links and invites per campaign are kept in the user file the share screen reads. A
// campaign's invite opens the SDK's share screen (`ui.ShareScreen`).
package com.ixvora.ixvora

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.ixvora.ixvora.ui.ShareScreen
import org.json.JSONObject
import services.DeviceInfo
import utils.UserFileWriter
import java.net.HttpURLConnection
import java.net.URL

class IxvoRaApi(context: Context) {
    private val prefs = context.getSharedPreferences("ixvora_referrals", Context.MODE_PRIVATE)
    private val sdkPrefs = context.getSharedPreferences("IxvoRa", Context.MODE_PRIVATE)

    private val context = context.applicationContext
    private var locale = "en"
    private var result: JSONObject? = null
    private var listener: ((JSONObject) -> Unit)? = null

    /** Signs the user in to the referral service; [userDetailListener] hears the answer. */
    fun userDetails(firstName: String?, email: String?, phone: String?, referralCode: Int, country: String?, city: String?) {
        prefs.edit().putString(referralCode.toString(), listOf(firstName, email, phone, country, city).joinToString("|")).apply()
        result = null
        Thread {
            val body = JSONObject().put("fname", firstName).put("email", email).put("mobile", phone).put("code", referralCode)
            val answer = request(context, "referral/users", body) ?: JSONObject().put("Authentication", "failed")
            if (answer.optString("Authentication") == "success") {
                sdkPrefs.edit().putString("email", answer.getString("email")).putString("fname", answer.getString("fname"))
                    .putString("mobile", answer.getString("mobile")).apply()
                UserFileWriter(context).writeFile(answer.toString(), "ir_user_" + DeviceInfo(context).accountId + ".txt", "IR", "UserFileWritten", sdkPrefs)
            }
            Handler(Looper.getMainLooper()).post {
                result = answer
                listener?.invoke(answer)
            }
        }.start()
    }

    /** Told once the user of [userDetails] is signed in to the referral service: {"Authentication": "success"}, or "failed" without an e-mail. */
    fun userDetailListener(listener: (JSONObject) -> Unit) {
        this.listener = listener
        result?.let(listener)
    }

    /** The language of the texts the service shows ("en", "ar"). */
    fun setLocale(locale: String) {
        this.locale = locale
    }

    /** The share screen of campaign [campaignId] for the signed-in user. */
    fun inline_btn(campaignId: Int) {
        val params = Bundle().apply { putInt("campaignID", campaignId) }
        context.startActivity(Intent(context, ShareScreen::class.java).putExtra("com.ixvora.sdk.sharescreen.params", params)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** An invite the signed-in user made ([event] says how), counted by the referral service. */
    fun trackInvite(event: String) {
        val email = sdkPrefs.getString("email", null) ?: return
        Thread { request(context, "referral/invites", JSONObject().put("email", email).put("event", event)) }.start()
    }

    /** An invited user's step (e.g. "register"), kept with their e-mail. */
    fun tracking(event: String, email: String?, amount: Int, currency: String?, orderId: String?) {
        prefs.edit().putString("$event:$email", listOf(amount, currency, orderId).joinToString("|")).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context?) = IxvoRaApi(context!!.applicationContext)

        /** A call to the referral service at the app's address (the system property mec.api.url, else api_base_url); null when it fails. */
        internal fun request(context: Context, path: String, body: JSONObject?): JSONObject? {
            val res = context.resources.getIdentifier("api_base_url", "string", context.packageName)
            val base = System.getProperty("mec.api.url") ?: (if (res != 0) context.getString(res) else return null)
            val connection = URL(base + path).openConnection() as HttpURLConnection
            return try {
                if (body != null) {
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(body.toString().toByteArray()) }
                }
                if (connection.responseCode !in 200..299) null
                else JSONObject(connection.inputStream.use { it.readBytes().decodeToString() })
            } catch (e: java.io.IOException) {
                null
            } finally {
                connection.disconnect()
            }
        }
    }
}
