/*
 * Shows a product's specification rows in a RecyclerView and lets the user collapse the list to
 * two rows or expand it again. The specs come from the "product_specs" argument written by create,
 * are read once through specsLazy, and go to a single SpecsAdapter whose copy callback puts text
 * on the clipboard. With more than two specs, a one-shot layout listener clicks the show-more
 * frame after the first layout, so animateHeight runs with zero duration and the list starts
 * collapsed. Each later click animates for 300 ms and flips expanded, and onShowMoreClicked then
 * sets the gradient, label and arrow from the new value.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Parcelable
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.copyToClipboard
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showToast
import adapters.SpecsAdapter
import com.ralralor.mec.R.drawable as DrawableResources
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import km.FragmentPdpSpecsBinding as ProductDetailsSpecsBinding

class ProductDetailsSpecsFragment : DataBindingFragment<ProductDetailsSpecsBinding>(LayoutIdConstants.fragment_pdp_specs) {

    /**
     * Read on first access only; null when the fragment has no arguments or the key is absent. The
     * element type is restored by the unchecked cast in getSpecs.
     */
    private val specsLazy = lazy<ArrayList<*>?> {
        arguments?.getParcelableArrayList<Parcelable>("product_specs")
    }

    /**
     * One adapter per fragment instance, built by SpecsAdapterFactory on the first getAdapter
     * call.
     */
    private val adapterLazy = lazy(SpecsAdapterFactory)

    /**
     * Makes only the first animation instant, so the automatic collapse after layout shows no
     * motion.
     */
    private var firstLoad = true
    /**
     * Starts true because the list is first laid out at full height; animateHeight flips it on
     * every run.
     */
    private var expanded = true

    class AnimationEndListener(
        private val animator: ValueAnimator
    ) : AnimatorListenerAdapter() {
        /**
         * Clears the update listener and this listener once the run ends, so the finished animator
         * keeps no callbacks that touch the view.
         */
        override fun onAnimationEnd(animation: Animator) {
            animator.removeAllListeners()
        }
    }

    // Collapses the list once it has been laid out.
    class ShowMoreAutoClicker(
        private val recyclerView: RecyclerView,
        private val fragment: ProductDetailsSpecsFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Unregisters before clicking so only the first layout pass collapses the list, not the
         * layouts that the height animation itself causes.
         */
        override fun onGlobalLayout() {
            recyclerView
                .viewTreeObserver
                .removeOnGlobalLayoutListener(this)

            fragment.binding.frameShowMore.performClick()
        }
    }

    private fun bindShowMoreClick() {
        // Bound after setupRecyclerView, but the automatic click waits for a later global layout,
        // so this listener is set by then.
        binding.frameShowMore.setOnClickListener(::onShowMoreClicked)
    }

    private fun onShowMoreClicked(view: View) {
        val recyclerView = binding.recyclerViewSpecsDetails
        // animateHeight has already flipped expanded, so the checks below read the state the list
        // is moving into: after a collapse expanded is false, giving setLoadingVisibility(true),
        // the show-more label and a down arrow.
        animateHeight(recyclerView)

        binding.viewShowMoreGradient.setLoadingVisibility(!expanded)

        binding.textShowMore.text = getString(
            if (expanded) {
                StringResources.SHOW_LESS
            } else {
                StringResources.SHOW_MORE
            }
        )

        val drawableRight = if (expanded) {
            DrawableResources.ARROW_UP
        } else {
            DrawableResources.ARROW_DOWN
        }

        binding.textShowMore.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            drawableRight,
            0
        )
    }

    private fun animateHeight(view: RecyclerView) {
        // Null when position 0 has no bound view holder yet, which makes the collapsed height 0.
        val firstItem = view
            .findViewHolderForAdapterPosition(0)
            ?.itemView

        // Collapsed height: two rows
        val doubledHeight = (firstItem?.measuredHeight
            ?.times(2.0f)
            ?.toInt()
            ?: 0
        )

        // Example: a 400 px list with 50 px rows collapses from 400 to 100. Expanding first
        // remeasures at the current width with unbounded height to find the full 400 again.
        val animator = if (expanded) {
            ValueAnimator.ofInt(
                view.measuredHeight,
                doubledHeight
            )
        } else {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            ValueAnimator.ofInt(
                doubledHeight,
                view.measuredHeight
            )
        }

        animator.duration = if (firstLoad) {
            firstLoad = false
            0L
        } else {
            300L
        }

        animator.addUpdateListener { update ->
            val value = animator.animatedValue as Int

            // Reassigning layoutParams makes the view request a new layout at the new height on
            // every frame.
            view.layoutParams.apply {
                height = value
                view.layoutParams = this
            }
        }

        animator.addListener(AnimationEndListener(animator))

        // Posted so it starts after the current pass. expanded flips right away, before the
        // animation begins.
        view.post(animator::start)
        expanded = !expanded
    }

    private fun maybeAutoExpand(view: RecyclerView) {
        val specs = getSpecs().orEmpty()

        // More than two specs is the threshold both here and in updateGradientVisibility, matching
        // the two-row collapsed height. With two or fewer, no collapse happens.
        if (specs.size > 2) {
            view
                .viewTreeObserver
                .addOnGlobalLayoutListener(
                    ShowMoreAutoClicker(
                        recyclerView = view,
                        fragment = this@ProductDetailsSpecsFragment
                    )
                )
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun getSpecs() =
        specsLazy.value as List<HashMap<String, String>>?

    private fun getAdapter() =
        adapterLazy.value

    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerViewSpecsDetails
        val adapter = getAdapter()

        // Every copy event from the adapter puts the given text on the clipboard and confirms with
        // a toast.
        adapter.setOnCopyListener {
            requireContext().copyToClipboard(it)
            requireContext().showToast(getString(StringResources.COPIED_TO_CLIPBOARD))
        }

        // Items are set before the adapter is attached and before the layout listener is added, so
        // the first layout already holds every row.
        adapter.items = getSpecs()
        recyclerView.adapter = adapter

        maybeAutoExpand(recyclerView)
    }

    private fun updateGradientVisibility() {
        binding.viewShowMoreGradient.setLoadingVisibility(getSpecs().orEmpty().size > 2)
        binding.frameShowMore.setLoadingVisibility(getSpecs().orEmpty().size > 2)
    }

    private object SpecsAdapterFactory : Function0<SpecsAdapter> {
        override fun invoke() =
            SpecsAdapter()
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        setupRecyclerView()
        updateGradientVisibility()
        bindShowMoreClick()
    }

    companion object {
        /**
         * Only an ArrayList passes the safe cast; any other List is stored as null, so getSpecs
         * returns null.
         */
        fun create(productAttributes: List<HashMap<String, String>>): ProductDetailsSpecsFragment {
            return ProductDetailsSpecsFragment()
                .apply {
                    arguments = bundleOf(
                        "product_specs" to (productAttributes as? ArrayList<*>)
                    )
                }
        }
    }
}
