/*
 * Shows a swipeable row of banners in a ViewPager with a dots indicator, and records a
 * banner-viewed event for the first banner on bind and for each page selected after that. Callers
 * must call setFragmentManager before bind: bind reads the weak reference and throws if it was
 * never set or has been cleared. bind builds a FeaturedPagerAdapter that passes each banner's data
 * to a FeaturedItemFragment through Bundle arguments. Each fragment reads those arguments in
 * onCreate, resolves its deep link into a navigation action, and in onStart loads the image and
 * handles taps by tracking and navigating. An optional slide listener is told whether the pager is
 * idle.
 */
package com.ralralor.core.presentation.view.page

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixvora.ixvora.IxvoRaApi
import com.ralralor.core.domain.model.cms.HomePageContent
import com.ralralor.core.domain.model.cms.HomePageElement
import com.ralralor.core.domain.model.shop.ViewItemList
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.loadInto
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.core.presentation.extensions.withDefaults
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import cj.FragmentFeaturedViewItemBinding as FragmentFeaturedItemBinding
import cj.LayoutFeaturedElementBinding as ViewFeaturedBinding
import java.lang.ref.WeakReference
import navigation.InviteAction
import navigation.DeepLinkAction as NavigationAction
import navigation.DeepLinkHandler as NavigationActionResolver
import navigation.DeepLinkHandler as NavigationActionResolverImpl
import res.R
import tracking.CleverTapProvider
import ui.orZero
import androidx.core.net.toUri

