/*
 * Builds the account "more" screen: a recycler list of navigation rows that depends on login
 * state, a profile header, a sign-in menu block, an optional banner ad and a toolbar badge.
 * initView reads binding, builds the rows from Session, submits them to the lazily created adapter
 * and wires click listeners on the profile and menu layouts. onResume then refreshes the profile
 * header for logged-in users or shows the menu block otherwise, while onCreateOptionsMenu starts a
 * coroutine that pushes badge counts into the menu. Row actions navigate through
 * navigationController and record an analytics event named after the matching OtpAddressType;
 * logout goes through a confirmation dialog first.
 */
package com.ralralor.mec.account.presentation.more

import account.R
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import args.ActionArgs
import logout.LogoutHelper
import badge.BadgeCountStore
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ixvora.ixvora.IxvoRaApi
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.addDecoration
import com.ralralor.core.presentation.extensions.findBadgeMenuItem
import com.ralralor.core.presentation.extensions.loadUrl as getImage
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.show
import xk.MenuBinding
import xk.FragmentAccountMoreBinding as MoreBinding
import xk.ProfileBinding
import androidx.recyclerview.widget.DividerItemDecoration
import dialog.DialogHelper as AlertDialogHelper
import recycler.MenuItemAdapter as MoreListAdapter
import navigation.NavigationMode
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import recycler.MenuItemAdapter
import rows.MenuRow
import service.UserService
import tracking.OtpAddressType

class MoreFragment : DataBindingFragment<MoreBinding>(R.layout.fragment_account_more) {

    private var listAdapter: MoreListAdapter? = null

    /**
     * Holds the banner created in setupAdBanner so onDestroyView can destroy it; it stays null
     * when banner ads are disabled and is cleared again after the view is destroyed.
     */
    private var adView: AdView? = null

    /**
     * Kept so that a repeated onCreateOptionsMenu cancels the earlier badge collector instead of
     * running two collectors against the menu.
     */
    private var badgeJob: Job? = null

    /**
     * Assigned only in onCreateOptionsMenu, which is why the badge collector checks isInitialized
     * before using it.
     */
    lateinit var moreMenu: Menu

    /**
     * Set from binding in initView; because it is nullable, bindUserProfile returns early if it is
     * called before initView.
     */
    private var profileBinding: ProfileBinding? = null

    private var menuBinding: MenuBinding? = null

    /**
     * Koin string under the "google_client_id" qualifier, passed to LogoutHelper.logout when the
     * user confirms the logout dialog.
     */
    private val googleClientId by inject<String>(qualifier = named("google_client_id"))

    private val userService by inject<UserService>()

    private val ixvoRaApi by inject<IxvoRaApi>()

    /**
     * Refilled by populateMenu on each initView; it is cleared first, so a recreated view does not
     * repeat rows.
     */
    private val menuItems = mutableListOf<MenuRow>()

    /**
     * Lazy, so one adapter instance serves the fragment across view recreations.
     */
    private val adapter by lazy {
        MenuItemAdapter()
    }

    override val contentTitleRes: Int = R.string.more_title

    override val navigationMode = NavigationMode.ROOT

    override val menuRes: Int = R.menu.menu_more

