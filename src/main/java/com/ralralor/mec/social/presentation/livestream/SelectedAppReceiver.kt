/*
 * Handles a chooser's result broadcast by looking up the display label of the chosen app. It then
 * sends a SelectedApp analytics event with the session user's id, the channel extra and that
 * label. Nothing is sent below API 22, without a chosen component, with a blank package name, or
 * when the package is not installed.
 */
package com.ralralor.mec.social.presentation.livestream

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents

class SelectedAppReceiver : BroadcastReceiver()
{
    override fun onReceive(context: Context?, intent: Intent?) {
        // EXTRA_CHOSEN_COMPONENT exists only from API 22, LOLLIPOP_MR1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return
        }

        var name: ComponentName? = null
        var channel = ""

        // A missing "channel" extra makes getString return null, and toString turns that into the
        // text "null".
        intent?.extras?.let {
            name = it.get(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName?
            channel = it.getString("channel").toString()
        }

        var call: String = ""

        context?.packageManager?.let { manager ->
            name?.packageName?.let { packageName ->
                if (!packageName.isBlank()) {
                    call = try {
                        manager.getApplicationLabel(
                            manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                        ).toString()
                    } catch (e: PackageManager.NameNotFoundException) {
                        // Returns from onReceive itself, so no event is sent for a package that
                        // cannot be found.
                        return
                    }

                    AnalyticsEvents.Event.SelectedApp().run {
                        // With no session user, the event carries a null user id.
                        val user = Session.provideUserData()

                        track(
                            user = user?.id,
                            channelId = channel,
                            call = call
                        )
                    }.send()
                }
            }
        }
    }
}
