package channelsync

import channelstore.ChatService

/** The user left this channel (a cid): the store marks it. */
fun String.onChannelLeft(chatService: ChatService) = chatService.markLeft(this)

/** This channel (a cid) is being deleted: the store drops it. */
fun String.onChannelDeleted(chatService: ChatService) = chatService.deleteChannel(this)
