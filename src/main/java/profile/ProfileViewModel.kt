/*
 * Fetches a user's profile by id through load, which is given the error handler and the profile
 * LiveData that screens observe.
 */
package profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.domain.model.social.SocialUser
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import hn.SocialService

/** A user's social profile: name, picture, followers. */
class ProfileViewModel(private val api: SocialService, private val errorHandler: ErrorHandler) : ViewModel() {
    val profile = MutableLiveData<DataHolder<SocialUser>>()

    fun loadProfile(userId: String) = load(errorHandler, profile) { api.user(userId) }
}
