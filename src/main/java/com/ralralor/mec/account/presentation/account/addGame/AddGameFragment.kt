/*
 * Shows a list of platforms above a pager with one page per platform, and the list decides which
 * page is visible. The view model is shared with the host activity through Koin. It supplies the
 * platform list and the incoming request count, which onCreate reads from the arguments. It also
 * receives the account id on each resume, before the platforms reload. Swiping is disabled, so a
 * list click is the only user path to another page. Each page change and each resume refreshes the
 * visible page fragment, and each click sends an analytics event.
 */
package com.ralralor.mec.account.presentation.account.addGame

import analytics.AnalyticsScreen
import analytics.GamePlatform
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.ralralor.core.domain.model.account.Platforms
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.mec.account.presentation.playmate.PlaymatePagerAdapter
import databinding.FragmentAddGameBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import platform.PlatformListAdapter
import com.ralralor.mec.account.presentation.playmate.PlaymatePageFragment as PlatformPageFragment
import res.R
import viewmodel.ConnectGameModesViewModel

class AddGameFragment : DataBindingFragment<FragmentAddGameBinding>(R.layout.fragment_add_game) {

    override val actionBarTitleRes = R.string.add_game_title

    private val viewModel: ConnectGameModesViewModel by sharedViewModel()
    /**
     * A click jumps the pager to the clicked position without smooth scrolling. The list and the
     * pager are both filled from getPlatforms(), so their positions line up.
     */
    private val platformListAdapter by lazy {
        PlatformListAdapter().apply {
            setOnPlatformClickListener { platform, position ->
                binding.viewPagerPlatforms.setCurrentItem(position, false)
                trackPlatformSelected(platform)
            }
        }
    }
    private lateinit var platformPagerAdapter: PlaymatePagerAdapter

    override fun initViews() {
        super.initViews()
        binding.recyclerViewPlatforms.adapter = platformListAdapter
        platformListAdapter.setItems(viewModel.getPlatforms() as MutableList<Platforms>)
        platformPagerAdapter = PlaymatePagerAdapter(viewModel.getPlatforms(), this, null, viewModel.getIncomingRequestCount())
        binding.viewPagerPlatforms.apply {
            adapter = platformPagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    findCurrentPlatformFragment()?.refresh()
                }
            })
            isUserInputEnabled = false
        }
        binding.viewPagerPlatforms.apply {
            // Keeps up to four pages on each side alive, and the pager opens on the second item
            // (index 1) rather than the first.
            offscreenPageLimit = 4
            currentItem = 1
        }
    }

    // ViewPager2 tags its page fragments as "f" + item id
    private fun findCurrentPlatformFragment(): PlatformPageFragment? =
        childFragmentManager.findFragmentByTag("f${platformPagerAdapter.getItemId(binding.viewPagerPlatforms.currentItem)}") as? PlatformPageFragment

    /**
     * Sends the matching GamePlatform value, or null when no platform value equals the name,
     * tagged with the playmate screen.
     */
    private fun trackPlatformSelected(platformList: Platforms) {
        AnalyticsEvents.Event.PlatformSelected()
            .withPlatform(
                GamePlatform.values().firstOrNull { it.value == platformList.platformName }?.value,
                AnalyticsScreen.playmate.name
            )
            .send()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.apply {
            viewModel.setIncomingRequestCount(getInt("BUNDLE_INCOMING_REQUEST_COUNT"))
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.setAccountId(Session.provideIamAccountId())
        viewModel.loadPlatforms()
        // onPageSelected fires only when the page changes, so this refresh is what updates the
        // visible page on returning to the screen.
        findCurrentPlatformFragment()?.refresh()
    }

    companion object {
        fun create() = AddGameFragment()
    }
}
