package channelstore

import io.getstream.chat.android.client.models.Channel

/** The chat channels this device knows of, by cid, and the one the user is looking at. */
class ChatService {
    private val channels = linkedMapOf<String, Channel>()
    private val left = mutableSetOf<String>()
    var current: Channel? = null

    fun saveChannel(channel: Channel) {
        channels[channel.cid] = channel
        current = channel
    }

    fun deleteChannel(cid: String) {
        channels.remove(cid)
        if (current?.cid == cid) current = null
    }

    /** Marks [cid] as left by the user. */
    fun markLeft(cid: String) {
        left += cid
    }

    fun hasLeft(cid: String) = cid in left
}
