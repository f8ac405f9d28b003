/*
 * Holds the cities the shop delivers to for a screen. loadCities hands the api.cities() call, the
 * error handler and the cities LiveData to the shared load helper. Observers get only the
 * read-only view from getCitiesLiveData.
 */
package address

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** The cities the shop delivers to, from the backend. */
class AddressViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler) : ViewModel() {
    private val cities = MutableLiveData<DataHolder<List<AddressCity>?>>()

    fun loadCities() = load(errorHandler, cities) { api.cities() }

    fun getCitiesLiveData(): LiveData<DataHolder<List<AddressCity>?>> = cities
}
