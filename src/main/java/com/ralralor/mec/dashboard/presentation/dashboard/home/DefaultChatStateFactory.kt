/*
 * Supplies a new ChatState, built with its default constructor, every time it is invoked.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

import chat.ChatState

internal object DefaultChatStateFactory : () -> ChatState {
    override fun invoke(): ChatState = ChatState()
}
