package io

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.data.model.request.HandshakeRequest
import com.ralralor.core.data.model.request.LogoutRequest
import com.ralralor.core.domain.model.account.ClientUpdateStatusResponse
import com.ralralor.core.domain.model.account.ReportTypesResponse
import com.ralralor.core.domain.model.cms.RemoteConfigResponse
import com.ralralor.core.domain.model.iAm.AuthenticationResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Handshake
import com.ralralor.core.model.ReportReason
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.mec.SessionStore
import errors.ApiErrorResult
import errors.ErrorHandler
import kotlinx.coroutines.launch
import logout.LogoutHelper
import navigation.DeepLinkAction
import java.io.File

/** The start: the handshake in the user's language, the session's tokens, and what the app loads first. */
class SplashViewModel(
    private val api: CoreApi,
    private val errorHandler: ErrorHandler,
    private val versionCode: Int,
    private val cacheDir: File
) : ViewModel() {

    val handshake = MutableLiveData<DataHolder<Handshake?>>()
    val reportTypes = MutableLiveData<DataHolder<ReportTypesResponse?>>()
    val clientUpdateStatus = MutableLiveData<DataHolder<ClientUpdateStatusResponse?>>()
    /** Whether the backend ended the session of a logout. */
    val boolean = MutableLiveData<DataHolder<Boolean>>()
    val deepLink = MutableLiveData<DataHolder<Uri>>()
    val remoteConfig = MutableLiveData<DataHolder<RemoteConfigResponse?>>()
    val authentication = MutableLiveData<DataHolder<AuthenticationResponse?>>()

    private var pendingAction: DeepLinkAction? = null
    private var handshakeLang: String? = null
    private var loadingFinished = false
    private var introComplete = false
    private var navigationInProgress = false
    private var errorHandled = false
    var reportReasons: List<ReportReason> = emptyList()
        private set

    private fun <T> load(
        target: MutableLiveData<DataHolder<T>>,
        call: suspend () -> T,
        onFail: (ApiErrorResult) -> Unit = {},
        onSuccess: (T) -> Unit = {}
    ) {
        target.value = DataHolder.Loading()
        viewModelScope.launch {
            target.value = try {
                call().also(onSuccess).let { DataHolder.Success(it) }
            } catch (e: Exception) {
                DataHolder.Fail(errorHandler.handle(e).also(onFail))
            }
        }
    }

    /** Shakes hands again when the language differs from the last handshake's, else does nothing. */
    fun checkLanguage(lang: String) {
        if (lang == handshakeLang) return
        handshakeLang = lang
        load(handshake, { api.handshake(HandshakeRequest(SupportedLanguage[lang].store)) }, { if (handshakeLang == lang) handshakeLang = null }) {
            Session.holdToken(it?.token)
            Session.holdUser(it?.user)
            Session.holdUserData(it?.user?.userData)
            Session.holdFlags(it?.featureFlags)
            SessionStore.save()
        }
    }

    fun onHandshakeSuccess() {
        load(reportTypes, { api.reportTypes() })
        load(clientUpdateStatus, { api.clientUpdateStatus(versionCode) })
    }

    fun loadRemoteConfig() = load(remoteConfig, { api.remoteConfig() }) { config ->
        config?.checkoutKeys?.sa?.keys?.firstOrNull { it.isActive == true }?.publicKey?.let(Session::holdCheckoutApiKey)
    }

    fun loadAuthenticatedData() = load(authentication, { api.authenticatedData() }) {
        Session.holdIamAccountId(it?.account?.id)
        SessionStore.save()
    }

    /** Trades the refresh token for a new access token; a refused one ends the session. */
    fun refreshSession(refreshToken: String?) {
        val endSession = { e: ApiErrorResult -> if (e is ApiErrorResult.Unauthorized) LogoutHelper.clearSession(401) }
        if (refreshToken == null) {
            authentication.value = DataHolder.Fail(ApiErrorResult.Unauthorized().also(endSession))
            return
        }
        load(authentication, { api.refreshSession(LogoutRequest(refreshToken)) }, endSession) {
            Session.holdToken(it?.token?.accessToken)
            Session.holdRefreshToken(it?.token?.refreshToken)
            SessionStore.save()
        }
    }

    /** Ends the session of [refreshToken] on the backend (a logout). */
    fun refreshToken(refreshToken: String?) =
        load(boolean, { refreshToken != null && api.logout(LogoutRequest(refreshToken)).isSucceed == true })

    fun clearSession() = LogoutHelper.clearSession(605)

    /** Drops what was cached from the backend, so the next screens load it anew. */
    fun clearContentCaches() {
        cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    fun setReportReasons(reasons: List<ReportReason>) {
        reportReasons = reasons
    }

    fun finishLoading() {
        loadingFinished = true
    }

    /** The first data is in and the update check let the start go on, so the intro may end. */
    fun isReadyToProceed() = loadingFinished && introComplete

    fun setErrorHandled(handled: Boolean) {
        errorHandled = handled
    }

    fun setPendingAction(action: DeepLinkAction?) {
        pendingAction = action
    }

    fun getPendingAction() = pendingAction

    fun setIntroComplete(complete: Boolean) {
        introComplete = complete
    }

    /** True from the second call on: the first caller navigates, later ones do not. */
    fun isNavigationInProgress() = navigationInProgress.also { navigationInProgress = true }
}
