package listener

/** What a tournament page's parts ask of it: its discussions tab, and the offer to follow it. */
interface ChannelDetailListener {
    fun showDiscussions()
    fun onPopupRequested()
}
