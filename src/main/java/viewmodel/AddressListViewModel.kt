package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.domain.model.shop.AddressCountry
import com.ralralor.core.domain.model.shop.AddressGet
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/**
 * The address book (list, add, edit, delete) against the backend. The list, the form and the city,
 * district and country searches are screens of their own, each with its view model: what they share
 * (the address picked in the list, the form typed before a search, the places picked) is kept in
 * [AddressBookState], one for the app.
 */
class AddressListViewModel(
    private val api: ShopApi,
    private val errorHandler: ErrorHandler,
    private val state: AddressBookState,
) : ViewModel() {

    private val addressList = MutableLiveData<DataHolder<List<AddressGet>>>()
    val addressesLiveData: LiveData<DataHolder<List<AddressGet>>> = addressList
    val countriesLiveData = MutableLiveData<DataHolder<List<AddressCountry>>>()
    val addedLiveData = MutableLiveData<DataHolder<Boolean>>()
    val updatedLiveData = MutableLiveData<DataHolder<Boolean>>()
    val deletedLiveData = MutableLiveData<DataHolder<Boolean>>()
    val cityData = MutableLiveData<DataHolder<List<AddressCity>>>()
    val countryData = MutableLiveData<DataHolder<List<AddressCountry>>>()

    val cityLiveData: LiveData<String?> get() = state.city
    val districtLiveData: LiveData<String?> get() = state.district
    val countryLiveData: LiveData<String?> get() = state.country
    val selectedCityCode: LiveData<String?> get() = state.cityCode

    val selectedAddressId: Int? get() = state.selectedAddressId
    val selectedCountryId: String? get() = state.countryId
    val districtHidden: Boolean? get() = state.districtHidden
    val countries: List<AddressCountry>? get() = state.countries
    /** The cities this search shows, else those the last search stored (the form's reset, run as its view goes, can drop those after a quick answer). */
    val cities: List<AddressCity>? get() = (cityData.value as? DataHolder.Success)?.data ?: state.cities
    val locationType: String? get() = state.locationType

    val firstName: String? get() = state.firstName
    val lastName: String? get() = state.lastName
    val phone: String? get() = state.phone
    val streetOne: String? get() = state.streetOne
    val streetSecond: String? get() = state.streetSecond

    /** The form's values, as the last save handed them over. */
    private var form: Map<String, Any?> = emptyMap()

    fun addresses(): LiveData<DataHolder<List<AddressGet>>> = addressesLiveData

    fun fetchAddresses() = load(errorHandler, addressList) { api.addresses() }

    fun selectAddress(address: AddressGet) {
        state.selectedAddressId = address.id
    }

    /** The form's data: the countries, and in edit mode the addresses to find the picked one in. */
    fun loadInitialData() {
        load(errorHandler, countriesLiveData) { api.countries() }
        if (state.selectedAddressId != null) fetchAddresses()
    }

    /** The form was filled from the list; the list stays for a form view that comes back (from a search over it), which is filled again, the places picked there kept. */
    fun clearAddresses() {}

    fun setCountries(countries: List<AddressCountry>?) {
        state.countries = countries
    }

    fun setSelectedCountryId(id: String?) {
        state.countryId = id
    }

    fun setSelectedDistrict(district: String?) {
        state.district.value = district
    }

    fun setFirstName(value: String?) { state.firstName = value }
    fun setLastName(value: String?) { state.lastName = value }
    fun setPhone(value: String?) { state.phone = value }
    fun setStreetOne(value: String?) { state.streetOne = value }
    fun setStreetSecond(value: String?) { state.streetSecond = value }

    /** Hands over the form's values for the add or update that follows. */
    fun submitAddress(
        streetOne: String?, streetSecond: String?, city: String?, countryId: String?, firstName: String?, lastName: String?,
        district: String?, phone: String?, regionId: String, isPrimarySwitchChecked: Boolean,
    ) {
        form = mapOf(
            "street" to listOfNotNull(streetOne, streetSecond?.takeIf { it.isNotBlank() }), "city" to city, "country_id" to countryId,
            "firstname" to firstName, "lastname" to lastName, "postcode" to district, "telephone" to phone, "region_id" to regionId,
            "primary" to isPrimarySwitchChecked,
        )
    }

    fun addAddress() = load(errorHandler, addedLiveData) { api.addAddress(form).isSucceed == true }

    fun updateAddress() = load(errorHandler, updatedLiveData) { api.updateAddress(form + ("id" to state.selectedAddressId)).isSucceed == true }

    fun deleteAddress() = load(errorHandler, deletedLiveData) { api.deleteAddress(mapOf("id" to state.selectedAddressId)).isSucceed == true }

    // ---- the city, district and country searches ----

    fun initLocationType(type: String?) {
        state.locationType = type
    }

    fun loadCities() = load(errorHandler, cityData) { api.cities() }

    fun loadCountries() = load(errorHandler, countryData) { api.countries() }

    fun updateCities(cities: List<AddressCity>?) {
        state.cities = cities
    }

    /** A city picked by its code among those the search shows: the form shows its name, and its districts are searched next. */
    fun selectCity(cityCode: String) {
        state.cityCode.value = cityCode
        state.city.value = cities?.firstOrNull { it.cityCode == cityCode }?.name ?: cityCode
        state.district.value = null
    }

    fun selectDistrict(district: String) {
        state.district.value = district
    }

    fun setDistrictsEmpty(empty: Boolean) {
        state.districtHidden = empty
    }

    fun selectCountryName(name: String) {
        state.country.value = name
    }

    fun selectCountryId(id: String?) {
        state.countryId = id
    }

    /** The form's view is gone (a search opened over it, or the form left): the cities the last search loaded go; what was typed and picked stays for the form. */
    fun reset() {
        state.cities = null
    }

    /** The form is gone: the next one starts empty, with no address picked. */
    fun onStart() {
        state.selectedAddressId = null
        state.city.value = null
        state.cityCode.value = null
        state.district.value = null
        state.country.value = null
        state.districtHidden = null
        state.firstName = null
        state.lastName = null
        state.phone = null
        state.streetOne = null
        state.streetSecond = null
    }
}

/** What the address book's screens share while it is open. */
class AddressBookState {
    var selectedAddressId: Int? = null
    var countryId: String? = null
    var districtHidden: Boolean? = null
    var countries: List<AddressCountry>? = null
    var cities: List<AddressCity>? = null
    var locationType: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var streetOne: String? = null
    var streetSecond: String? = null
    val city = MutableLiveData<String?>()
    val cityCode = MutableLiveData<String?>()
    val district = MutableLiveData<String?>()
    val country = MutableLiveData<String?>()
}
