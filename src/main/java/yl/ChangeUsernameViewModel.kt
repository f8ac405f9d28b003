/*
 * Backs a change-username screen with three LiveData streams, each filled by one method.
 * validateUsername sets the local rule check at once. checkUsername asks the core API whether the
 * name is taken. changeUsername sends the change to the security API. The last two run through
 * load with the shared error handler and the stream they report into. After a change returns, the
 * session takes any new tokens and the stored user data gets the new username.
 */
package yl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.data.api.SecurityApi
import com.ralralor.core.data.model.request.ChangeUsernameRequest
import com.ralralor.core.data.model.request.CheckUserNameRequest
import com.ralralor.core.domain.model.iAm.AuthenticationResponse
import com.ralralor.core.domain.model.iAm.CheckMailAndUserNameResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import errors.ErrorHandler
import errors.load
import validators.UserNameValidator

/** A new username: the rules checked, whether it is taken, then saved and the session moved to it. */
class ChangeUsernameViewModel(private val coreApi: CoreApi, private val securityApi: SecurityApi, private val errorHandler: ErrorHandler) : ViewModel() {

    private val validity = MutableLiveData<DataHolder<Boolean>>()
    private val check = MutableLiveData<DataHolder<CheckMailAndUserNameResponse>>()
    private val result = MutableLiveData<DataHolder<AuthenticationResponse>>()

    fun usernameValidity(): LiveData<DataHolder<Boolean>> = validity
    fun usernameCheck(): LiveData<DataHolder<CheckMailAndUserNameResponse>> = check
    fun changeUsernameResult(): LiveData<DataHolder<AuthenticationResponse>> = result

    fun validateUsername(username: String?) {
        // Runs the validator synchronously and always posts a Success. A name that breaks the
        // rules arrives as false inside it, not as an error state.
        validity.value = DataHolder.Success(UserNameValidator().validate(username))
    }

    /** Answers username = true when an account already has it. */
    fun checkUsername(username: String?) = load(errorHandler, check) { coreApi.checkUsername(CheckUserNameRequest(username)) }

    fun changeUsername(accountId: String, username: String) = load(errorHandler, result) {
        securityApi.changeUsername(ChangeUsernameRequest(accountId, username)).also { response ->
            response.token?.let {
                Session.holdToken(it.accessToken)
                Session.holdRefreshToken(it.refreshToken)
            }
            Session.updateUserData { it.customAttributes?.username = username }
        }
    }
}
