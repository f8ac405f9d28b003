package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.SecurityApi
import com.ralralor.core.domain.model.aup.AdvancedUserProfileResponse
import com.ralralor.core.domain.model.aup.UpdateMyProfileDataBody
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** The edit profile form: the signed-in user's name, birthday and gender, loaded and saved. */
class ProfileViewModel(private val api: SecurityApi, private val errorHandler: ErrorHandler) : ViewModel() {
    val profile = MutableLiveData<DataHolder<AdvancedUserProfileResponse>>()
    val updateProfileResult = MutableLiveData<DataHolder<AdvancedUserProfileResponse>>()

    /** Set by a screen that changed the profile elsewhere, so the form loads it again on resume. */
    var shouldReload = false

    fun loadProfile() = load(errorHandler, profile) { api.profile() }

    /** An empty [aboutMe] or [birthday] leaves the saved one as it is. */
    fun updateProfile(aboutMe: String, firstName: String, lastName: String, birthday: String, gender: String?) =
        load(errorHandler, updateProfileResult) {
            api.updateProfile(UpdateMyProfileDataBody(aboutMe.ifEmpty { null }, birthday.ifEmpty { null }, firstName, gender, lastName))
        }
}
