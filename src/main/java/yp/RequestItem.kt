package yp

/** A row of the incoming requests: [channelId] is the sender's id; highlighted while its accept is held. */
data class RequestItem(
    val requestId: String,
    val userName: String?,
    val channelId: String,
    val gameId: String?,
    val details: String,
    val profileImageUrl: String?,
    val hasApi: Boolean,
) {
    var isHighlighted = false
        private set

    fun setHighlighted(isHighlighted: Boolean) {
        this.isHighlighted = isHighlighted
    }
}
