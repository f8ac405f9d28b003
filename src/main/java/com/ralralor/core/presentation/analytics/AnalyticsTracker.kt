package com.ralralor.core.presentation.analytics

import android.util.Log
import com.adjust.sdk.Adjust
import com.ralralor.core.model.Handshake

/** Sends the app's events: to the log, and the user's identity to Adjust's session parameters. */
object AnalyticsTracker {
    private const val TAG = "Analytics"

    /** The events sent since the app started, newest last. */
    val sent = mutableListOf<AnalyticsEvents.AnalyticsEvent>()

    fun send(event: AnalyticsEvents.AnalyticsEvent) {
        sent.add(event)
        Log.i(TAG, "${event.name} ${event.params}")
    }

    fun trackHandshake(handshake: Handshake) {
        handshake.user?.userData?.id?.let { Adjust.addSessionCallbackParameter("user_id", it.toString()) }
        send(AnalyticsEvents.AnalyticsEvent("handshake").apply { params["logged_in"] = handshake.user?.isLoggedIn == true })
    }

    /** Another name sign-up uses for [trackHandshake]. */
    fun identify(handshake: Handshake) = trackHandshake(handshake)

    /** Another name the edit profile uses for [trackHandshake]. */
    fun updateHandshake(handshake: Handshake) = trackHandshake(handshake)
}
