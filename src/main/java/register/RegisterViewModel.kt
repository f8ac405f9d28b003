package register

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.data.api.SignUpApi
import com.ralralor.core.data.api.UploadFileRequest
import com.ralralor.core.data.model.request.CheckEmailRequest
import com.ralralor.core.data.model.request.LoginRequest
import com.ralralor.core.data.model.request.SignUpRequest
import com.ralralor.core.domain.model.iAm.AuthenticationResponse
import com.ralralor.core.domain.model.iAm.CheckMailAndUserNameResponse
import com.ralralor.core.domain.model.iAm.UploadFileResponseItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Handshake
import com.ralralor.core.model.Session
import com.ralralor.mec.SessionStore
import errors.ErrorHandler
import errors.load
import upload.base64Of

/**
 * Sign-up with e-mail and password: the e-mail is checked while typed, the account is created, then signed in
 * with the same credentials; after that the avatar is uploaded.
 */
class RegisterViewModel(private val api: CoreApi, private val signUpApi: SignUpApi, private val errorHandler: ErrorHandler) : ViewModel() {

    private val emailCheck = MutableLiveData<DataHolder<CheckMailAndUserNameResponse>>()
    private val authentication = MutableLiveData<DataHolder<AuthenticationResponse>>()
    private val signUp = MutableLiveData<DataHolder<Handshake>>()
    private val upload = MutableLiveData<DataHolder<UploadFileResponseItem>>()
    private var email: String? = null
    private var password: String? = null
    private var userId: Int? = null
    private var avatarUri: Uri? = null
    private var photoUploaded = false

    fun checkMailAndUserNameResult(): LiveData<DataHolder<CheckMailAndUserNameResponse>> = emailCheck
    fun authenticationResult(): LiveData<DataHolder<AuthenticationResponse>> = authentication
    fun signUpResult(): LiveData<DataHolder<Handshake>> = signUp
    fun getUploadFileResponse(): LiveData<DataHolder<UploadFileResponseItem>> = upload

    private fun <T> load(target: MutableLiveData<DataHolder<T>>, call: suspend () -> T) = load(errorHandler, target, call)

    /** Whether an account has this e-mail. */
    fun checkMailAndUserName(email: String?) = load(emailCheck) { api.checkEmail(CheckEmailRequest(email)) }

    /** The credentials [startRegistration] signs up with. */
    fun register(email: String?, password: String?) {
        this.email = email
        this.password = password
    }

    fun startRegistration() = load(authentication) {
        signUpApi.register(SignUpRequest(email.orEmpty(), password.orEmpty(), password.orEmpty()))
    }

    /** The account exists: signed in with its credentials, the session (its account id too) is the new user's. */
    fun onAuthenticated() = load(signUp) {
        api.login(LoginRequest(email.orEmpty(), password.orEmpty())).also {
            Session.holdToken(it.token)
            Session.holdRefreshToken(it.refreshToken)
            Session.holdUser(it.user)
            Session.holdUserData(it.user?.userData)
            Session.holdIamAccountId(api.authenticatedData().account?.id)
            SessionStore.save()
        }
    }

    fun setUserId(id: Int?) {
        userId = id
    }

    fun registrationMethod() = "email"

    fun getSignUpSource() = registrationMethod()

    /** Uploads the picture at [path] as a file of [type] ("profile": the avatar). */
    fun uploadFile(path: String, type: String) = load(upload) {
        signUpApi.uploadFile(UploadFileRequest(type, base64Of(path)))
    }

    fun getAvatarUri() = avatarUri

    fun setAvatarUri(uri: Uri?) {
        avatarUri = uri
    }

    fun isPhotoUploaded(): Boolean? = photoUploaded

    fun setPhotoUploaded(uploaded: Boolean) {
        photoUploaded = uploaded
    }
}
