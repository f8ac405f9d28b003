package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.data.api.PasswordApi
import com.ralralor.core.data.model.request.CheckEmailRequest
import com.ralralor.core.data.model.request.ForgotPasswordRequest
import com.ralralor.core.data.model.request.ResetPasswordRequest
import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.iAm.CheckMailAndUserNameResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import kotlinx.coroutines.launch

/** A forgotten password: whether the e-mail has an account, the reset code sent (again), the new password set. */
class AccountViewModel(private val api: CoreApi, private val passwordApi: PasswordApi, private val errorHandler: ErrorHandler) : ViewModel() {

    var email: String? = null
        private set

    private val checkEmailResponse = MutableLiveData<DataHolder<CheckMailAndUserNameResponse?>>()
    private val remindPasswordResponse = MutableLiveData<DataHolder<DefaultSuccessResponse?>>()
    val sendVerificationResult = MutableLiveData<DataHolder<DefaultSuccessResponse?>>()
    val resetPasswordResult = MutableLiveData<DataHolder<DefaultSuccessResponse?>>()

    fun getCheckEmailResponse(): LiveData<DataHolder<CheckMailAndUserNameResponse?>> = checkEmailResponse
    fun getRemindPasswordResponse(): LiveData<DataHolder<DefaultSuccessResponse?>> = remindPasswordResponse

    private fun <T> load(target: MutableLiveData<DataHolder<T>>, call: suspend () -> T) = load(errorHandler, target, call)

    fun updateEmail(email: String?) {
        this.email = email
    }

    fun checkEmail() = load(checkEmailResponse) { api.checkEmail(CheckEmailRequest(email)) }

    fun sendResetLink(email: String) = load(remindPasswordResponse) { passwordApi.sendResetLink(ForgotPasswordRequest(email)) }

    fun resendCode(email: String?) = load(sendVerificationResult) { passwordApi.resendCode(ForgotPasswordRequest(email.orEmpty())) }

    fun resetPassword(token: String, password: String, confirmation: String) =
        load(resetPasswordResult) { passwordApi.resetPassword(ResetPasswordRequest(token, password, confirmation)) }
}
