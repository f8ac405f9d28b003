/*
 * Drives the PC builder screen from a product stream. While loading, it disables add-to-cart and
 * hides share and summary; on failure, it may report the error. On success, it resets the
 * fragment's per-product state, seeds default selections from required bundle options, and
 * computes wattage, compatibility and totals. It then fills the header, price, Tabby banner, image
 * and totals list. The fragment holds all shared state, and this observer calls its setters and
 * helpers in an order where later steps read values set by earlier ones.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import aj.LoadingCallback
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.formatPrice
import com.ralralor.core.presentation.extensions.glideWith
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.hideView
import com.ralralor.core.presentation.extensions.load
import com.ralralor.core.presentation.extensions.setDialogLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showView
import com.ralralor.core.presentation.extensions.withPlaceholder
import com.ralralor.core.presentation.extensions.withTransform
import jm.DrawableResources
import jm.StringResources
import km.FragmentPcBuilderCustomizationBinding

class ProductObserver(
    private val view: View?,
    private val dialog: b_2?,
    private val showLoadingCallback: Boolean,
    private val loadingCallback: LoadingCallback,
    private val showButtonLoading: Boolean,
    private val showMessageLoading: Boolean,
    private val fragment: PcBuilderCustomizationFragment,
    fragment2: PcBuilderCustomizationFragment
): Observer<DataHolder<Product>> {

    override fun onChanged(value: DataHolder<Product>) {
        view?.setLoadingVisibility(value is DataHolder.Loading)
        dialog?.setDialogLoading(value is DataHolder.Loading)
        when (value) {
            is DataHolder.Loading -> {
                if (showLoadingCallback) loadingCallback.showLoading()
                // Add-to-cart stays disabled until a Success with non-null data re-enables it; a
                // Fail leaves it disabled.
                fragment.disableAddToCartButtonFrom()
                val binding = fragment.binding as FragmentPcBuilderCustomizationBinding
                binding.imageViewShare.hideView()
                binding.constraintLayoutSummary.hide()
            }

            is DataHolder.Fail -> {
                if (showLoadingCallback) loadingCallback.hideLoading()
                // Same reporting rule as the other observers: only button loading off with message
                // loading on.
                if (showButtonLoading == false && showMessageLoading == true) loadingCallback.onError(value.e)
            }

            is DataHolder.Success -> {
                if (showLoadingCallback) loadingCallback.hideLoading()
                val data = value.data
                if (data != null) {
                    val binding = fragment.binding as FragmentPcBuilderCustomizationBinding
                    fragment.enableAddToCartButtonFrom()
                    binding.imageViewShare.showView()
                    // Totals, lists and the view model's selected option map are cleared before
                    // rebuilding, so state from a previously shown product cannot carry over into
                    // this one.
                    fragment.setTotalPrice(0.0)
                    fragment.setTotalSavings(0.0)
                    fragment.setTotalWattage(0)
                    fragment.setSetupName(data.name)
                    fragment.setItemId(data.id)
                    fragment.setCartItems(arrayListOf())
                    fragment.setSelectedDetails(arrayListOf())
                    fragment.setSecondaryOptions(arrayListOf())
                    fragment.setBundleOptions(arrayListOf())
                    PcBuilderCustomizationFragment.getViewModelFrom(fragment).selectedOptionDetails.clear()
                    val incompatibleProducts = data.incompatibleProducts
                    fragment.setBundleOptions(data.bundleOptions.orEmpty().toMutableList())
                    // Required options are the defaults. Each one contributes its first isDefault
                    // detail, which may be null, both to the view model's map keyed by option id
                    // and to the secondary options list. An option with no default detail
                    // therefore puts a null entry in both.
                    val defaultBundleOptions =  data.bundleOptions?.filter { it.required == true }?.toCollection(ArrayList())
                    defaultBundleOptions?.forEach { bundle ->
                        PcBuilderCustomizationFragment.getViewModelFrom(fragment).selectedOptionDetails[bundle.optionId] = bundle.optionDetails?.firstOrNull { optionDetail -> optionDetail.isDefault == true }
                        fragment.getSecondaryOptions().add(bundle.optionDetails?.firstOrNull { optionDetail -> optionDetail.isDefault == true })
                    }
                    // Optional options (required false) only decide whether the peripherals
                    // heading is shown. Options whose required flag is null fall into neither
                    // list.
                    val counting = data.bundleOptions?.filter { it.required == false }?.toCollection(ArrayList())
                    if ((counting?.size ?: 0) > 0)
                        binding.textViewPeripherals.show()

                    val spannedText = SpannableStringBuilder(fragment.getString(StringResources.headerTitleStart))
                        .append(" ")
                        .append(fragment.getString(StringResources.headerTitleEnd))
                    binding.textViewHeaderTitle.text = spannedText.toString()
                    binding.textViewSetupName.text = fragment.getSetupName()

                    val hasSkuConflict = fragment.hasSkuConflictFrom(incompatibleProducts)
                    val hasOutOfStock = fragment.hasOutOfStockFrom()
                    // The power supply is looked up only among required options. If there is none,
                    // or it has no default detail, the default wattage becomes 0.
                    val powerSupply = defaultBundleOptions?.firstOrNull { it.isPowerSupply == true }
                    val defaultWattage = powerSupply?.optionDetails?.firstOrNull { it.isDefault == true }?.wattage ?: 0
                    fragment.setMaxWattage(fragment.updateMaxWattageFrom(powerSupply, defaultWattage))
                    fragment.setTotalWattage(fragment.calculateTotalWattageFrom(powerSupply))
                    binding.textViewWattage.text = fragment.getString(
                        StringResources.wattageFormat,
                        fragment.getTotalWattage().toString(),
                        fragment.getMaxWattage().toString()
                    )
                    // For example, a total of 650 against a maximum of 550 marks the build as over
                    // wattage. That flag is passed, together with the stock and SKU conflict
                    // flags, to the incompatibility text.
                    val hasOutOfWattage = fragment.getTotalWattage() > fragment.getMaxWattage()
                    fragment.updateIncompatibleTextFrom(hasOutOfStock, hasOutOfWattage, hasSkuConflict)
                    // These calls run after the default selections are recorded, and totalPrice is
                    // read just after calculateTotalsFrom.
                    fragment.rebuildCartItemsFrom()
                    fragment.buildPcBundleUriFrom()
                    fragment.calculateTotalsFrom()
                    binding.textViewTotalPrice.text = fragment.totalPrice.formatPrice(data.currency)
                    // The banner shows only when ineligibleForTabby is exactly false; true or null
                    // hides it.
                    if (data.ineligibleForTabby == false)
                        binding.layoutLandingPageTabbyBanner.root.show()
                    else
                        binding.layoutLandingPageTabbyBanner.root.hide()
                    binding.layoutLandingPageTabbyBanner.root.setOnClickListener(TabbyOpenClickListener(fragment))
                    // The image is stored on the fragment first, so the image load below reads it
                    // back through getSetupImage.
                    fragment.setSetupImage(data.image)
                    binding.imageViewPc.setOnClickListener(ScreenshotsClickListener(fragment, data))
                    val imageViewPc = binding.imageViewPc
                    imageViewPc.context.glideWith()
                        .load(fragment.getSetupImage())
                        .withPlaceholder(fragment.requireContext(), DrawableResources.placeholder)
                        .withTransform()
                        .into(imageViewPc)

                    fragment.updateBundleViews(defaultBundleOptions, incompatibleProducts, counting)

                    // The savings text is set only after triggerSavingsUpdate. The totals adapter
                    // receives the selected details list before it is attached to the recycler
                    // view.
                    fragment.triggerSavingsUpdate()
                    binding.layoutTotals.textViewSavings.text = fragment.totalSavings.formatPrice(data.currency)
                    fragment._totalsAdapter.setItems(fragment.getSelectedDetails())
                    binding.layoutTotals.recyclerViewTotals.adapter = fragment._totalsAdapter
                    binding.constraintLayoutSummary.show()
                    binding.imageViewWhatsappChat.show()
                }
            }
        }
    }
}
