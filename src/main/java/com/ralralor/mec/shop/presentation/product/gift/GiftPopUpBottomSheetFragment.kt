/*
 * Shows a bottom sheet where the user picks gifts for a main product across up to three pages and
 * adds them to the cart. On creation it copies the "parent-sku" argument list into the shared
 * GiftViewModel's selected SKUs, which both the pager adapter and the add-to-cart call read. The
 * pager and the toggle group drive each other: selecting a page checks its button, and checking a
 * button posts a scroll to that page. After a successful add it notifies the parent listener,
 * records the add time and the selections in SessionStore, and dismisses.
 */
package com.ralralor.mec.shop.presentation.product.gift

import android.content.Context
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import loading.LoadingCallback
import com.google.android.material.button.MaterialButtonToggleGroup
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.disable
import com.ralralor.core.presentation.extensions.enable
import com.ralralor.core.presentation.extensions.errorMessage
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showToast
import km.FragmentBottomSheetGiftPopUpBinding as FragmentGiftPopUpBottomSheetBinding
import errors.ApiErrorResult
import gift.GiftPopUpListener
import gift.GiftViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.PcBuilderViewModel
import com.ralralor.mec.R.id as IdRes
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.style as StyleRes
import com.ralralor.mec.SessionStore

class GiftPopUpBottomSheetFragment :
    DataBindingSheetFragment<FragmentGiftPopUpBottomSheetBinding>(LayoutIdConstants.fragment_bottom_sheet_gift_pop_up),
    LoadingCallback {
    private val productViewModel by viewModel<PcBuilderViewModel>()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so the selected SKUs are shared
     * with the gift pages rather than owned by this sheet.
     */
    private val giftViewModel by sharedViewModel<GiftViewModel>()

    /**
     * Set only when the parent fragment implements GiftPopUpListener; otherwise it stays null and
     * the success notification is skipped.
     */
    private var listener: GiftPopUpListener? = null

    private val sessionStore : SessionStore by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private var listName: String? = null

    override fun getTheme(): Int = StyleRes.BottomSheetDialogTheme

    override fun onSheetReady() {
        super.onSheetReady()
        // A missing "main-product-sku" argument is passed on as an empty string.
        productViewModel.loadGifts(arguments?.getString("main-product-sku") ?: "")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(parentFragment is GiftPopUpListener){
            listener = parentFragment as GiftPopUpListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let{
            // Clearing first stops SKUs left in the shared list by an earlier sheet from mixing
            // with this sheet's list; a missing list leaves the selection empty.
            giftViewModel.selectedSkus().clear()
            giftViewModel.selectedSkus().addAll(
                it.getStringArrayList("parent-sku") ?: emptyList()
            )
            listName = it.getString("list_name")

        }
    }

    override fun onBindingReady(binding: FragmentGiftPopUpBottomSheetBinding, savedInstanceState: Bundle?) {
        val adapter = GiftPagerAdapter(this,giftViewModel.selectedSkus())
        binding.viewPager.adapter = adapter
        // Setting the limit to the item count keeps every page attached, so switching pages does
        // not recreate them.
        binding.viewPager.offscreenPageLimit = adapter.itemCount

        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                // Maps pages to buttons, e.g. position 0 to button1 and 1 to button2; every other
                // position, such as 2, checks button3.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding.toggleButton.check(
                        when (position) {
                            0 -> IdRes.button1
                            1 -> IdRes.button2
                            else -> IdRes.button3
                        },
                    )
                }
            },
        )

        // Swiping is off, so pages change only through the toggle buttons.
        binding.viewPager.isUserInputEnabled = false

        bindClickListeners()

        // With one SKU (or none) nothing changes, so the toggle keeps its layout visibility. With
        // two SKUs button3 is hidden and the toggle shown. With three or more the toggle is shown
        // with all buttons.
        if (arguments?.getStringArrayList("parent-sku")?.isNotEmpty() == true) {
            when (arguments?.getStringArrayList("parent-sku")?.size) {
                1 -> {
                }
                2 -> {
                    binding.button3.hide()
                    binding.toggleButton.show()
                }
                else -> binding.toggleButton.show()
            }
        }

        binding.toggleButton.addOnButtonCheckedListener { group, checkedId, isChecked ->
            onToggleChecked(binding, group, checkedId, isChecked)
        }
    }

    private fun onToggleChecked(
        binding: FragmentGiftPopUpBottomSheetBinding,
        group: MaterialButtonToggleGroup,
        checkedId: Int,
        isChecked: Boolean,
    ) {
        // Uncheck events are ignored, since checking a new button also unchecks the old one.
        if (isChecked) {
            if (checkedId == IdRes.button1) {
                // Posting runs the scroll after the current check event has finished.
                binding.viewPager.post { scrollPageToFirst(binding) }
            } else if (checkedId == IdRes.button2) {
                binding.viewPager.post { scrollPageToSecond(binding) }
            } else if (checkedId == IdRes.button3) {
                binding.viewPager.post { scrollPageToThird(binding) }
            }
        }
    }

    private fun scrollPageToFirst(binding: FragmentGiftPopUpBottomSheetBinding,) {
        binding.viewPager.setCurrentItem(0, true)
    }

    private fun scrollPageToSecond(binding: FragmentGiftPopUpBottomSheetBinding,) {
        binding.viewPager.setCurrentItem(1, true)
    }

    private fun scrollPageToThird(binding: FragmentGiftPopUpBottomSheetBinding,) {
        binding.viewPager.setCurrentItem(2, true)
    }

    override fun onSheetBound() {
        super.onSheetBound()

        val progressBar = binding.progressBar
        // The observer is tied to the view lifecycle. While loading, the button is disabled so
        // repeated taps cannot send duplicate adds. A failure shows a toast and re-enables the
        // button.
        productViewModel.addGiftsToCartResult().observe(viewLifecycleOwner) { holder ->
            progressBar.setLoadingVisibility(holder is DataHolder.Loading)
            if (holder is DataHolder.Loading) {
                binding.addToCartButton.disable()
            } else if (holder is DataHolder.Fail) {
                onError(holder.e)
                binding.addToCartButton.enable()
            } else if (holder is DataHolder.Success) {
                binding.addToCartButton.enable()
                notifyAndDismiss()

                // Record the add time under the main product SKU, and the chosen SKUs under that time
                val addedTime = System.currentTimeMillis()
                // Appends to an existing list for the main SKU, or starts a new one. E.g. "A"
                // mapped to ["100"] becomes ["100","200"] when added at 200.
                val currentParentMap = sessionStore.parentSkuTimestamps()
                currentParentMap?.let {
                    val parent = it[arguments?.getString("main-product-sku") ?: ""]
                    if(parent != null){
                        parent.add(addedTime.toString())
                    }else{
                        it.put(arguments?.getString("main-product-sku") ?: "",mutableListOf(addedTime.toString()))
                    }

                    sessionStore.saveParentSkuTimestamps(it)
                } ?: run {
                    val map = mapOf(
                        (arguments?.getString("main-product-sku") ?: "") to mutableListOf(addedTime.toString()),
                    )
                    sessionStore.saveParentSkuTimestamps(map)
                }

                val currentTempMap = sessionStore.giftSelections()
                currentTempMap?.let {
                    // Uses the same timestamp string as its key, which links this selection to the
                    // entry just added under the main SKU.
                    it.put(addedTime.toString(),giftViewModel.selectedSkus())
                    sessionStore.saveGiftSelections(it)
                } ?: run{
                    val map = mapOf(
                        addedTime.toString() to giftViewModel.selectedSkus(),
                    )
                    sessionStore.saveGiftSelections(map)
                }

                dismiss()
            }
        }
    }

    private fun notifyAndDismiss() {
        listener?.onGiftsAdded()
        dismiss()
    }

    private fun bindClickListeners() {
        binding.addToCartButton.setOnClickListener {
            // Missing "main-product-sku" and "added-from" arguments fall back to empty strings.
            productViewModel.addGiftsToCart(arguments?.getString("main-product-sku") ?: "", giftViewModel.selectedSkus(),arguments?.getString("added-from") ?: "")
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onError(e: ApiErrorResult) {
        // Turns the ApiErrorResult into a message for the toast.
        requireContext().showToast(requireContext().errorMessage(e))
    }

    /**
     * Left empty: loading is shown through the progress bar in the result observer.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    companion object
}
