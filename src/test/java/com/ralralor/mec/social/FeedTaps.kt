package com.ralralor.mec.social

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.presentation.navigation.feature.SocialDetailFeed
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.presentation.channels.detail.feeds.SocialDetailFeedFragment
import org.robolectric.Shadows.shadowOf

/** Opens [channel]'s feed, waits for its [count] posts, taps view [id] of post [row] and returns the intent the tap started. */
fun tapInFeed(channel: String, count: Int, row: Int, id: Int): Intent {
    val feed = hostAsChild(SocialDetailFeed.createFragment(channel, "Channel", null, false, "gameHub", "Social") as SocialDetailFeedFragment)
    val list: RecyclerView = feed.binding.recyclerViewFeeds
    awaitUntil { list.adapter!!.itemCount == count }
    list.measure(0, 0); list.layout(0, 0, 1000, 3000)
    list.getChildAt(row).findViewById<View>(id).performClick()
    return shadowOf(feed.requireActivity()).nextStartedActivity
}
