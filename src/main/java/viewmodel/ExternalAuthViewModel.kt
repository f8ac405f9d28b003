package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.data.api.SignUpApi
import com.ralralor.core.data.api.SocialCodeRequest
import com.ralralor.core.data.api.AccountEmailRequest
import com.ralralor.core.data.model.request.CheckEmailRequest
import com.ralralor.core.data.model.request.HandshakeRequest
import com.ralralor.core.data.model.request.LogoutRequest
import com.ralralor.core.domain.model.iAm.AuthenticationResponse
import com.ralralor.core.domain.model.iAm.CheckMailAndUserNameResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Handshake
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.mec.SessionStore
import errors.ErrorHandler
import errors.load

/**
 * A login on a provider's web page (Twitter, Steam) and its last step, an e-mail for an account that came without
 * one: the session is refreshed, the e-mail saved on the account, the session refreshed again for it, then the
 * handshake in the user's language.
 */
class ExternalAuthViewModel(private val api: CoreApi, private val signUpApi: SignUpApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val emailCheckResult = MutableLiveData<DataHolder<CheckMailAndUserNameResponse>>()
    val tokenRefreshResult = MutableLiveData<DataHolder<AuthenticationResponse>>()
    val authenticationResult = MutableLiveData<DataHolder<AuthenticationResponse>>()
    val handshakeResult = MutableLiveData<DataHolder<Handshake>>()
    private val url = MutableLiveData<DataHolder<String?>>()
    private val auth = MutableLiveData<DataHolder<Pair<Handshake?, AuthenticationResponse?>>>()
    private var accountId: String? = null
    private var email: String? = null

    fun loginUrl(): LiveData<DataHolder<String?>> = url
    fun authResult(): LiveData<DataHolder<Pair<Handshake?, AuthenticationResponse?>>> = auth

    private fun <T> load(target: MutableLiveData<DataHolder<T>>, call: suspend () -> T) = load(errorHandler, target, call)

    private fun hold(response: AuthenticationResponse) {
        Session.holdToken(response.token?.accessToken)
        Session.holdRefreshToken(response.token?.refreshToken)
        SessionStore.save()
    }

    private suspend fun handshake(lang: String) = api.handshake(HandshakeRequest(SupportedLanguage[lang].store)).also {
        Session.holdToken(it.token)
        Session.holdUser(it.user)
        Session.holdUserData(it.user?.userData)
        SessionStore.save()
    }

    fun checkEmail(email: String?) = load(emailCheckResult) { api.checkEmail(CheckEmailRequest(email)) }

    /** Starts the last step for [accountId] with [email]: a fresh session first. */
    fun login(accountId: String, email: String?) {
        this.accountId = accountId
        this.email = email
        load(tokenRefreshResult) { api.refreshSession(LogoutRequest(Session.provideRefreshToken().orEmpty())).also(::hold) }
    }

    /** Saves the e-mail on the account; the session of [refreshToken] is renewed with it. */
    fun updateEmail(refreshToken: String?) = load(authenticationResult) {
        signUpApi.saveEmail(AccountEmailRequest(accountId.orEmpty(), email.orEmpty(), refreshToken)).also(::hold)
    }

    /** The handshake in [lang], which the account's e-mail now lets through. */
    fun updateLanguage(lang: String) = load(handshakeResult) { handshake(lang) }

    /** The provider's page, from the backend, for a login without the user's typing (Steam connect). */
    fun loginAutomatically() = load(url) { signUpApi.socialLoginUrl("steam").url }

    /** The code the provider's page handed back, for a session. */
    fun submitAuthCode(code: String, sessionState: String) = load(auth) {
        val response = signUpApi.submitSocialCode(SocialCodeRequest(code, sessionState)).also(::hold)
        handshake(Session.lang) to response
    }
}
