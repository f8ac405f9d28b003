package login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.LoginSource
import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.data.api.SignUpApi
import com.ralralor.core.domain.model.checkmail.CheckMailResponse
import com.ralralor.core.data.model.request.CheckEmailRequest
import com.ralralor.core.data.model.request.CheckUserNameRequest
import com.ralralor.core.data.model.request.LoginRequest
import com.ralralor.core.data.model.request.SocialLoginRequest
import com.ralralor.core.data.model.request.Token
import com.ralralor.core.domain.model.iAm.CheckMailAndUserNameResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Handshake
import com.ralralor.core.model.Session
import com.ralralor.mec.SessionStore
import errors.ErrorHandler
import errors.load
import kotlinx.coroutines.launch

/** Logs in with a username or e-mail and password, or with a sign-in service's token; checks that a name is known. */
class LoginViewModel(private val api: CoreApi, private val errorHandler: ErrorHandler, private val signUpApi: SignUpApi) : ViewModel() {

    private val handshake = MutableLiveData<DataHolder<Handshake?>>()
    private val socialHandshake = MutableLiveData<DataHolder<Handshake?>>()
    private val emailCheck = MutableLiveData<DataHolder<CheckMailAndUserNameResponse?>>()
    private val usernameCheck = MutableLiveData<DataHolder<Boolean?>>()
    private var provider: LoginSource.Provider? = null

    fun handshakeData(): LiveData<DataHolder<Handshake?>> = handshake
    fun socialHandshakeData(): LiveData<DataHolder<Handshake?>> = socialHandshake
    fun emailCheckData(): LiveData<DataHolder<CheckMailAndUserNameResponse?>> = emailCheck
    fun usernameCheckData(): LiveData<DataHolder<Boolean?>> = usernameCheck
    fun currentProvider() = provider

    private fun <T> load(target: MutableLiveData<DataHolder<T>>, call: suspend () -> T) = load(errorHandler, target, call)

    /** The session becomes the user's: tokens, user and account id (as the splash takes it) held and kept on the device. */
    private suspend fun hold(response: Handshake) {
        Session.holdToken(response.token)
        Session.holdRefreshToken(response.refreshToken)
        Session.holdUser(response.user)
        Session.holdUserData(response.user?.userData)
        Session.holdIamAccountId(api.authenticatedData().account?.id)
        SessionStore.save()
    }

    fun login(user: String, password: String) = load(handshake) { api.login(LoginRequest(user, password)).also { hold(it) } }

    /** Called from the thread that fetched the sign-in service's token: the load starts on the main thread. */
    fun loginWithSocial(accessToken: String, source: LoginSource.Provider) {
        provider = source
        viewModelScope.launch { load(socialHandshake) { api.socialLogin(SocialLoginRequest(source.name, Token(accessToken))).also { hold(it) } } }
    }

    fun checkEmail(email: String?) = load(emailCheck) { api.checkEmail(CheckEmailRequest(email)) }

    fun checkUsername(username: String?) = load(usernameCheck) { api.checkUsername(CheckUserNameRequest(username)).username }

    /** Other names sign-up uses for the social login above. */
    fun socialLogin(accessToken: String, source: LoginSource.Provider) = loginWithSocial(accessToken, source)

    fun loginProvider() = provider

    fun handshakeResult(): LiveData<DataHolder<Handshake?>> = socialHandshake

    private val mailCheck = MutableLiveData<DataHolder<CheckMailResponse>>()

    fun checkMailResult(): LiveData<DataHolder<CheckMailResponse>> = mailCheck

    /** Whether mail can reach [email]. */
    fun checkMail(email: String) = load(mailCheck) { signUpApi.validateEmail(email) }
}
