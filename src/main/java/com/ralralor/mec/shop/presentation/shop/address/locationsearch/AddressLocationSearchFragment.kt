/*
 * A screen where the user searches and picks a country, city or district for a shipping or billing
 * address. The arguments fix which address type and level apply. The address level decides whether
 * cities or countries are loaded into the shared AddressFlowViewModel, and observers feed the
 * matching items into a filterable AddressPartAdapter. A tap hands the chosen part back to the
 * view model and goes back. On pause, whether a pick was made is reported to analytics, and on
 * view destruction the back handler is removed and the title restored.
 */
package com.ralralor.mec.shop.presentation.shop.address.locationsearch

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.domain.model.shop.AddressCountry
import com.ralralor.core.domain.model.shop.AddressLocationType
import com.ralralor.core.domain.model.shop.AddressPart
import com.ralralor.core.domain.model.shop.AddressType
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.onTextChanged as setOnQueryChange
import com.ralralor.core.presentation.extensions.setup
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import km.FragmentAddressLocationSearchBinding
import adapter.AddressPartAdapter
import viewmodel.AddressFlowViewModel
import tracking.OtpAddressType
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class AddressLocationSearchFragment :
    DataBindingFragment<FragmentAddressLocationSearchBinding>(LayoutIdConstants.fragment_address_location_search) {

    /**
     * Uses Koin's shared view model, scoped to the host activity, so a selection made here reaches
     * the screen this one returns to. It is created on first use without locking.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<AddressFlowViewModel>() }

    /**
     * This and the next two fields are set in onCreate from the arguments, so the fragment must be
     * built through newInstance before any later callback reads them.
     */
    private lateinit var addressType: AddressType

    private lateinit var locationType: AddressLocationType

    private lateinit var cityCode: String

    private val adapter by lazy {
        // On tap it marks that a pick happened, stores the part for this address and level, then
        // leaves the screen.
        AddressPartAdapter {
            pickerSelected = true
            viewModel.selectAddressPart(addressType, locationType, it)
            navigationController.goBack()
        }
    }

    /**
     * Read in onPause. It stays false if the user leaves without tapping an item.
     */
    private var pickerSelected: Boolean = false

    /**
     * Added to the activity's dispatcher in onCreate and removed in onDestroyView, so it only
     * handles back while this view exists.
     */
    private val backCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigationController.navigateUp()
            }
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        (activity as? ShopActivity)?.shopWizard?.hide()

        binding.recyclerViewLocations.setup(
            requireContext(),
            adapter = adapter
        )

        // Each query change runs the adapter's Filter over the items submitted so far.
        binding.searchViewLocation.setOnQueryChange {
            adapter.filter.filter(it)
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Both city and district searches load cities, because districts are nested inside cities.
        // The progress bar shows only while loading, and the list is hidden until a Success
        // arrives. A country search ignores this data.
        viewModel.cities().observe(viewLifecycleOwner, Observer { dataHolder ->
            binding.progressBar.setLoadingVisibility(dataHolder is DataHolder.Loading)
            when (dataHolder) {
                is DataHolder.Loading -> {
                    dataHolder.data
                    binding.recyclerViewLocations.hide()
                }
                is DataHolder.Fail -> {
                    onError(dataHolder.e)
                    dataHolder.e
                }
                is DataHolder.Success -> {
                    val result = dataHolder.data
                    binding.recyclerViewLocations.show()
                    when (locationType) {
                        AddressLocationType.country -> {
                        }
                        AddressLocationType.city -> {
                            submitCities(result)
                        }
                        AddressLocationType.district -> submitDistricts(result)
                    }
                }
            }
        })

        // With no countries, an empty list is shown. The countries a previous search kept are not
        // shown over a city or district search.
        viewModel.countries().observe(viewLifecycleOwner, Observer {
            when (it) {
                is DataHolder.Loading -> it.data
                is DataHolder.Fail -> {
                    onError(it.e)
                    it.e
                }
                is DataHolder.Success -> {
                    if (locationType == AddressLocationType.country) submitCountries(it.data)
                }
            }
        })
    }

    private fun submitCities(data: List<AddressCity>?) {
        // A null list becomes an empty one, so the adapter is cleared rather than left stale.
        adapter.submitItems(data?.map { it as AddressPart }?.toMutableList() ?: mutableListOf())
    }

    private fun submitCountries(data: List<AddressCountry>?) {
        adapter.submitItems(data?.map { it as AddressPart }?.toMutableList() ?: mutableListOf())
    }

    // Only the districts of the city whose code was passed in the arguments
    private fun submitDistricts(data: List<AddressCity>?) {
        // cityCode is compared ignoring case, so "ist" matches a city coded "IST". The districts
        // of every matching city are flattened into one list, and a city with null districts adds
        // nothing.
        val districts = data?.filter { it.cityCode.equals(cityCode, true) }
            ?.flatMap { it.districts.orEmpty() }
            ?.map { it as AddressPart }
            ?.toMutableList() ?: mutableListOf()
        adapter.submitItems(districts)
    }

    private fun trackSelection(screenName: String, isSelected: Boolean) {
        // The pair records the level and whether an item was picked, e.g. ("city", false) when the
        // user backed out.
        val params = screenName to isSelected
        val event = when (addressType) {
            AddressType.shipping -> AnalyticsEvents.Event.FieldEvent().apply {
                addField(
                    params,
                    OtpAddressType.shipping_address.name,
                    requireContext().getString(StringResources.shop_wizard_address)
                )
            }
            AddressType.billing -> AnalyticsEvents.Event.FieldEvent().apply {
                addField(
                    params,
                    OtpAddressType.billing_address.name,
                    requireContext().getString(StringResources.shop_wizard_address)
                )
            }
            else -> null
        }
        event?.send()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the lateinit fields stay unset.
        arguments?.let {
            addressType = it.getSerializable("address_type") as AddressType
            locationType = it.getSerializable("address_location_type") as AddressLocationType
            cityCode = it.getString("address_city_name").orEmpty()
        }
        updateTitle()
        requireActivity().onBackPressedDispatcher.addCallback(backCallback)
    }

    /**
     * The title comes from the view model's location type name, not the argument. If it matches no
     * level, the title is left as it was.
     */
    private fun updateTitle() {
        val locationType = viewModel.locationTypeName()
        if (locationType == AddressLocationType.city.name) {
            showMessageRes(StringResources.CITY_TITLE)
            return
        }
        if (locationType == AddressLocationType.district.name) {
            showMessageRes(StringResources.DISTRICT_TITLE)
            return
        }
        if (locationType == AddressLocationType.country.name) {
            showMessageRes(StringResources.COUNTRY_TITLE)
            return
        }
    }

    override fun onPause() {
        super.onPause()
        // Only city and district searches are tracked, so leaving a country search sends nothing.
        when (locationType) {
            AddressLocationType.country -> {
            }
            AddressLocationType.city -> {
                trackSelection(AddressLocationType.city.name, pickerSelected)
            }
            AddressLocationType.district -> {
                trackSelection(AddressLocationType.district.name, pickerSelected)
            }
        }
    }

    override fun onDestroyView() {
        // The callback is removed before super so the dispatcher no longer holds it. The title is
        // set back to the address wizard title for the screen underneath.
        backCallback.remove()
        showMessageRes(StringResources.shop_wizard_address)
        super.onDestroyView()
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // District searches also load cities, since districts come from them.
        if (locationType != AddressLocationType.country) {
            viewModel.loadCities()
        } else {
            viewModel.loadCountries()
        }
    }

    companion object {
        /**
         * The arguments are stored under the same keys that onCreate reads. A null cityName is
         * stored as an empty string, so onCreate's read of "address_city_name" still gets a value.
         */
        fun newInstance(
            addressType: AddressType,
            addressLocationType: AddressLocationType,
            cityName: String? = null
        ): AddressLocationSearchFragment {
            return AddressLocationSearchFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("address_type", addressType)
                    putSerializable("address_location_type", addressLocationType)
                    putSerializable(
                        "address_city_name", cityName ?: ""
                    )
                }
            }
        }
    }
}
