/*
 * Sends a password change to the backend and reports its progress through passwordChangeState:
 * first Loading, then either Success with the backend's response or Fail with the error handler's
 * result.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.PasswordApi
import com.ralralor.core.data.model.request.ChangePasswordRequest
import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import kotlinx.coroutines.launch

/** A signed-in user's password changed, given the current one. */
class ChangePasswordViewModel(private val passwordApi: PasswordApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val passwordChangeState = MutableLiveData<DataHolder<DefaultSuccessResponse?>>()

    fun changePassword(currentPassword: String, newPassword: String, confirmNewPassword: String) {
        // Set before the coroutine starts, so observers see Loading at once; like any LiveData
        // value assignment, this must run on the main thread.
        passwordChangeState.value = DataHolder.Loading()
        viewModelScope.launch {
            passwordChangeState.value = try {
                DataHolder.Success(passwordApi.changePassword(ChangePasswordRequest(currentPassword, newPassword, confirmNewPassword)))
            } catch (e: Exception) {
                // Any exception thrown by the request ends here, so a failed request replaces
                // Loading with Fail.
                DataHolder.Fail(errorHandler.handle(e))
            }
        }
    }
}
