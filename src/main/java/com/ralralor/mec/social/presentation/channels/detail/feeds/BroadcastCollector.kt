/*
 * Turns each string emitted by a flow into a broadcast from the fragment's activity, using the
 * string as the Intent action.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import android.content.Intent

internal class BroadcastCollector(
    private val fragment: SocialDetailFeedFragment
) : kotlinx.coroutines.flow.FlowCollector<String> {
    override suspend fun emit(value: String) {
        value.sendBroadcastAction()
    }

    private fun String.sendBroadcastAction() {
        // requireActivity throws IllegalStateException if a value arrives while the fragment is
        // detached.
        fragment.requireActivity()
            .sendBroadcast(
                Intent(this)
            )
    }
}
