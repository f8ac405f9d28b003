// Stand-in for the Stream chat client's channel model (not on Maven Central): a conversation by its type and id.
package io.getstream.chat.android.client.models

data class Channel(val type: String = "messaging", val id: String = "", val members: List<String> = emptyList(), val extraData: Map<String, Any> = emptyMap()) {
    val cid: String get() = "$type:$id"
}
