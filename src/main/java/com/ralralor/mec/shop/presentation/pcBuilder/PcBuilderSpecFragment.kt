/*
 * Shows the specification of a PC build. In onCreate it reads the build's identifiers, price,
 * wattage figures and share data from the arguments. Three base-class hooks split the work:
 * onViewInitialized asks the view model to load the product by SKU, onPreViewCreated wires the
 * share chip and power text, and onPostViewCreated observes productData. A successful load fills
 * in the cost, the case image and the spec list. The share chip opens
 * PcBuilderShareBottomSheetFragment with the setup name, image and URI, and sends an analytics
 * event.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import adapter.SpecAdapter
import android.os.Bundle
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.formatPrice
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.loadInto
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.core.presentation.extensions.setLoadingVisibility as setProgressVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.withDefaults
import km.FragmentPcBuilderSpecBinding as PcBuilderSpecBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import viewmodel.PcBuilderViewModel

class PcBuilderSpecFragment : DataBindingFragment<PcBuilderSpecBinding>(LayoutIdConstants.fragment_pc_builder_spec) {
    /**
     * Bundle.getInt defaults to 0, so itemId becomes 0 rather than null when arguments exist
     * without item_id. It stays null only when there are no arguments at all.
     */
    private var itemId: Int? = null
    private var sku: String? = null
    /**
     * Bundle.getDouble and getInt return 0.0 and 0 for absent keys, so a missing price or wattage
     * shows as zero instead of failing.
     */
    private var totalPrice: Double = 0.0
    private var setupName: String? = null
    private var setupImage: String? = null
    private var totalWattage: Int = 0
    private var maxWattage: Int = 0
    private var pcBundleUri: String? = null

    override val contentTitleRes = StringResources.pc_builder_specification

    private val viewModel: PcBuilderViewModel by viewModel()
    /**
     * The adapter is created on first use and then kept, so the same instance is cleared and
     * refilled on each successful load.
     */
    private val specAdapter: SpecAdapter by lazy { SpecAdapter() }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            itemId = it.getInt("item_id")
            sku = it.getString("sku")
            totalPrice = it.getDouble("total_price")
            setupName = it.getString("setup_name")
            setupImage = it.getString("setup_image")
            totalWattage = it.getInt("total_wattage")
            maxWattage = it.getInt("max_wattage")
            pcBundleUri = it.getString("pc_bundle_uri")
        }
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // Without a sku, no load is requested here.
        sku?.let { viewModel.loadProduct(it) }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        binding.apply {
            cpShareSetup.setOnClickListener {
                // Only non-null values are put, so the sheet's getString returns null for any
                // value that is missing.
                PcBuilderShareBottomSheetFragment.newInstance().apply {
                    arguments = Bundle().apply {
                        setupName?.let { putString("setup_name", it) }
                        setupImage?.let { putString("setup_image", it) }
                        pcBundleUri?.let { putString("pc_bundle_uri", it) }
                    }
                }.show(this@PcBuilderSpecFragment.requireFragmentManager(), "PcBuilderShareBottomSheetFragment")
                // The share event is sent on every tap, right after the sheet is asked to show.
                trackShare()
            }

            // For example, totalWattage 450 and maxWattage 650 reach the pc_builder_power format
            // as the strings "450" and "650".
            tvTotalPower.text = getString(StringResources.pc_builder_power, totalWattage.toString(), maxWattage.toString())
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        // The observer is tied to viewLifecycleOwner, so updates stop when the fragment's view is
        // destroyed.
        val progressBar = binding.progressBar
        viewModel.productData().observe(viewLifecycleOwner) { holder ->
            progressBar.setProgressVisibility(holder is DataHolder.Loading)
            // Loading hides the share card, and only a Success with a non-null product shows it
            // again. A Fail, or a Success with null data, leaves the card hidden.
            when (holder) {
                is DataHolder.Loading -> binding.cardViewShare.hide()
                // Errors are reported through the fragment's loading callback
                is DataHolder.Fail -> showError(holder.e)
                is DataHolder.Success -> {
                    val product = holder.data
                    if (product != null) {
                        binding.apply {
                            // The adapter is cleared before rebinding on each Success.
                            specAdapter.clear()
                            cardViewShare.show()
                            // The amount comes from the totalPrice argument. Only the currency is
                            // taken from the loaded product.
                            tvTotalCost.text = totalPrice.formatPrice(product.currency)

                            // The packshot image is loaded here, while a tap below opens the first
                            // screenshot, which is a different image.
                            imageViewCase.context.glide()
                                .loadUrl(product.visualSources?.productImage?.packshot?.image)
                                .withDefaults()
                                .loadInto(imageViewCase)

                            imageViewCase.setOnClickListener {
                                // With no screenshots, or with no visualSources, tapping the case
                                // does nothing.
                                product.visualSources?.productImage?.screenshots?.firstOrNull()?.let {
                                    this@PcBuilderSpecFragment.navigationController.openImageViewer(it.imageUrl)
                                }
                            }

                            // An option whose required is null falls into neither list, because
                            // both filters compare explicitly against true or false.
                            val requiredOptions = product.bundleOptions?.filter { it.required == true }
                            val optionalOptions = product.bundleOptions?.filter { it.required == false }
                            // Required options are bound together with the view model's option ids
                            // and option details.
                            specAdapter.bindOptions(requiredOptions, viewModel.optionIds(), viewModel.optionDetails())

                            // For each key in optionDetails, the optional options with that
                            // optionId go to setOptions, one call per entry. If bundleOptions is
                            // null, each call gets a null list.
                            if (!viewModel.optionDetails().isNullOrEmpty()) {
                                viewModel.optionDetails().entries.forEach { item ->
                                    val list = optionalOptions?.filter { it.optionId == item.key }
                                    specAdapter.setOptions(list)
                                }
                            }

                            // The adapter is attached after it is filled, and this happens again
                            // on every Success.
                            rvSpecs.adapter = specAdapter
                        }
                    }
                }
            }
        }

    }

    private fun trackShare() {
        // userId is read from Session at tap time, and screenName is always pc_builder_spec.
        AnalyticsEvents.Tracker.ShareEvent().track(
            sku = sku,
            itemId = itemId,
            userId = Session.provideUserId(),
            screenName = "pc_builder_spec"
        ).send()
    }
}
