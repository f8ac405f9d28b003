/*
 * Gives each chat view model the one channel id fixed at construction, choosing the constructor by
 * the exact class requested.
 */
package com.ralralor.mec.social.presentation.chat.channel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import header.MessagesListHeaderViewModel
import input.MessageInputViewModel
import messages.MessagesViewModel

/** Makes the chat view models of one channel ([channelId], with or without its type). */
class ChannelViewModelFactory(private val channelId: String) : ViewModelProvider.Factory {
    /**
     * The cast holds because each branch builds the very class it matched; a subclass or any other
     * view model matches no branch and throws IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        MessageInputViewModel::class.java -> MessageInputViewModel(channelId)
        MessagesListHeaderViewModel::class.java -> MessagesListHeaderViewModel(channelId)
        MessagesViewModel::class.java -> MessagesViewModel(channelId)
        else -> throw IllegalArgumentException("No chat view model $modelClass")
    } as T
}
