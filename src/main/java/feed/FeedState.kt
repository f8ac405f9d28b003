package feed

import android.content.res.Resources
import com.ralralor.mec.R

/**
 * What the game hub shows: a selected channel's feed (Detail), the tabbed feed of all channels
 * (Empty: nothing selected), a searched channel (Search), or a channel that could not be loaded (Error).
 */
sealed class FeedState(val channelId: String?, val channelCode: String?, val isSearch: Boolean, private val name: String?) {
    fun channelName(resources: Resources): String = name ?: resources.getString(R.string.dashboard_label_la3eb_channel)

    class Detail(channelId: String?, channelCode: String?, name: String?) : FeedState(channelId, channelCode, false, name)

    class Search(channelCode: String?, name: String?) : FeedState(channelCode, channelCode, true, name)

    open class Error(channelCode: String?, name: String?) : FeedState(channelCode, channelCode, true, name)

    /** Nothing selected: the hub's own pager over every channel. */
    class Empty : Error(null, null)
}
