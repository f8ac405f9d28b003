// Stand-in for the Stream chat client's events (not on Maven Central), in the package the app imports them from.
package events

import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User

/** An event of a channel ([cid]) by [user]. */
sealed class ClientEvent(val cid: String)

class MessageNewEvent(val user: User, cid: String, val message: Message) : ClientEvent(cid)

class ChannelCreatedEvent(val user: User, cid: String) : ClientEvent(cid)

class ChannelMemberEvent(val user: User?, cid: String) : ClientEvent(cid)

class MemberRemovedEvent(val user: User?, cid: String) : ClientEvent(cid)

class ChannelRemovedEvent(val user: User?, cid: String) : ClientEvent(cid)
