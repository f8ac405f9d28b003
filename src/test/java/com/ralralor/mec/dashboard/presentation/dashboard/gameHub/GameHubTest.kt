package com.ralralor.mec.dashboard.presentation.dashboard.gameHub

import android.graphics.PixelFormat
import android.view.View
import android.widget.TextView
import com.ralralor.core.presentation.navigation.feature.GameHub
import com.ralralor.core.presentation.view.page.FeaturedView
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.SocialHostActivity
import com.ralralor.mec.social.host
import com.ralralor.mec.social.presentation.channels.detail.feeds.SocialDetailFeedFragment
import com.ralralor.mec.social.presentation.channels.list.SocialChannelsFragment
import home.DataPassListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dashboard's host of the game hub tab: it is told the playmate requests counted. */
class HubHostActivity : SocialHostActivity(), DataPassListener {
    var requestCount = -1

    override fun passRequestCount(count: Int) {
        requestCount = count
    }
}

/** The game hub from its feature: the channels from the stand-in; a selected channel shows its feed. */
@RunWith(RobolectricTestRunner::class)
class GameHubTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun showsTheChannelsAndASelectedChannelsFeed() {
        val hub = host(GameHub.createHub() as GameHubFragment, HubHostActivity::class.java)
        val strip = hub.binding.channelList
        awaitUntil { strip.adapter?.itemCount == 3 }
        strip.measure(0, 0); strip.layout(0, 0, 2000, 300)
        // Nothing selected yet: the hub's own tabbed feed.
        assertEquals(View.VISIBLE, hub.binding.viewPagerSocialFeed.visibility)
        assertEquals(0, (hub.requireActivity() as HubHostActivity).requestCount)

        strip.getChildAt(1).performClick()
        awaitUntil { hub.childFragmentManager.findFragmentById(R.id.frameLayoutSocial) is SocialDetailFeedFragment }
        val feed = hub.childFragmentManager.findFragmentById(R.id.frameLayoutSocial) as SocialDetailFeedFragment
        val posts = feed.binding.recyclerViewFeeds
        awaitUntil { posts.adapter!!.itemCount == 1 }
        posts.measure(0, 0); posts.layout(0, 0, 1000, 2000)
        assertEquals("Game pass picks of the week", posts.getChildAt(0).findViewById<TextView>(R.id.textViewContent).text.toString())
        assertEquals(View.VISIBLE, hub.binding.frameLayoutSocial.visibility)
        assertEquals(View.GONE, hub.binding.viewPagerSocialFeed.visibility)
        // The selected channel is not followed: its header's button offers to follow it.
        val follow = hub.binding.socialChannelHeaderView.findViewById<TextView>(R.id.followButton)
        assertEquals(View.VISIBLE to "Follow", follow.visibility to follow.text.toString())

        // The search box opens the channel list over the hub's screen, which it hides.
        hub.binding.searchViewHome.onActionDownIntercepted!!()
        val fragments = hub.requireActivity().supportFragmentManager
        awaitUntil { fragments.fragments.any { it is SocialChannelsFragment && it.view != null } }
        val list = fragments.fragments.first { it is SocialChannelsFragment }.requireView()
        assertEquals(PixelFormat.OPAQUE, list.background?.opacity)
    }

    @Test
    fun aFeaturedInviteWhoseCodeIsNoNumberStillOpens() {
        val item = host(FeaturedView.FeaturedItemFragment.newInstance("Invite friends", 0, null, "https://ralralor.com/app?invite=SPRING", null, "a1", "gameHub"))
        assertTrue(item.isResumed)
    }
}
