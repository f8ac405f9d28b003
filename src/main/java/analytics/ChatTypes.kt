package analytics

/** The kind of chat channel the chat events name: a 1:1 ("dm") or a group. */
@Suppress("EnumEntryName")
enum class ChannelType { dm, group }
