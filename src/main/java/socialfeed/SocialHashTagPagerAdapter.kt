package socialfeed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralralor.core.domain.model.social.SearchChannelType
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.extensions.encodeId
import com.ralralor.core.presentation.navigation.feature.SocialDetailFeed
import com.ralralor.mec.social.presentation.channels.detail.SocialTab
import com.ralralor.mec.social.presentation.channels.detail.feeds.SocialDetailFeedFragment

/**
 * One feed page per tab (popular, latest, official, search results) of a channel; without one, of
 * the user's timeline, or for a guest of every channel; a hashtag ("#tag") as [searchQuery] keeps the posts that carry it.
 */
class SocialHashTagPagerAdapter(
    fragment: Fragment,
    private val tabs: List<String>,
    fragmentManager: FragmentManager,
    private val channelId: String?,
    private val channelName: String?,
    private val searchQuery: String?,
    private val following: Boolean = false,
) : FragmentStateAdapter(fragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment {
        val channel = channelId ?: Session.provideUserId().encodeId() ?: "timeline_la3eb"
        val feed = SocialDetailFeed.createFragment(channel, channelName, searchQuery, following, "gameHub", SearchChannelType.Social.name)!!
        feed.requireArguments().putString(SocialDetailFeedFragment.TAB, SocialTab.fromValue(position).tab)
        return feed
    }
}
