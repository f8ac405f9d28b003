/*
 * Shows one component of a bundled product. The sku, bundle option id and component id are read
 * from the arguments, and the view model loads the product by sku. An observer then watches the
 * load result. On success it picks the option detail that matches both ids, loads its packshot
 * image and fills a two-tab pager with description and specs pages. The tab mediator labels each
 * tab from a string array by its position.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import adapter.ComponentPagerAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.ProductImage
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.loadInto
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.withDefaults
import km.FragmentPcBuilderComponentDetailBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.array as ArrayResources
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import viewmodel.PcBuilderViewModel

class PcBuilderComponentDetailFragment : DataBindingFragment<FragmentPcBuilderComponentDetailBinding>(LayoutIdConstants.fragment_pc_builder_component_detail) {
    /**
     * These are filled in onCreate from the arguments. The two ids choose which option detail of
     * the loaded product is shown, and sku drives the load.
     */
    private var componentId: String? = null
    private var customizationOptionId: String? = null
    private var sku: String? = null
    override val contentTitleRes: Int = StringResources.pc_builder_component_detail_title
    private val viewModel: PcBuilderViewModel by viewModel()

    /**
     * This is assigned in onPreViewCreated and must exist before the observer in onPostViewCreated
     * calls setFragments on it.
     */
    private lateinit var pagerAdapter: ComponentPagerAdapter

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        binding.viewPager.let {
            pagerAdapter = ComponentPagerAdapter(childFragmentManager, lifecycle)
            it.adapter = pagerAdapter
            // attach links tabs to pager pages and calls configureTab for each tab it creates.
            TabLayoutMediator(
                binding.tabLayout,
                it
            ) { tab, position ->
                configureTab(it, tab, position)
            }.attach()
        }

    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        val progressBar = binding.progressBar
        // Progress follows the loading state; failures are reported, a loaded product fills image and tabs
        viewModel.productData().observe(viewLifecycleOwner, Observer<DataHolder<Product>> { result ->
            progressBar.setLoadingVisibility(result is DataHolder.Loading)
            when (result) {
                is DataHolder.Fail -> showError(result.e)
                is DataHolder.Success -> result.data?.let {
                    // The option is matched first, then the component within it. A miss at either
                    // step turns everything after it into null, so the image loads with a null url
                    // and both pages receive null.
                    val optionDetails = it.bundleOptions?.firstOrNull { it.optionId == customizationOptionId }?.optionDetails
                    val optionDetail = optionDetails?.firstOrNull() { it.id == componentId }
                    val images = optionDetail?.visualSources

                    showImage(images?.productImage)

                    // Each successful emission passes a fresh pair of pages, description then
                    // specs. They match tab positions 0 and 1, whose titles configureTab takes
                    // from the string array.
                    pagerAdapter.setFragments(listOf(
                        PcBuilderComponentProductDescriptionFragment.newInstance(optionDetail?.description),
                        PcBuilderComponentProductSpecsFragment.newInstance(optionDetail?.productAttributes)
                    ))
                }
                else -> Unit
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments all three values stay null, so no product is requested.
        arguments?.let {
            componentId = it.getString("component_id")
            customizationOptionId = it.getString("customization_option_id")
            sku = it.getString("sku")
        }
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // A product is requested only when a sku was passed.
        sku?.let{
            viewModel.loadProduct(it)
        }
    }

    private fun configureTab(
        viewPager: ViewPager2,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // The array needs an entry for each page position; a position past its end throws.
        tab.text = viewPager.resources.getStringArray(ArrayResources.pc_builder_component_tabs).get(position)
    }

    private fun showImage(productImage: ProductImage?) {
        binding.imageViewComponent.also {
            it.context.glide()
                .loadUrl(productImage?.packshot?.image)
                .withDefaults()
                .loadInto(it)
        }
        // The listener captures the image from this load, so each new load replaces it with a
        // click on the latest screenshots.
        binding.imageViewComponent.setOnClickListener { onImageClicked(productImage, it) }
    }

    private fun onImageClicked(productImage: ProductImage?, view: View) {
        view.let {
            // The first screenshot opens full screen; without screenshots nothing opens.
            productImage?.screenshots?.firstOrNull()?.let { navigationController.openImageViewer(it.imageUrl) }
        }
    }
}
