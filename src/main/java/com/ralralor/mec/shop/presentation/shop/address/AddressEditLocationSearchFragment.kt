/*
 * Lets the user pick a city, district or country for an address from a searchable list. onCreate
 * reads the location type argument into the view model and sets the title, and onViewInitialized
 * then loads countries for the country type and cities for any other. The observers fill the
 * adapter: cities go in as they are, districts only for the selected city, countries as they are.
 * Tapping an item stores the choice in the view model by type and navigates back; the back
 * callback also navigates back and is removed when the view is destroyed.
 */
package com.ralralor.mec.shop.presentation.shop.address

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import adapter.AddressPartAdapter
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.domain.model.shop.AddressCountry
import com.ralralor.core.domain.model.shop.AddressLocationType
import com.ralralor.core.domain.model.shop.AddressPart
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hideOnLoading as applyListState
import com.ralralor.core.presentation.extensions.bindLoading as applyLoadingState
import com.ralralor.core.presentation.extensions.onTextChanged
import com.ralralor.core.presentation.extensions.setupRecyclerView as setUpRecyclerView
import km.FragmentAddressLocationSearchBinding as AddressEditLocationSearchBinding
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import viewmodel.AddressListViewModel

class AddressEditLocationSearchFragment :
    DataBindingFragment<AddressEditLocationSearchBinding>(LayoutIdConstants.fragment_address_location_search) {

    /**
     * NONE skips synchronisation; the view model is created on first access, which is in onCreate.
     */
    private val viewModel: AddressListViewModel by lazy(NONE) { getViewModel() }

    private val adapter by lazy {
        // City picks store addressPartLabel, the value matched against cityCode for districts.
        // District picks store the name. Country picks look up the id by name in the cached list,
        // passing a null id if no name matches.
        AddressPartAdapter { addressPart ->
            when (viewModel.locationType) {
                AddressLocationType.city.name -> {
                    viewModel.selectCity(addressPart.addressPartLabel)
                    updateDistrictEmptyState(addressPart.addressPartLabel)
                }

                AddressLocationType.district.name -> {
                    viewModel.selectDistrict(addressPart.name)
                }

                AddressLocationType.country.name -> {
                    val country = countries?.find { it.name == addressPart.name }
                    viewModel.selectCountryName(addressPart.name)
                    viewModel.selectCountryId(country?.id)
                }
            }

            navigationController.navigateBack()
        }
    }

    /**
     * Cached on each country success so the click handler can map a country name to its id; it
     * stays empty until then.
     */
    private var countries: List<AddressCountry>? = emptyList()

    private val backCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigationController.navigateBack()
            }
        }
    }

    // Marks the district list as empty when the chosen city has no districts
    private fun updateDistrictEmptyState(cityCode: String) {
        // A missing city or null districts counts as empty. For example, districts = [] gives
        // isNotEmpty false, so empty is true, and an unknown code gives null ?: false, so empty is
        // also true.
        val selectedCity = viewModel.cities?.find { it.cityCode == cityCode }
        viewModel.setDistrictsEmpty(!(selectedCity?.districts?.isNotEmpty() ?: false))
    }
    private fun submitCities(cities: List<AddressCity>?) {
        // A null list submits an empty list, which clears the adapter.
        adapter.submitItems(cities?.map { it as AddressPart }?.toMutableList() ?: ArrayList())
    }
    private fun submitCountries(countries: List<AddressCountry>?) {
        this.countries = countries
        adapter.submitItems(countries?.map { it as AddressPart }?.toMutableList() ?: ArrayList())
    }

    private fun submitDistrictsForSelectedCity(cities: List<AddressCity>?) {
        // Matching ignores case, so "ist" matches "IST". All districts of every matching city are
        // merged, and null districts add none.
        val districts = cities?.filter { it.cityCode.equals(viewModel.selectedCityCode.value, true) }
            ?.flatMap { it.districts ?: emptyList() }
        adapter.submitItems(districts?.map { it as AddressPart }?.toMutableList() ?: ArrayList())
    }

    private fun updateTitleForLocationType() {
        // A type outside the three cases leaves the title unchanged.
        when (viewModel.locationType) {
            AddressLocationType.city.name -> showMessageRes(StringResources.CITY_TITLE)
            AddressLocationType.district.name -> showMessageRes(StringResources.DISTRICT_TITLE)
            AddressLocationType.country.name -> showMessageRes(StringResources.COUNTRY_TITLE)
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.recyclerViewLocations.setUpRecyclerView(
            requireContext(),
            adapter = adapter
        )
        binding.searchViewLocation.onTextChanged {
            // Each text change refilters the items already in the adapter.
            adapter.filter.filter(it)
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        viewModel.cityData.observe(viewLifecycleOwner) { dataHolder ->
            binding.progressBar.applyLoadingState(dataHolder)
            // A failure still goes through the loading and list-visibility handling below.
            if (dataHolder is DataHolder.Fail)
                onError(dataHolder.e)

            binding.recyclerViewLocations.applyListState(dataHolder)
            if (dataHolder is DataHolder.Success) {
                // This is passed to the view model on every success, whatever the location type.
                viewModel.updateCities(dataHolder.data)
                // Country mode never loads cities, and any other type submits nothing here.
                when (viewModel.locationType) {
                    AddressLocationType.city.name -> {
                        submitCities(dataHolder.data)
                    }

                    AddressLocationType.district.name -> {
                        submitDistrictsForSelectedCity(dataHolder.data)

                    }
                }
            }
        }

        // Unlike the city observer, this one does not touch the progress bar or list visibility.
        viewModel.countryData.observe(viewLifecycleOwner) { dataHolder ->
            if (dataHolder is DataHolder.Fail)
                onError(dataHolder.e)

            if (dataHolder is DataHolder.Success) {
                submitCountries(dataHolder.data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The type must be set here, before onViewInitialized chooses what to load from it.
        val locationType = arguments?.getString("address_location_type")
        viewModel.initLocationType(locationType)
        updateTitleForLocationType()
        // Lazy initialisation keeps one callback instance, so onDestroyView removes the same one
        // added here.
        requireActivity().onBackPressedDispatcher.addCallback(backCallback)
    }

    override fun onDestroyView() {
        backCallback.remove()
        // Resets the title that updateTitleForLocationType set.
        showMessageRes(StringResources.CLEAR_TITLE)
        super.onDestroyView()
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // A null or unrecognised type falls into the city branch.
        if (viewModel.locationType != AddressLocationType.country.name) {
            viewModel.loadCities()
        } else {
            viewModel.loadCountries()
        }
    }

    companion object Factory {
        fun newInstance(locationType: String?): AddressEditLocationSearchFragment {
            val fragment = AddressEditLocationSearchFragment()
            val extras = Bundle()
            // The key must match the one onCreate reads.
            extras.putString("address_location_type", locationType)
            fragment.arguments = extras
            return fragment
        }
    }

}
