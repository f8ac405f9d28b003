package com.ralralor.mec.social.presentation.livestream

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.ralralor.core.presentation.analytics.AnalyticsTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The share chooser's callback: the app a stream was shared to is reported. */
@RunWith(RobolectricTestRunner::class)
class SelectedAppReceiverTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun reportsTheAppAStreamWasSharedTo() {
        val context = RuntimeEnvironment.getApplication()
        context.sendBroadcast(Intent(context, SelectedAppReceiver::class.java)
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName(context.packageName, "ShareTarget"))
            .putExtra("channel", "stream-1"))
        shadowOf(Looper.getMainLooper()).idle()
        val event = AnalyticsTracker.sent.last()
        assertEquals("stream_shared_to_app", event.name)
        assertEquals("stream-1", event.params["channel"])
        assertEquals(context.packageManager.getApplicationLabel(context.applicationInfo).toString(), event.params["app"])
    }
}
