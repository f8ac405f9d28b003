// Stand-in for the Stream chat client's models (not on Maven Central): users, channels, members and messages
// as the chat service (the backend stand-in's chat/ routes) sends them.
package io.getstream.chat.android.client.models

data class User(
    var id: String = "",
    var name: String = "",
    var image: String? = null,
    var role: String = "user",
)

data class Member(
    val user: User = User(),
    val channelRole: String? = null,
) {
    val userId: String get() = user.id
}

data class Message(
    var id: String = "",
    var cid: String = "",
    var text: String = "",
    var user: User = User(),
    var createdAt: Long = 0,
)

data class Channel(
    val id: String = "",
    val type: String = "messaging",
    val cid: String = "$type:$id",
    val members: List<Member> = emptyList(),
    val messages: List<Message> = emptyList(),
    val extraData: MutableMap<String, Any> = mutableMapOf(),
) {
    val name: String? get() = extraData["name"] as? String
    val image: String? get() = extraData["image"] as? String
    val memberCount: Int get() = members.size
}
