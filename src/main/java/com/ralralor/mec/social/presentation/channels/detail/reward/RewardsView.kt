/*
 * A RelativeLayout that pages through reward items with a ViewPager and a dots indicator. Callers
 * must call setFragmentManager before setRewardItem. setRewardItem builds a RewardPagerAdapter,
 * which makes one RewardItemFragment per item. A page-change listener records the selected page's
 * SKU. currentItemSku returns that SKU, or the first item's SKU if no page has been selected yet.
 * Each item fragment shows a title and an image and opens its reward item when the image is
 * tapped.
 */
package com.ralralor.mec.social.presentation.channels.detail.reward

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixvora.ixvora.IxvoRaApi
import com.ralralor.core.domain.model.social.RewardContent
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glideWith
import com.ralralor.core.presentation.extensions.inflater
import com.ralralor.core.presentation.extensions.loadImage as loadUrl
import com.ralralor.core.presentation.extensions.visible
import com.ralralor.core.presentation.extensions.withDefaults
import com.ralralor.core.presentation.extensions.withPlaceholder
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import core.R as CoreR
import databinding.RewardItemBinding
import databinding.RewardsViewBinding
import java.lang.ref.WeakReference
import social.R

class RewardsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Stays null until the pager reports its first page selection.
     */
    private var lastSku: String? = null
    /**
     * Read by currentItemSku and the page listener, which throw if they run before setRewardItem
     * assigns it.
     */
    private lateinit var rewardItems: List<RewardContent>
    /**
     * A weak reference, so this view does not keep the fragment manager alive.
     */
    private lateinit var fm: WeakReference<FragmentManager>

    /**
     * Receives true when scrolling returns to idle, and false while the pager is dragging or
     * settling.
     */
    var viewPagerSlide: ((Boolean) -> Unit)? = null
    var previousPosition: Int? = 0

    /**
     * Inflating with attach set to true adds the layout as children, so the findViewById calls
     * below succeed. Only this binding is cleared on detach.
     */
    private var binding: RewardsViewBinding? = RewardsViewBinding.inflate(context.inflater(), this, true)
    private val viewPager: ViewPager = findViewById(R.id.rewardViewPager)
    private val dotsIndicator: SpringDotsIndicator = findViewById(R.id.rewardIndicator)

    /**
     * Example: with items A, B, C and no swipe this gives A; after selecting page 2 it gives C.
     */
    val currentItemSku: String?
        get() = lastSku ?: rewardItems.firstOrNull()?.sku

    init {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Positions index the same list the adapter was built from.
                lastSku = rewardItems[position].sku
                previousPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                viewPagerSlide?.invoke(state == ViewPager.SCROLL_STATE_IDLE)
            }
        })
    }

    override fun onDetachedFromWindow() {
        binding = null
        super.onDetachedFromWindow()
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        fm = WeakReference(fragmentManager)
    }

    fun setRewardItem(rewardItem: List<RewardContent>) {
        // An unset lateinit field throws UninitializedPropertyAccessException. A collected
        // reference throws IllegalStateException with this message.
        checkNotNull(fm.get()) { "Fragment manager must be set!" }

        this.rewardItems = rewardItem
        viewPager.adapter = RewardPagerAdapter(rewardItem, fm.get()!!)

        // A single item gets no indicator wiring and keeps the indicator's layout visibility.
        if (rewardItems.size > 1) {
            dotsIndicator.setViewPager(viewPager)
            dotsIndicator.visible()
        }
    }

    inner class RewardPagerAdapter(
        private val items: List<RewardContent>,
        fm: FragmentManager,
        private val featureViewScreen: String? = null
    ) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = items.size

        /**
         * Called by the adapter whenever it needs a fragment for a position.
         */
        override fun getItem(position: Int): Fragment = RewardItemFragment.newInstance(
            title = items[position].title,
            imageUrl = items[position].imageUrl,
            sku = items[position].sku
        ).let {
            // An already added fragment is replaced by the one the fragment manager holds for its tag.
            return@let if (it.isAdded) {
                this@RewardsView.fm.get()?.findFragmentByTag(it.tag) ?: it
            } else {
                it
            }
        }
    }

    /**
     * A nested class, not inner, so the fragment manager can recreate it through its no-argument
     * constructor.
     */
    class RewardItemFragment : DataBindingFragment<RewardItemBinding>(R.layout.fragment_reward_item) {

        private var title: String? = null
        private var imageUrl: String? = null
        private var itemSku: String? = null
        private lateinit var ixvoRaApi: IxvoRaApi

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Needs a context, so it is fetched in onCreate rather than at construction.
            ixvoRaApi = IxvoRaApi.getInstance(requireContext())
            // The keys must match those written in newInstance; a missing key leaves the field
            // null.
            arguments?.apply {
                title = getString("title")
                imageUrl = getString("image_url")
                itemSku = getString("item_sku")
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            binding.titleView.text = title
            binding.imageViewProduct.run {
                // The image is loaded with the shared defaults, center-cropped, with the product
                // placeholder shown until it arrives.
                loadUrl(glideWith(context), imageUrl)
                    .withDefaults()
                    .centerCrop()
                    .withPlaceholder(requireContext(), CoreR.drawable.placeholder_product)
                    .into(this)
            }
            binding.imageViewProduct.setOnClickListener { onItemClick() }
        }

        private fun onItemClick() {
            // Without a SKU, a tap on the image does nothing.
            itemSku?.let {
                analyticsContext().openRewardItem(it)
            }
        }

        companion object {

            /**
             * The values go into arguments, so they are restored when the fragment is recreated.
             */
            fun newInstance(
                title: String?,
                imageUrl: String?,
                sku: String?
            ): RewardItemFragment {
                val fragment = RewardItemFragment()
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("image_url", imageUrl)
                bundle.putString("item_sku", sku)
                fragment.arguments = bundle
                return fragment
            }
        }
    }
}