class FeaturedView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    /**
     * Gets true when the pager's scroll state is 0 (idle) and false while dragging or settling; it
     * can be changed only through setViewPagerSlide.
     */
    var viewPagerSlideListener: ((Boolean) -> Unit)? = null
        private set
    /**
     * Inflation attaches the layout to this view, so it has to run before the two findViewById
     * initializers below, which run in declaration order.
     */
    private val binding = ViewFeaturedBinding.inflate(LayoutInflater.from(context), this, true)
    private val viewPager: ViewPager = findViewById(R.id.featuredViewPager)
    private val dotsIndicator: DotsIndicator = findViewById(R.id.featuredIndicator)
    /**
     * Held weakly so this view does not keep the manager alive; it is lateinit and filled only by
     * setFragmentManager.
     */
    private lateinit var fragmentManagerRef: WeakReference<FragmentManager>

    /**
     * Set by bind and read by onPageSelected, which can only fire once bind has installed an
     * adapter.
     */
    private lateinit var featuredItem: HomePageElement.Featured

    /**
     * The label is one-based while position is zero-based, so position 2 is reported as "banner3".
     */
    private fun trackBanner(imageId: String?, deepLink: String?, position: Int) {
        AnalyticsEvents.Event.BannerViewed()
            .withBannerData(
                "multiple_banner",
                imageId,
                "gameHub",
                deepLink,
                "banner${position.plus(1)}"
            )
            .track()
    }

    init {

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                viewPagerSlideListener?.invoke(state == 0)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Indexes the same list the adapter was built from, so a selected position is
                // within range.
                featuredItem.items[position].apply {
                    trackBanner(imageId, deepLinkUrl, position)
                }
            }
        })
    }

    fun bind(featuredItem: HomePageElement.Featured, featureViewScreen: String?) {

        // If setFragmentManager was never called, reading the lateinit reference throws
        // UninitializedPropertyAccessException before this check runs.
        if (fragmentManagerRef.get() == null) {
            throw IllegalStateException(
                "Fragment manager must be set!"
            )
        }

        this.featuredItem = featuredItem

        // Every bind installs a new adapter, so the pages are rebuilt from the new item list.
        viewPager.adapter = FeaturedPagerAdapter(
            items = featuredItem.items,
            fm = fragmentManagerRef.get()!!,
            featureViewScreen = featureViewScreen
        )

        // Called after the adapter is set so the indicator picks up the current page count.
        dotsIndicator.setViewPager(viewPager)

        // The listener does not report the initial page as selected, so the first banner is
        // tracked here; an empty list tracks nothing.
        featuredItem.items.firstOrNull()?.let {
            trackBanner(it.imageId, it.deepLinkUrl, 0)
        }
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        fragmentManagerRef = WeakReference(fragmentManager)
    }

    fun setViewPagerSlide(listener: ((Boolean) -> Unit)?) {
        viewPagerSlideListener = listener
    }

    /**
     * One banner page; its fields are empty until onCreate fills them from the arguments that
     * newInstance writes.
     */
    class FeaturedItemFragment : DataBindingFragment<FragmentFeaturedItemBinding>(R.layout.fragment_featured_view_item) {

        private var title: String? = null
        private var imageUrl: String? = null
        private var deepLink: String? = null
        private var cleverTapUnitId: String? = null
        private var imageId: String? = null
        private var inviteAction: NavigationAction? = null
        private var featureViewScreen: String? = null
        /**
         * Nullable, so the tracking label goes through orZero.
         */
        private var position: Int? = 0


        private val viewModel: NavigationActionResolver by lazy {
            NavigationActionResolverImpl()
        }
        private lateinit var inviteReferralApi: IxvoRaApi

        /**
         * Reports a click, using the same label scheme as the view's page-viewed tracking.
         */
        private fun trackBanner(imageId: String?, deepLink: String?) {
            AnalyticsEvents.Event.BannerClicked()
                .withBannerData(
                    "multiple_banner",
                    imageId,
                    "gameHub",
                    deepLink,
                    "banner${position.orZero().plus(1)}"
                )
                .track()
        }

        /**
         * The image and click handler are set up again each time the fragment starts, which is
         * after onCreate has read the arguments.
         */
        override fun onStart() {
            super.onStart()
            // Load Image.
            val ivFeatured = binding.featuredImage
            ivFeatured.context.glide().loadUrl(imageUrl).withDefaults().loadInto(ivFeatured)
            ivFeatured.setOnClickListener {
                cleverTapUnitId?.let {
                    CleverTapProvider.getInstance()?.pushDisplayUnitClicked(
                        it
                    )
                }
                // imageId "42" with title "Sale" gives "42 - Sale"; with a blank title it gives
                // "42". Because String?.plus is used, a null imageId produces "null".
                val bannerArgs = imageId + if (title.isNullOrBlank().not()) " - $title" else ""
                trackBanner(bannerArgs, deepLink)
                // If no action was resolved, a tap only pushes the display-unit click and tracks
                // the event.
                inviteAction?.let {
                    getNavigator().navigate(action = it, screenName = ViewItemList.HOME.name)
                }
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            inviteReferralApi = IxvoRaApi.getInstance(context)
            arguments?.let {
                title = it.getString("title")
                // Missing arguments leave position at its default of 0.
                position = it.getInt("pos", 0)
                imageUrl = it.getString("image_url")
                deepLink = it.getString("deeplink")
                cleverTapUnitId = it.getString("clever_tap")
                imageId = it.getString("id")
                featureViewScreen = it.getString("screen_name")
            }

            // The deep link is resolved once per fragment creation; if it is null, inviteAction
            // stays null.
            deepLink?.let {
                val uri = it.toUri()
                inviteAction = viewModel.resolveAction(deepLinkUri = uri, featureViewScreen = title)
                val task = inviteAction
                if (task is InviteAction) {
                    // The campaign id is trimmed and parsed as an Int, so " 12 " gives 12. A
                    // non-numeric value sends no user details.
                    task.code?.trim()?.toIntOrNull()?.let { reward ->
                        inviteReferralApi.userDetails(
                            Session.provideUserData()?.firstname,
                            Session.provideUserData()?.email,
                            null,
                            reward,
                            null,
                            null
                        )
                    }
                }
            }
        }

        companion object {
            /**
             * The bundle keys here must match the keys onCreate reads back.
             */
            fun newInstance(
                title: String?,
                position: Int,
                imageUrl: String?,
                deepLinkUrl: String?,
                cleverTapUnitId: String?,
                imageId: String?,
                screenName: String?
            ): FeaturedItemFragment {
                val fragment = FeaturedItemFragment()
                fragment.arguments = Bundle().apply {
                    putString("title", title)
                    putInt("pos", position)
                    putString("image_url", imageUrl)
                    putString("deeplink", deepLinkUrl)
                    putString("clever_tap", cleverTapUnitId)
                    putString("id", imageId)
                    putString("screen_name", screenName)
                }
                return fragment
            }
        }
    }

    // Behavior 1: only the current fragment is resumed.
    inner class FeaturedPagerAdapter(
        private val items: List<HomePageContent>,
        fm: FragmentManager,
        private val featureViewScreen: String? = null
    ) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * One page per item, so an empty list gives an empty pager.
         */
        override fun getCount() = items.size

        /**
         * Builds a new fragment from the item at position, with the view's screen name attached;
         * the state adapter calls this when it needs a fragment for that page.
         */
        override fun getItem(position: Int): Fragment {
            var fragment: Fragment = items[position].let {
                FeaturedItemFragment.newInstance(
                    title = it.title,
                    position = position,
                    imageUrl = it.imageUrl,
                    deepLinkUrl = it.deepLinkUrl,
                    cleverTapUnitId = it.cleverTapUnitId,
                    imageId = it.imageId,
                    screenName = featureViewScreen
                )
            }
            if (fragment.isAdded) {
                fragmentManagerRef.get()?.findFragmentByTag(fragment.tag)?.let {
                    fragment = it
                }
            }
            return fragment
        }
    }
}
