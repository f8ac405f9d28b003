/*
 * Shows content for one hash tag in a tabbed ViewPager2. onCreate reads the tag and the channel
 * name and code from the arguments, and reports missing arguments when the code is null or empty.
 * onViewCreated then sets the toolbar title and builds the pager. The adapter receives the
 * normalized, formatted tag, and a TabLayoutMediator labels the tabs. tabs is assigned only in
 * setupViewPager, so getTabs must not be called before the view exists.
 */
package com.ralralor.mec.social.presentation.post.hashtag

import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.formatHashTag
import com.ralralor.core.presentation.extensions.hashTagText
import com.ralralor.core.presentation.extensions.normalizeHashTag
import cj.LayoutViewPager2WithTabBinding
import databinding.FragmentSocialHashTagBindingImpl as SocialHashTagBinding
import socialfeed.SocialHashTagPagerAdapter
import zt.R

class SocialHashTagFragment : DataBindingFragment<SocialHashTagBinding>(
    R.layout.fragment_social_hash_tag) {

    private var hashTag: String? = null
    private var socialChannelName: String? = null
    private var socialChannelCode: String? = null

    private lateinit var tabs: TabLayout

    private lateinit var socialHashTagPagerAdapter: SocialHashTagPagerAdapter
    private lateinit var layoutViewPagerWithTab: LayoutViewPager2WithTabBinding

    private fun setupViewPager() {
        tabs = layoutViewPagerWithTab.tabsViewPagerWithTab

        val pages = resources.getStringArray(R.array.social_hash_tag_items).toList()

        // The !! throws if socialChannelCode is null, so this relies on the check made in
        // onCreate.
        socialHashTagPagerAdapter = SocialHashTagPagerAdapter(
            this,
            pages,
            childFragmentManager,
            socialChannelCode!!,
            socialChannelName,
            hashTag?.normalizeHashTag()?.formatHashTag()
        )

        layoutViewPagerWithTab.viewPagerWithTab.apply {
            adapter = socialHashTagPagerAdapter
            // Keeps two pages on each side of the current one alive instead of recreating them
            // while swiping.
            offscreenPageLimit = 2
        }

        // Labels come from a different array than the pages, so this array needs at least as many
        // entries as the adapter has pages.
        val textTabs = resources.getStringArray(R.array.social_detail_tab_items).toList()

        val mediator = TabLayoutMediator(
            getTabs(),
            layoutViewPagerWithTab.viewPagerWithTab,
            fun(
                tab: TabLayout.Tab,
                position: Int
            ) = configureTab(textTabs, tab, position)
        )

        // Tabs are created and kept in step with the pager only after attach is called.
        mediator.attach()
    }

    /**
     * Indexes the labels by pager position; for example, position 1 takes the second label.
     */
    private fun configureTab(textTabs: List<String>, tab: TabLayout.Tab, position: Int) {
        tab.text = textTabs[position]
    }

    fun getThemeResId() = R.color.social_tab_color

    override fun onViewCreated() {
        super.onViewCreated()

        layoutViewPagerWithTab = binding.layoutViewPagerWithTab

        // The title is set only when a tag was passed, using its display text.
        hashTag?.let { setToolbarTitle(it.hashTagText()) }

        setupViewPager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            hashTag = args.getString("hash_tag")
            socialChannelName = args.getString("social_channel_name")
            socialChannelCode = args.getString("social_channel_code")
        }

        // Covers both missing arguments and an empty code string.
        if (socialChannelCode.isNullOrEmpty()) {
            requireBaseActivity().onMissingArguments()
        }
    }

    fun getTabs() = tabs

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Back navigation goes through the base activity, and returning true consumes the
            // event.
            R.id.action_back -> {
                requireBaseActivity().navigateBack()

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object Factory {

        fun newInstance(
            hashTag: String?,
            socialChannelName: String?,
            socialChannelCode: String?
        ): SocialHashTagFragment {

            val fragment = SocialHashTagFragment()

            // Keys must match those read in onCreate.
            val bundle = Bundle()
            bundle.putString("hash_tag", hashTag)
            bundle.putString("social_channel_name", socialChannelName)
            bundle.putString("social_channel_code", socialChannelCode)
            fragment.arguments = bundle

            return fragment
        }
    }
}
