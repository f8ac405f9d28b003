/*
 * Adapts a HomeFragment into a function taking a message id and two flags, forwarded unchanged to
 * handleMediaButton.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

internal class HandleMediaButtonReference(private val receiver: HomeFragment): (String?, Boolean, Boolean) -> Unit {
    fun handleMediaButton2(messageId: String?, positive: Boolean, negative: Boolean) =
            receiver.handleMediaButton(messageId, positive, negative)

    /**
     * The two flags travel independently; nothing here stops both from being true.
     */
    override fun invoke(messageId: String?, positive: Boolean, negative: Boolean) =
            receiver.handleMediaButton(messageId, positive, negative)
}
