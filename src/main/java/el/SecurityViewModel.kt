/*
 * Holds the state of the profile fetch. refreshProfile posts Loading, then Success or Fail through
 * load, and screens observe that state through profileData.
 */
package el

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.SecurityApi
import com.ralralor.core.domain.model.aup.AdvancedUserProfileResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** The signed-in user's login details for the security hub. */
class SecurityViewModel(private val api: SecurityApi, private val errorHandler: ErrorHandler) : ViewModel() {

    /**
     * Stays empty until refreshProfile is first called.
     */
    private val profile = MutableLiveData<DataHolder<AdvancedUserProfileResponse?>>()

    fun profileData(): LiveData<DataHolder<AdvancedUserProfileResponse?>> = profile

    /**
     * Each call starts a new fetch and does not cancel one still running.
     */
    fun refreshProfile() = load(errorHandler, profile) { api.profile() }
}
