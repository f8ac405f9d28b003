/*
 * Shows a platform list above a pager with one page per platform, plus menu badges for info and
 * incoming requests. onCreate seeds the shared ConnectGameModesViewModel from the fragment
 * arguments. setupViews then builds the list adapter and the pager adapter from that view model's
 * platforms, initial index and request count. onResume reloads the view model and the requests.
 * The requests observer writes the new count back to the view model and onto the requests badge.
 * The optionsMenu field is captured in onCreateOptionsMenu; until then, badge updates from the
 * observer and updateBadge are skipped.
 */
package com.ralralor.mec.account.presentation.playmate

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.ralralor.core.domain.model.account.Platforms
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.infoBadge
import prompts.navigateToAccountPrompt
import navigation.NavigationMode
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.id as MenuIds
import com.ralralor.mec.R.menu as StringResources
import com.ralralor.mec.R.string as TitleIds
import bindings.FragmentPlaymateBinding
import badges.requestsBadge
import badges.setBadgeCount
import badges.setOnItemClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.account.presentation.playmate.PlaymatePageFragment as PlatformFragment
import com.ralralor.mec.account.presentation.playmate.PlaymatePagerAdapter as PlatformPagerAdapter
import platform.PlatformListAdapter
import notifications.NotificationViewModel
import counts.asCount
import analytics.AnalyticsScreen
import viewmodel.ConnectGameModesViewModel
import analytics.GamePlatform
import viewmodels.RequestsViewModel

/**
 * The requests badge is redrawn from playmateViewModel.incomingRequestCount whenever the menu is
 * created, so a count stored earlier survives menu recreation.
 */
class PlaymateFragment :
    DataBindingFragment<FragmentPlaymateBinding>(LayoutIds.fragment_playmate) {

    private val menuResId: Int
        get() = StringResources.menu_playmate

    override val actionBarTitleRes: Int get() = TitleIds.playmate

    override val menuRes: Int
        get() = menuResId

    override val navigationMode: NavigationMode
        get() = NavigationMode.ROOT

    private val playmateViewModel by sharedViewModel<ConnectGameModesViewModel>()

    private val requestsViewModel by viewModel<RequestsViewModel>()

    private val presenter by inject<NotificationViewModel>()

    /**
     * Null until onCreateOptionsMenu runs, so earlier badge updates do nothing.
     */
    private var optionsMenu: Menu? = null

    companion object {
        /**
         * Argument key for the starting request count; Bundle.getInt gives 0 when the key is
         * absent.
         */
        private const val BUNDLE_INCOMING_REQUEST_COUNT = "BUNDLE_INCOMING_REQUEST_COUNT"
    }

    private val platformsAdapter: PlatformListAdapter by lazy {
        PlatformListAdapter().apply {
            // The index is used directly as the pager position, so the list order must match the
            // pager's page order.
            setOnPlatformSelected { platform, index ->
                binding.pager.setCurrentItem(index, false)
                trackPlatformSelected(platform)
            }
        }
    }

    /**
     * Set in setupViews; getCurrentPlatformFragment reads it, so it must not be called before
     * setupViews has run.
     */
    private lateinit var platformPagerAdapter: PlatformPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.hide()
        arguments?.let {
            // Bundle.getString gives null when GAME_ID is absent.
            playmateViewModel.setGameId(it.getString("GAME_ID"))
            playmateViewModel.setIncomingRequestCount(it.getInt(BUNDLE_INCOMING_REQUEST_COUNT))
        }
    }

    override fun setupViews() {
        super.setupViews()

        binding.platforms.adapter = platformsAdapter
        // Both adapters take playmateViewModel.platforms, so list index i and pager page i refer
        // to the same platform.
        platformsAdapter.submitList(playmateViewModel.platforms as MutableList<Platforms>)

        platformPagerAdapter = PlatformPagerAdapter(
            playmateViewModel.platforms,
            this,
            playmateViewModel.initialPlatformIndex,
            playmateViewModel.incomingRequestCount
        )
        binding.pager.apply {
            adapter = platformPagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Refreshes the page that has just become visible.
                    getCurrentPlatformFragment()?.refresh()
                }
            })
            // With swiping off, pages change only through setCurrentItem, which the platform list
            // drives.
            isUserInputEnabled = false
            // ViewPager2 keeps up to this many pages on each side of the current one alive.
            offscreenPageLimit = 4
        }
    }

    override fun observeData() {
        super.observeData()
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed.
        requestsViewModel.requests.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DataHolder.Loading -> {
                }
                is DataHolder.Fail -> {
                    // On failure the stored count and the badge keep their last values.
                    showError(holder.e)
                }
                is DataHolder.Success -> {
                    // The size is null when data is null; asCount receives that nullable size.
                    val incomingRequestCount = holder.data?.size.asCount()
                    playmateViewModel.setIncomingRequestCount(incomingRequestCount)
                    optionsMenu?.requestsBadge()?.setBadgeCount(
                        incomingRequestCount,
                        false
                    )
                    playmateViewModel.updateRequestCount(incomingRequestCount)
                }
            }
        }
    }

    private fun getCurrentPlatformFragment(): PlatformFragment? {
        // Finds the page by the tag ViewPager2's FragmentStateAdapter gives its fragments, "f"
        // plus the item id. It returns null if no such fragment exists or it is not a
        // PlatformFragment.
        return childFragmentManager.findFragmentByTag("f" + platformPagerAdapter.getItemId(binding.pager.currentItem)) as? PlatformFragment
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Stored before the badges are set up, because updateBadge reads optionsMenu rather than
        // the menu parameter.
        optionsMenu = menu

        menu.infoBadge()?.apply {
            setOnItemClickListener {
                // A click can arrive after the fragment is detached, and requireContext would
                // throw then.
                if (isAdded)
                    this@PlaymateFragment.navigateToAccountPrompt(
                        navigator,
                        screen = AnalyticsScreen.playmate,
                        context = requireContext()
                    )
            }
            // The info badge is only ever shown here, never hidden.
            updateBadge()
        }

        menu.requestsBadge()?.apply {
            setOnItemClickListener {
                navigateToRequests()
            }

            // Shows the last stored count until the requests observer delivers a fresh one.
            setBadgeCount(playmateViewModel.incomingRequestCount, false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MenuIds.info -> {
                this@PlaymateFragment.navigateToAccountPrompt(
                    navigator,
                    screen = AnalyticsScreen.playmate,
                    context = requireContext()
                )
                return true
            }
            MenuIds.requests -> {
                navigateToRequests()
                return true
            }
        }

        // Items other than info and requests fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The account id is set before refresh and loadRequests so both calls use the current
        // session account.
        playmateViewModel.setAccountId(Session.provideIamAccountId())
        playmateViewModel.refresh()
        requestsViewModel.loadRequests(Session.provideIamAccountId())
        // Also refreshes the visible page when returning to this screen, not only on page changes.
        getCurrentPlatformFragment()?.refresh()
    }

    private fun updateBadge() {
        // The badge appears only for a logged-in session when the presenter asks for it.
        if (Session.isLoggedIn() && presenter.shouldShowBadge()) {
            optionsMenu?.infoBadge()?.showBadge()
        }
    }

    private fun navigateToRequests() {
        navigator.showRequestsDialog()
    }

    private fun trackPlatformSelected(platforms: Platforms) {
        AnalyticsEvents.Event.PlatformSelectedEvent()
            .withData(
                platformValue = GamePlatform.values().find { it.code() == platforms.platformName }
                    ?.code(),
                screenValue = AnalyticsScreen.playmate.name
            )
            .track()

    }
}
