/*
 * Sends the new mobile number to the security API. When the call returns the updated profile, that
 * profile's mobile is copied into the session's user data. load posts the outcome to
 * mobileNumberResult.
 */
package mobilenumber

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.SecurityApi
import com.ralralor.core.data.model.request.ChangeMobileNumberRequest
import com.ralralor.core.domain.model.aup.AdvancedUserProfileResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import errors.ErrorHandler
import errors.load

/** The signed-in user's new mobile number, saved on the account and in the session. */
class ChangeMobileNumberViewModel(private val api: SecurityApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val mobileNumberResult = MutableLiveData<DataHolder<AdvancedUserProfileResponse>>()

    fun changeMobileNumber(mobile: String) = load(errorHandler, mobileNumberResult) {
        // The session is written only after the API call returns, and it takes the number the
        // server sent back, not the argument; if the call throws, the session stays unchanged.
        api.changeMobileNumber(ChangeMobileNumberRequest(mobile)).also { profile ->
            Session.updateUserData { it.customAttributes?.mobile = profile.mobile }
        }
    }
}
