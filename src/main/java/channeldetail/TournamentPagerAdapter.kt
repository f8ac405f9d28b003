/*
 * Gives a pager one tab per title, each a tournament feed fragment. The page's channel code is
 * picked by position, and only the page in view is resumed.
 */
package channeldetail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralralor.core.domain.model.social.FeedChannelType
import com.ralralor.core.presentation.navigation.feature.SocialDetailFeed

/** A tournament's tabs: the feed of its announcements channel, then of its discussions channel. */
class TournamentPagerAdapter(
    private val channelCode: String?,
    private val announcementsCode: String?,
    private val discussionsCode: String?,
    private val titles: List<String>,
    fragmentManager: FragmentManager,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = titles.size

    override fun getPageTitle(position: Int) = titles[position]

    override fun getItem(position: Int): Fragment {
        // Position 0 uses the announcements code and every later position uses the discussions
        // code. A null code falls back to channelCode, then to an empty string. For example, with
        // announcementsCode null and channelCode "t1", tab 0 gets "t1".
        val code = (if (position == 0) announcementsCode else discussionsCode) ?: channelCode.orEmpty()
        // When the feed factory returns null, a blank Fragment keeps the pager supplied with a
        // page.
        return SocialDetailFeed.createFragment(code, titles[position], null, false, "tournament_channel_detail", FeedChannelType.Tournament.name)
            ?: Fragment()
    }
}
