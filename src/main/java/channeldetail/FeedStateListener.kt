package channeldetail

/** A channel page, told by its feed pages whether they came up empty. */
interface FeedStateListener {
    fun onPageAdded(show: Boolean)
}
