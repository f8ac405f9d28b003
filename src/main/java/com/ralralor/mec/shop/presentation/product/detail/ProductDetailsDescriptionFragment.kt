/*
 * Displays a product's HTML description and lets the user switch it between ten lines and the full
 * text. The text comes from the product_description argument set by newInstance. After the first
 * layout, a one-shot listener shows the show-more control only when the text exceeds ten lines,
 * then clicks it so the text starts collapsed. From then on toggleShowMore alternates the two
 * states.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import km.FragmentPdpDescriptionBinding as ProductDetailsDescriptionBinding
import com.ralralor.mec.R.drawable as DrawableResources
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources

class ProductDetailsDescriptionFragment : DataBindingFragment<ProductDetailsDescriptionBinding>(LayoutIdConstants.fragment_pdp_description) {

    private fun setupShowMoreClick() {
        binding.frameShowMore.setOnClickListener {
            toggleShowMore(it)
        }
    }

    /**
     * false means the next toggle collapses to ten lines; true means it expands to the full text.
     */
    private var expanded = false
    private val description by lazy {
        arguments?.getString("product_description")
    }
    /**
     * Guards the first-layout setup so it runs at most once.
     */
    private var pendingShowMore = true

    private fun bindDescriptionText() {
        description?.let {
            val description = binding.description
            val showMoreButton = binding.frameShowMore
            // lineCount is only known after layout, so the line check waits for the global layout
            // listener below.
            description.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            description.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (pendingShowMore) {
                        pendingShowMore = false
                        showMoreButton.setLoadingVisibility(
                            description.lineCount > 10
                        )
                        binding.viewShowMoreGradient.setLoadingVisibility(
                            description.lineCount > 10
                        )
                        // This click reaches toggleShowMore because the listener fires on a layout
                        // pass, after onPreViewCreated has also run setupShowMoreClick.
                        binding.frameShowMore.performClick()
                    }
                    // Removed on its first call, so later layouts never recheck the line count.
                    description.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    companion object {

        fun newInstance(description: String?): ProductDetailsDescriptionFragment {
            val fragment = ProductDetailsDescriptionFragment()
            fragment.arguments = (bundleOf("product_description" to description))
            return fragment
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        bindDescriptionText()
        setupShowMoreClick()
    }

    /**
     * Method to show more and show less
     */
    private fun toggleShowMore(showMoreButton: View) {
        if (showMoreButton.visibility == View.GONE) return

        if (expanded) {
            binding.viewShowMoreGradient.hide()
            binding.description.maxLines = Int.MAX_VALUE
            binding.description.ellipsize = null
        } else {
            binding.viewShowMoreGradient.show()
            // Example: a 14-line description shows 10 lines, and the tenth ends in an ellipsis.
            binding.description.maxLines = 10
            binding.description.ellipsize = TextUtils.TruncateAt.END
        }

        binding.showMoreButton.apply {
            // Label and icon name the next action: after collapsing they read SHOW_MORE with
            // ICON_DOWN, and after expanding SHOW_LESS with ICON_UP.
            text = getString(if (expanded) StringResources.SHOW_LESS else StringResources.SHOW_MORE)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                if (expanded) DrawableResources.ICON_UP else DrawableResources.ICON_DOWN,
                0
            )
        }

        expanded = !expanded
    }
}
