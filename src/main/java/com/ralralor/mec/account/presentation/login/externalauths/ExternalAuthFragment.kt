package com.ralralor.mec.account.presentation.login.externalauths

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import com.ralralor.core.domain.model.iAm.AuthenticationResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Handshake
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.showMessage
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.queryParams
import com.ralralor.core.presentation.navigation.feature.ExternalAuthCredentialProvider
import xk.FragmentExternalAuthsBinding as ExternalAuthBinding
import errors.ApiErrorResult
import errors.ApiErrorResult.ApiError
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringIds
import com.ralralor.mec.di.apiBaseUrl
import tracking.LoginEvent as EventName
import tracking.OtpAddressType
import tracking.SocialProvider as SocialLogin
import ui.isHttpUrl
import viewmodel.ExternalAuthViewModel
import java.net.URL

class ExternalAuthFragment : DataBindingFragment<ExternalAuthBinding>(LayoutIds.fragment_external_auths) {

    private val viewModel: ExternalAuthViewModel by viewModel()

    // Title is chosen from the provider, which onCreate sets back from the arguments
    private val layoutId: Int @JvmName("providerTitleRes") get() = if (currentProvider == AuthProvider.TWITTER) {
        StringIds.external_auth_twitter_title
    } else {
        StringIds.external_auth_steam_title
    }

