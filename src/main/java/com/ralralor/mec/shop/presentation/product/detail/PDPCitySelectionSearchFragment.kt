/*
 * Shows a searchable list of cities so the user can pick one for the product in the
 * activity-scoped ProductDetailViewModel. The toolbar, list and search box are wired to a lazily
 * built adapter. The view model is asked to load cities, and its result drives the progress bar,
 * an error, or the list. Tapping a city stores it in the view model, navigates back and sends an
 * analytics event.
 */
package com.ralralor.mec.shop.presentation.product.detail

import adapters.CitySearchAdapter
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.getCompatDrawable
import com.ralralor.core.presentation.extensions.onQueryTextChanged
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setupList
import km.PdpCitySelectionSearchFragmentBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.ralralor.mec.R
import viewmodel.ProductDetailViewModel

class PDPCitySelectionSearchFragment :
    DataBindingFragment<PdpCitySelectionSearchFragmentBinding>(R.layout.pdp_city_selection_search_fragment) {

    companion object {

        fun newInstance(): PDPCitySelectionSearchFragment {
            return PDPCitySelectionSearchFragment()
        }

    }

    /**
     * Scoped to the activity, so the city picked here stays in the same view model after
     * navigating back.
     */
    private val viewModel by activityViewModel<ProductDetailViewModel>()
    /**
     * The user id becomes null when it is missing or not numeric, for example "abc".
     */
    private val adapter by lazy { CitySearchAdapter {
        viewModel.selectCity(it)
        navigationController.navigateBack()
        AnalyticsEvents.ProductDetail.CitySelected().withParams(
            Session.provideUserId()?.toIntOrNull(),
            viewModel.getProduct().value?.id,
            it.name
        )
            .send()
    } }

    // Only cities that have a delivery date are listed
    private fun showCities(cities: List<AddressCity>?) {
        // Cities whose deliveryDate is null, "" or "  " are dropped, and a null list gives an
        // empty list.
        adapter.setItems(cities?.filter { !it.deliveryDate.isNullOrBlank() }?.toMutableList() ?: arrayListOf())
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.toolbar.run {
            setNavigationIcon(requireContext().getCompatDrawable(R.drawable.ic_arrow_back))
            setNavigationOnClickListener {
                navigationController.navigateBack()
            }
        }
        binding.recyclerViewCities.run {
            setupList(
                requireContext(),
                adapter = this@PDPCitySelectionSearchFragment.adapter
            )
        }
        binding.searchViewLocation.run {
            // Each text change re-filters the items last passed to showCities.
            onQueryTextChanged { query ->
                adapter.filter.filter(query)
            }
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        val progressBar = binding.progressBar
        viewModel.getCities().observe(viewLifecycleOwner) { holder ->
            progressBar.setLoadingVisibility(holder is DataHolder.Loading)
            if (holder is DataHolder.Fail) {
                showError(holder.e)
            } else if (holder is DataHolder.Success) {
                showCities(holder.data)
            }
        }
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        viewModel.loadCities()
    }

}
