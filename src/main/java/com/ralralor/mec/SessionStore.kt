package com.ralralor.mec

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import java.util.UUID

/** Keeps the session on the device between starts: this install's key, the language, the tokens, the user and its account id. */
object SessionStore {
    private lateinit var prefs: SharedPreferences
    private val gson = Gson()

    /** Puts what the device kept into [Session]. */
    fun init(context: Context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)
        val sessionKey = prefs.getString("session_key", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("session_key", it).apply()
        }
        Session.initWithDefaults(
            token = prefs.getString("token", null),
            refreshToken = prefs.getString("refresh_token", null),
            user = prefs.getString("user", null)?.let { gson.fromJson(it, User::class.java) },
            sessionKey = sessionKey,
            lang = prefs.getString("lang", null) ?: Session.lang,
            checkoutApiKey = null
        )
        Session.holdUserData(Session.provideUser()?.userData)
        Session.holdIamAccountId(prefs.getString("iam_account_id", null))
    }

    fun save() {
        if (!::prefs.isInitialized) return
        prefs.edit()
            .putString("token", Session.provideToken())
            .putString("refresh_token", Session.provideRefreshToken())
            .putString("user", Session.provideUser()?.let(gson::toJson))
            .putString("lang", Session.lang)
            .putString("iam_account_id", Session.provideIamAccountId())
            .apply()
    }

    /** Each product added with gifts, with the times (millis, as text) it was added so. */
    fun parentSkuTimestamps(): MutableMap<String, MutableList<String>>? = read("parent_sku_timestamps")

    fun saveParentSkuTimestamps(map: Map<String, MutableList<String>>) = write("parent_sku_timestamps", map)

    /** The gift SKUs chosen at each of those times. */
    fun giftSelections(): MutableMap<String, List<String>>? = read("gift_selections")

    fun saveGiftSelections(map: Map<String, List<String>>) = write("gift_selections", map)

    @Suppress("UNCHECKED_CAST")
    private fun <V> read(key: String): MutableMap<String, V>? =
        if (!::prefs.isInitialized) null
        else prefs.getString(key, null)?.let { gson.fromJson(it, LinkedHashMap::class.java) as MutableMap<String, V> }

    private fun write(key: String, map: Map<String, *>) {
        if (::prefs.isInitialized) prefs.edit().putString(key, gson.toJson(map)).apply()
    }
}