    /**
     * The title follows currentProvider. A null provider gets the Steam title.
     */
    override val contentTitleRes: Int
        get() = layoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment restored after the process was recreated finds the companion empty again.
        arguments?.let {
            guestMode = it.getBoolean("is_guest")
            autoLogin = it.getBoolean("auto_login")
            currentProvider = it.getString("provider")?.let(AuthProvider::valueOf)
        }
    }

    override fun onBindingReady(binding: ExternalAuthBinding, savedInstanceState: Bundle?) {
        // Either request the login URL from the ViewModel or load the provider page directly
        if (autoLogin) {
            viewModel.loginAutomatically()
        } else {
            loadLoginPage()
        }

        // Back navigates inside the WebView first, then closes the screen
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    } else {
                        navigator.closeScreen()
                    }
                }
            }
        )
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Observe authentication result
        observeAuthResult()

        // Observe login URL for auto-login mode
        observeLoginUrl()
    }

    /**
     * Observes the login URL requested in auto-login mode.
     * Loads the URL in the WebView when it's available.
     */
    private fun observeLoginUrl() {
        // Only Success loads the WebView. A null URL from it leaves the page blank.
        viewModel.loginUrl().observe(viewLifecycleOwner) { dataHolder ->
            // Manage loading indicator
            binding.progressBar.setLoadingVisibility(dataHolder is DataHolder.Loading)
            when (dataHolder) {
                is DataHolder.Loading -> {
                    // Loading state - already showing loading indicator
                }

                is DataHolder.Fail -> {
                    onError(dataHolder.e)
                }

                is DataHolder.Success -> {
                    loadLoginUrl(dataHolder.data)
                }
            }
        }
    }

    private fun loadLoginUrl(url: String?) {
        setupWebView(url)
    }

    /**
     * Observes the authentication result from the ViewModel.
     * Shows loading indicator during authentication.
     */
    private fun observeAuthResult() {
        viewModel.authResult().observe(viewLifecycleOwner) { dataHolder ->
            // Manage loading indicator
            binding.progressBar.setLoadingVisibility(dataHolder is DataHolder.Loading)
            when (dataHolder) {
                is DataHolder.Loading -> {
                    // Loading state - already showing loading indicator
                }

                is DataHolder.Success -> {
                    // Handle successful login and track it
                    trackLoginSuccess(
                        data = dataHolder.data
                    )
                }

                is DataHolder.Fail -> {
                    // Handle login error
                    onError(dataHolder.e)
                    // A noEmail error (any case) and the exact "email is required" message both
                    // clear web data and open credential entry instead of closing. The isSteam
                    // flag is true for every provider except Twitter, including null.
                    val handle = dataHolder.e
                    // Special handling for noEmail error
                    if (handle is ApiError && handle.type.equals("noEmail", ignoreCase = true)) {
                        // Clear web data
                        clearWebData()

                        // Get the appropriate credential fragment using the provider
                        val fragment = ExternalAuthCredentialProvider.instance.createFragment(
                            if (currentProvider != AuthProvider.TWITTER) 1 else 0, // isSteam
                            guestMode
                        )

                        // Navigate to the fragment
                        fragment?.let {
                            navigator.navigate(it, android.R.id.content, null)
                        }
                    } else if (handle is ApiError && handle.message == "\"email\" is required. Enter and try again.") {
                        // Special handling for email required error
                        // Clear web data
                        clearWebData()

                        // Get the appropriate credential fragment using the provider
                        val fragment = ExternalAuthCredentialProvider.instance.createFragment(
                            if (currentProvider != AuthProvider.TWITTER) 1 else 0, // isSteam
                            guestMode
                        )

                        // Navigate to the fragment
                        fragment?.let {
                            navigator.navigate(it, android.R.id.content, null)
                        }
                    } else {
                        // Error 605 carries extra data that is handed to the navigator
                        val apiError = handle.asApiError()
                        // After the 605 dialog and closeScreen, handleLoginError still runs below.
                        // It shows the message and calls closeScreen again.
                        if (apiError?.errorCodeDetail == "605") {
                            val phoneData = apiError?.extraData
                            if (phoneData != null) {
                                navigator.showDialog(phoneData)
                                navigator.closeScreen()
                            }
                        }

                        // Dynamic error message based on provider
                        if (currentProvider == AuthProvider.TWITTER) {
                            handleLoginError(
                                handle,
                                SocialLogin.twitter,
                                "Social login twitter"
                            )
                        } else {
                            handleLoginError(
                                handle,
                                SocialLogin.steam,
                                "Social login steam"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a successful authentication and tracks it.
     * In auto-login mode only a linked Steam identity is tracked.
     */
    private fun trackLoginSuccess(
        data: Pair<Handshake?, AuthenticationResponse?>?
    ) {
        // Auto-login never calls onLoginSuccess here. It only records a Steam event when the
        // account has a Steam identity with a non-empty id.
        if (autoLogin) {
            val identity = data?.second?.account?.identities?.firstOrNull { identity ->
                identity.provider.equals("steam", true) &&
                    !identity.id.isNullOrEmpty()
            }
            if (identity != null) {
                trackSteamLogin()
            }
        } else {
            if (currentProvider == AuthProvider.TWITTER) {
                trackLoginSuccess(SocialLogin.twitter)
            } else {
                trackLoginSuccess(SocialLogin.steam)
            }
            onLoginSuccess(data?.first)
        }
        // LoginComplete is sent in both modes and for any success data, including null.
        AnalyticsEvents.Events.LoginComplete().track(
            EventName.LOGGING_IN_SOCIAL_COMPLETE.value,
            Session.provideUserId(),
            Session.provideUserData()?.getUsername()
        ).send()
    }

    /**
     * Handles login errors, showing appropriate toast messages and tracking failed events.
     */
    private fun handleLoginError(
        data: ApiErrorResult,
        loginType: SocialLogin,
        trackingErrorMessage: String
    ) {
        // With no API error message, an empty string is shown.
        requireContext().showMessage(data.asApiError()?.message ?: "")

        // Failed logins are only tracked for the guest bottom-sheet flow
        if (guestMode) {
            trackLoginError(loginType, data, trackingErrorMessage)
        }

        navigator.closeScreen()
    }

    /**
     * Reads the code and session state from the redirect URL and submits them.
     */
    private fun exchangeAuthCode(url: String) {
        // A missing code or session_state becomes an empty string and is still submitted. For
        // example, ".../social_login/complete?code=abc&session_state=xyz" submits ("abc", "xyz").
        val params = URL(url).queryParams()
        val authCode = params["code"]?.toString().orEmpty()
        val sessionState = params["session_state"]?.toString().orEmpty()
        viewModel.submitAuthCode(authCode, sessionState)
    }

    /**
     * Handles successful login notification.
     * Clears web data, shows success message, broadcasts the login status and navigates to home screen.
     */
    private fun onLoginSuccess(data: Handshake?) {
        // Clear web cache and cookies
        clearWebData()

        requireContext().showMessage(getString(StringIds.account_success_message_login))

        // Send broadcast
        requireActivity().sendBroadcast(Intent("com.ralralor.core.presentation.BROADCAST_LOGGED_IN"))
        // The broadcast is sent before the task's activities are finished. openHome runs after
        // finishAffinity and clears the stack itself.
        requireActivity().finishAffinity()
        // Navigate to home screen
        navigator.openHome(isGuestSheet = data?.isFirstLogin ?: false, clearStack = true)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(url: String?) {

        with(binding.webView) {
            settings.javaScriptEnabled = true
            isFocusable = true
            isFocusableInTouchMode = true
            // LOAD_NO_CACHE fetches provider pages from the network each time, so stale login
            // pages are not reused.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            // A null or blank URL still applies the settings and installs the client, but leaves
            // the WebView empty.
            if (!url.isNullOrBlank()) {
                loadUrl(url)
            }

            webViewClient = object : WebViewClient() {
                // Every navigation returns true, so the WebView never loads a URL by itself. Each
                // one is either intercepted here or reloaded explicitly below.
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    // Check if this is the social login complete page
                    if (url?.isHttpUrl() == true) {
                        val urlObj = URL(url)
                        val path = urlObj.path
                        // A completion redirect is consumed and never shown. Its query parameters
                        // are exchanged instead.
                        if (path?.contains("social_login/complete") == true) {
                            exchangeAuthCode(url)
                            return true
                        }
                    }
                    // Keep loading inside the WebView; Twitter URLs are rewritten first
                    if (currentProvider == AuthProvider.STEAM) {
                        loadUrlDirect(url, view)
                    } else if (currentProvider == AuthProvider.TWITTER) {
                        loadTwitterUrl(url, view)
                    }
                    return true
                }
            }
        }
    }

    private fun loadTwitterUrl(url: String?, view: WebView?) {
        // Continue loading the URL
        val loginUrl = url ?: return
        val modifiedUrl = loginUrl.replace("api.twitter.com", "twitter.com")
        view?.loadUrl(modifiedUrl)
    }

    private fun loadUrlDirect(url: String?, view: WebView?) {
        val loginUrl = url ?: return
        view?.loadUrl(loginUrl)
    }

    private fun loadSteamLogin() {
        setupWebView(apiBaseUrl(requireContext()) + "iam/social_login?provider=steam")
    }

    private fun loadTwitterLogin() {
        setupWebView(apiBaseUrl(requireContext()) + "iam/social_login?provider=twitter")
    }

    private fun loadLoginPage() {
        if (currentProvider == AuthProvider.TWITTER) {
            loadTwitterLogin()
        } else {
            // Default to Steam login
            loadSteamLogin()
        }
    }

    private fun trackLoginError(loginType: SocialLogin?, data: ApiErrorResult, message: String) {
        AnalyticsEvents.Events.LoginError().track(
            loginType,
            OtpAddressType.guest_bottom_sheet.name,
            data.asApiError()?.message ?: "$message - message from client",
            data.asApiError()?.errorCode?.toString() ?: DEFAULT_ERROR_CODE
        ).send()
    }

    /**
     * Clears web cache and cookies to start fresh.
     */
    private fun clearWebData() {
        binding.webView.apply {
            clearCache(true) // true to clear the cache including disk files
            clearHistory()
        }

        // Clear cookies
        CookieManager.getInstance().removeAllCookies {}
    }

    /**
     * Tracks login success events based on the mode (registration vs guest).
     */
    private fun trackLoginSuccess(loginType: SocialLogin) {
        // Guest mode records a guest-sheet event. Otherwise the success counts as a registration.
        if (guestMode) {
            trackGuestSheet(loginType)
        } else {
            trackRegisterEvent(loginType)
        }
    }

    /**
     * Tracks guest bottom-sheet login events.
     */
    private fun trackGuestSheet(loginType: SocialLogin) {
        AnalyticsEvents.Events.GuestSheet().track(loginType, OtpAddressType.guest_bottom_sheet.name).send()
    }

    /**
     * Tracks registration completion events.
     */
    private fun trackRegisterEvent(loginType: SocialLogin) {
        AnalyticsEvents.Events.Register().track(
            loginType.name,
            OtpAddressType.register.name,
            Session.provideUser()?.userData?.mobileInCleverTapFormat()
        ).send()
    }

    /**
     * Tracks steam login event.
     */
    private fun trackSteamLogin() {
        AnalyticsEvents.Events.SteamLogin().track("steam").send()
    }

    companion object {

        // Flag to determine if auto login should be performed
        private var autoLogin = false

        // Flag to determine if guest mode is enabled
        private var guestMode = false

        // Current provider
        private var currentProvider: AuthProvider? = null

        private const val DEFAULT_ERROR_CODE = "0"

        private const val AUTH_TWITTER = "TWITTER"

        /**
         * These values are written to the companion object and to the fragment's arguments, from
         * which onCreate writes them back.
         */
        fun newInstance(type: String?, isGuest: Boolean, autoLogin: Boolean): ExternalAuthFragment {
            guestMode = isGuest
            this.autoLogin = autoLogin
            // The match is exact and case-sensitive. Null, "twitter" or any other value selects
            // Steam.
            val isTwitter = type == AUTH_TWITTER
            currentProvider = if (isTwitter) {
                AuthProvider.TWITTER
            } else {
                AuthProvider.STEAM
            }
            return ExternalAuthFragment().apply {
                arguments = bundleOf("provider" to currentProvider?.name, "is_guest" to isGuest, "auto_login" to autoLogin)
            }
        }
    }

    enum class AuthProvider {
        TWITTER,
        STEAM
    }
}
