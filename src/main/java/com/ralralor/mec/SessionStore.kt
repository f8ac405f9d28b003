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
}
