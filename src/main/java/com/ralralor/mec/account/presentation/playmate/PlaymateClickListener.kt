/*
 * Handles the playmate page's empty-state button. It logs a settings click with the session user
 * id when one exists, then opens settings whether or not the event was sent.
 */
package com.ralralor.mec.account.presentation.playmate

import android.view.View
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import analytics.AnalyticsScreen

class PlaymateClickListener(private val fragment: PlaymatePageFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        Session.provideUserId()?.let {
            AnalyticsEvents.Event.SettingsClick()
                .withParams(it, AnalyticsScreen.playmate.name)
                .send()
        }
        fragment.pageNavigator.openSettings()
    }

}