    override fun initView() {
        super.initView()
        // Rows must exist before adapter.submit below, or the list would be submitted empty.
        populateMenu()

        if (Session.isBannerAdEnabled()) {
            setupAdBanner()
        } else {
            binding.adViewLayout.hide()
        }

        adapter.submit(menuItems)
        binding.recyclerViewMenu.apply {
            addDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = this@MoreFragment.adapter
        }
        listAdapter = MoreListAdapter()

        profileBinding = binding.layoutProfile
        menuBinding = binding.layoutMenu

        // The profile row works in both states: onProfileClick opens the profile or the login
        // screen depending on the session.
        profileBinding?.profileRow?.setOnClickListener {
            onProfileClick()
        }

        menuBinding?.rowOne?.setOnClickListener {
            navigationController.openLogin()
        }

        menuBinding?.rowTwo?.setOnClickListener {
            navigationController.openRegister()
        }

        menuBinding?.rowThree?.setOnClickListener {
            navigationController.openLogin()
        }

        menuBinding?.rowFour?.setOnClickListener {
            navigationController.openLogin()
        }

        menuBinding?.rowFive?.setOnClickListener {
            navigationController.openLogin()
        }

        menuBinding?.rowSix?.setOnClickListener {
            navigationController.openLogin()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val baseActivity = activity as AppCompatActivity
        baseActivity.supportActionBar?.hide()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        moreMenu = menu
        badgeJob?.cancel()
        // launchWhenStarted suspends collection while the fragment is below STARTED, so badge
        // counts are applied only while the screen is visible.
        badgeJob = lifecycleScope.launchWhenStarted {
            BadgeCountStore.badgeCounts().collect { badgeGroup ->
                if (::moreMenu.isInitialized) {
                    moreMenu.findBadgeMenuItem()?.setBadgeCount(badgeGroup)
                }
            }
        }
    }

    override fun onDestroyView() {
        // The banner is destroyed before super tears down the view, and the field is cleared so no
        // stale AdView carries over into the next view.
        adView?.destroy()
        adView = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after initView on each return, so a login since the last visit updates the
        // header; the row list itself is rebuilt only in initView.
        if (Session.isLoggedIn()) {
            bindUserProfile()
        } else {
            menuBinding?.let {
                it.root.show()
            }
        }
    }

    private fun showLogoutDialog() {
        AlertDialogHelper.create(
            requireContext(),
            getString(R.string.logout_dialog_title),
            message = getString(R.string.core_info_message_logout),
            withCancelButton = false,
            positiveButtonText = getString(R.string.logout_dialog_confirm),
            negativeButtonText = getString(R.string.logout_dialog_cancel),
            action = {
                if (isAdded) {
                    // The isAdded guard above keeps requireContext from throwing if the callback
                    // fires after detach; the cache is cleared and logout runs before the stack is
                    // reset and home is opened, and the event is tracked last with the settings
                    // destination.
                    SocialCache.clearCache()
                    LogoutHelper.logout(googleClientId, requireContext())
                    navigationController.resetStack(clearBackStack = true)
                    navigationController.resetToHome()
                    AnalyticsEvents.Navigation.OpenSettings()
                        .setDestination(OtpAddressType.settings.name)
                        .track()
                }
            }
        ).show()
    }

    @SuppressLint("MissingPermission")
    private fun setupAdBanner() {
        // Built in code with the fragment's context and added to adViewLayout; the reference is
        // kept in adView for onDestroyView.
        val banner = AdView(requireContext())
        adView = banner
        banner.setAdSize(AdSize.BANNER)
        banner.setAdUnitId("YOUR_AD_UNIT_ID")
        val adBanner = binding.adViewLayout
        adBanner.addView(banner)
        val adRequest = AdRequest.Builder().build()
        banner.loadAd(adRequest)
    }

    /**
     * Row order follows the Session state: logged in gives seven rows (Cart, Wishlist, Wallet,
     * Orders, Settings, Support, Logout), and logged out gives two (Settings, Support).
     */
    private fun populateMenu() {
        menuItems.clear()
        if (Session.isLoggedIn()) {
            menuItems += MenuRow.Cart {
                navigationController.openCart()
                trackNavigation(OtpAddressType.cart)
            }
            menuItems += MenuRow.Wishlist {
                navigationController.openWishlist()
                trackNavigation(OtpAddressType.wishlist)
            }
            menuItems += MenuRow.Wallet {
                navigationController.openWallet()
                trackNavigation(OtpAddressType.wallet)
            }
            menuItems += MenuRow.Orders {
                navigationController.openOrders()
                trackNavigation(OtpAddressType.my_orders)
            }
        }

        menuItems += MenuRow.Settings {
            navigationController.openSettings()
            trackNavigation(OtpAddressType.settings)
        }

        menuItems += MenuRow.Support {
            navigationController.openSupport()
            trackNavigation(OtpAddressType.support)
        }

        if(Session.isLoggedIn()){
            menuItems += MenuRow.Logout {
                showLogoutDialog()
            }
        }
    }

    /**
     * user may be null; the safe calls then pass a null picture to getImage and set a null
     * username.
     */
    private fun bindUserProfile() {
        val user = Session.provideUserData()
        val savedProfileBinding = profileBinding ?: return
        // Subscribers get the photo without the default background.
        Session.provideSubscriptionsData()?.takeIf { it.isNotEmpty() }?.let {
            savedProfileBinding.imageViewUserPhoto.apply {
                context.glide().getImage(user?.profilePicture)
                    .placeholder(R.drawable.user_photo_placeholder)
                    .circleCrop()
                    .into(this)
            }
            savedProfileBinding.imageViewUserPhoto.background = null
        } ?: savedProfileBinding.imageViewUserPhoto.apply {
            context.glide().getImage(user?.profilePicture)
                .placeholder(R.drawable.user_photo_placeholder)
                .circleCrop()
                .into(this)
        }
        // Empty or null when the user or the user's customAttributes are missing; the header is
        // shown regardless.
        savedProfileBinding.textViewUsername.text = user?.customAttributes?.username
        savedProfileBinding.root.show()
    }

    private fun onProfileClick() {
        if (Session.isLoggedIn()) {
            navigationController.openProfile()
        } else {
            navigationController.openLogin(ActionArgs())
        }
        // Tracked in both cases with the profile destination, even when the user is sent to login.
        trackNavigation(OtpAddressType.profile)
    }

    /**
     * Sends the enum constant's name as the destination of the navigation event.
     */
    private fun trackNavigation(destination: OtpAddressType) {
        AnalyticsEvents.Navigation.NavigateTo().setDestination(destination.name).track()
    }

    companion object {
    }
}
