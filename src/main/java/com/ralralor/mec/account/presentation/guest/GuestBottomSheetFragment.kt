/*
 * Shows a login bottom sheet that signs the user in with a username or e-mail and password, or
 * through a Facebook or Google token exchange, and otherwise hands off to Twitter, Steam, guest,
 * register or checkout screens. Clicks and field changes call LoginViewModel. Its four LiveData
 * streams are observed in onSheetBound, which drives loading UI, analytics, navigation and
 * dismissal. The deep-link action read from the arguments in onCreate picks the post-login
 * destination and the analytics title key. The email and idToken captured during social sign-in
 * are kept in fields so that a later "605" failure can route to account merge.
 */
package com.ralralor.mec.account.presentation.guest

import account.R
import navigation.DeepLinkAction.CheckoutAction
import navigation.DeepLinkAction as GuestAction
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import auth.LoginSource
import loading.LoadingCallback
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.ApiException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixvora.ixvora.IxvoRaApi
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.analytics.AnalyticsTracker.trackHandshake as setUser
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.hideKeyboard
import com.ralralor.core.presentation.extensions.isPlayServicesAvailable
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showMessage
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.updateLoadingState
import com.ralralor.core.presentation.navigation.feature.ExternalAuthCredentialProvider
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.form.FormValidation
import xk.FragmentBottomSheetGuestBinding as GuestBottomSheetBinding
import errors.ApiErrorResult
import com.ralralor.core.presentation.extensions.optStringOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.FormValidationListener
import login.LoginViewModel
import navigation.WeakNavigationController
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import settings.Preferences
import tracking.LoginEvent
import tracking.OtpAddressType
import tracking.SocialProvider
import filters.EmailFilter
import java.lang.ref.WeakReference

class GuestBottomSheetFragment : DataBindingSheetFragment<GuestBottomSheetBinding>(R.layout.fragment_bottom_sheet_guest),
    LoadingCallback {

    /**
     * Deep-link action from the "action" argument. When null, a successful login goes home. A
     * CheckoutAction changes the copy, the titleKey and the continue-as-guest button, and becomes
     * the post-login destination.
     */
    private var action: GuestAction? = null

    private val loginViewModel: LoginViewModel by viewModel()

    private lateinit var form: FormValidation
    private var analyticsId: Int? = null

    /**
     * Read only in onCreate. When true, onViewCreated hides the title and the exit button.
     */
    private var isInOnboarding: Boolean = false

    /**
     * Set from the Google account before the token exchange, so the social failure handler can
     * pass it to account merge when the error detail is "605".
     */
    private var idToken: String? = null

    /**
     * Created in registerFacebookCallback, which runs from onViewCreated. onActivityResult
     * forwards every request code other than 47 to it, so it must exist before any such result is
     * delivered.
     */
    lateinit var facebookCallBackManager: CallbackManager

    /**
     * Filled asynchronously by the Facebook Graph "me" request in handleFacebookProfile. It can
     * still be null when the social exchange result arrives, because the exchange starts before
     * that request.
     */
    private var email: String? = null
    private var profilePicture: Uri? = null

    /**
     * Maps the view model's current provider to the analytics enum. Any value other than facebook,
     * null included, reports google.
     */
    private val socialProvider
        get() = if (loginViewModel.currentProvider() == LoginSource.Provider.facebook) {
            SocialProvider.facebook
        } else {
            SocialProvider.google
        }

    /**
     * Koin-injected named string passed to requestIdToken, so the returned Google account carries
     * an ID token issued for this client.
     */
    private val googleClientId by inject<String>(named("google_client_id"))
    private val ixvoRaApi: IxvoRaApi by inject()

    /**
     * Both the chooser result (onActivityResult) and a cached account (startGoogleSignIn) come
     * through here. The token is stored first so it is available if the exchange later fails with
     * "605".
     */
    private fun handleGoogleAccount(account: GoogleSignInAccount) {
        idToken = account.idToken
        signInAfterGettingAccount(account)
    }

    /**
     * Evaluated on first read, which happens in the observers after onCreate has set action.
     * Because of lazy, it keeps that first value for the fragment's lifetime.
     */
    private val titleKey by lazy {
        if (action is CheckoutAction)
            OtpAddressType.checkout_login.name
        else
            OtpAddressType.guest_bottom_sheet.name
    }

    /**
     * Hides the keyboard, logs a login attempt, then builds sign-in options that request an ID
     * token for googleClientId plus the e-mail scope.
     */
    @Suppress("DEPRECATION")
    private fun startGoogleSignIn() {
        requireActivity().hideKeyboard()
        AnalyticsEvents.Events.LoginAttempt()
            .put(analyticsId, SocialProvider.google)
            .send()

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(googleClientId)
            .requestEmail()
            .build()
        val googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        // A cached Google account skips the chooser and goes straight to the token exchange. In
        // that case handleGoogleAccount takes idToken from the cached account.
        when (val account = GoogleSignIn.getLastSignedInAccount(requireActivity())) {
            null -> {
                // Request code 47 is the same value onActivityResult tests to tell a Google result
                // from a Facebook one.
                val signInIntent = googleSignInClient.signInIntent
                requireActivity().startActivityForResult(signInIntent, 47)
            }
            else -> {
                handleGoogleAccount(account)
            }
        }
    }

    private val preferences: Preferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetTheme)

        // The controller holds the activity through a WeakReference, so it does not keep the
        // activity alive beyond its lifecycle.
        setNavigationController(WeakNavigationController(WeakReference(requireActivity())))

        action = arguments?.getParcelable("action")
        // Defaults to false when the "is_in_onboarding" key is absent from the arguments.
        isInOnboarding = arguments?.getBoolean("is_in_onboarding", false)!!
        AnalyticsEvents.Events.GuestScreenViewed().send()
    }

    /**
     * Each observer runs two when blocks. The first syncs the progress bar and the loading
     * callbacks. The second acts on the outcome: navigation, analytics and dismissal on success,
     * and error display on failure.
     */
    override fun onSheetBound() {
        loginViewModel.handshakeData().observe(viewLifecycleOwner, Observer { holder ->
            updateLoadingState(binding.progressBar, holder)

            when (holder) {
                is DataHolder.Loading -> showLoading()
                is DataHolder.Fail -> {
                    hideLoading()
                    onError(e = holder.e)
                }
                is DataHolder.Success -> hideLoading()
            }

            when (holder) {
                is DataHolder.Success -> {

                    // On success the login is persisted and the username flag is set before
                    // navigation, so the next screen sees a logged-in session.
                    preferences.markLoginComplete()
                    Session.holdUserUpdatedUsername(true)
                    context?.showMessage(getString(R.string.account_success_message_login))
                    trackOnboardingOnce()

                    if (action != null) {
                        getNavigationController().navigateToCheckoutAction(action!!)
                    } else {
                        getNavigationController().navigateToHome()
                    }

                    holder.data?.let {
                        setUser(it)
                    }
                    AnalyticsEvents.Events.LoginSuccess()
                        .put(SocialProvider.email, titleKey)
                        .send()
                    Session.provideUserData().let {
                        AnalyticsEvents.Events.SessionStarted()
                            .put(
                                LoginEvent.LOGGING_IN.value(),
                                Session.provideUserId(),
                                it?.getUsername()
                            ).send()
                    }
                    // Broadcasts a logged-in intent so other components of the app can react, then
                    // closes the sheet.
                    activity?.sendBroadcast(Intent("com.ralralor.core.presentation.BROADCAST_LOGGED_IN"))
                    dismiss()
                }

                is DataHolder.Fail -> {
                    // A network failure is shown under the password field instead of the
                    // incorrect-credentials text.
                    if (holder.e is ApiErrorResult.Network) {
                        binding.inputViewPassword.showError(getString(R.string.network_error_message))
                    } else {
                        val apiError = holder.e.asApiError()
                        // When the API error detail is "605" and extraData is present, the user
                        // goes to account merge and finishAffinity closes this activity and those
                        // below it in the task. With null extraData nothing further happens.
                        val code605 = apiError?.errorCodeDetail == "605"
                        if (code605) {
                            apiError?.extraData?.let { extraData ->
                                getNavigationController().navigateToAccountMerge(
                                    extraData,
                                    action = action
                                )
                                requireActivity().finishAffinity()
                            }
                        } else {
                            // Every other failure is logged with fallbacks: a client message when
                            // the server sent none, and "0" for a missing error code.
                            AnalyticsEvents.Events.LoginFailed().put(
                                SocialProvider.email,
                                titleKey,
                                holder.e.asApiError()?.message
                                    ?: "Login incorrect credentials - message from client",
                                holder.e.asApiError()?.errorCode?.toString() ?: "0"
                            ).send()
                            binding.inputViewPassword.showError(getString(R.string.login_incorrect_message))
                        }
                    }
                }
                else -> Unit
            }
        })

        // Social token exchange results from both Facebook and Google arrive here; socialProvider
        // tells the two apart for analytics.
        loginViewModel.socialHandshakeData().observe(viewLifecycleOwner, Observer { holder ->

            updateLoadingState(binding.progressBar, holder)

            when (holder) {
                is DataHolder.Loading -> showLoading()
                is DataHolder.Fail -> {
                    hideLoading()
                    onError(holder.e)
                }
                is DataHolder.Success -> {
                    hideLoading()
                }
            }

            when (holder) {
                is DataHolder.Success -> {
                    context?.showMessage(getString(R.string.account_success_message_login))
                    trackOnboardingOnce()

                    // A first login logs a registration through ixvoRaApi, a social sign-up and a
                    // signing-up SessionStarted event. When isFirstLogin is null or false, the
                    // block at the end logs the logging-in one instead, so each success sends
                    // exactly one SessionStarted.
                    holder.data?.isFirstLogin?.let { isFirstLogin ->
                        if (isFirstLogin) {
                            trackInviteRegistration()
                            AnalyticsEvents.Events.SignUpSocial()
                                .put(loginViewModel.currentProvider()?.name, titleKey, Session.provideUser()?.userData?.mobileInCleverTapFormat())
                                .send()
                            AnalyticsEvents.Events.SessionStarted()
                                .put(
                                    LoginEvent.SIGNING_UP_SOCIAL_EXCHANGE.value(),
                                    Session.provideUserId(),
                                    Session.provideUserData()?.getUsername()
                                ).send()
                        }
                    }
                    if (action != null) {
                        getNavigationController().navigateToCheckoutAction(action!!)
                    } else {
                        val navigationController = getNavigationController()
                        // A missing isFirstLogin is passed as false.
                        navigationController.navigateToHome(isFirstLogin = holder.data?.isFirstLogin ?: false)
                    }
                    holder.data?.let {
                        setUser(it)
                    }
                    AnalyticsEvents.Events.LoginSuccess()
                        .put(socialProvider, titleKey)
                        .send()
                    if (holder.data?.isFirstLogin == null || holder.data?.isFirstLogin == false) (
                            AnalyticsEvents.Events.SessionStarted()
                                .put(
                                    LoginEvent.LOGGING_IN_SOCIAL_EXCHANGE.value(),
                                    Session.provideUserId(),
                                    Session.provideUserData()?.getUsername()
                                ).send()
                            )
                    dismiss()
                }

                is DataHolder.Fail -> {
                    // Only the ApiError subtype supplies a message and an error code. Any other
                    // failure leaves apiError null, misses both matches below, and falls through
                    // to the LoginFailed event with the client fallbacks.
                    val apiError = holder.e as? ApiErrorResult.ApiError
                    apiError?.message?.let {
                        context?.showMessage(it)
                    }
                    // Each non-null value among email and idToken starts its own merge navigation
                    // followed by finishAffinity. If both are null, nothing further happens on
                    // this path.
                    if (apiError?.errorCodeDetail == "605") {
                        email?.let { email ->
                            getNavigationController().navigateToAccountMerge(email, action = action)
                            requireActivity().finishAffinity()
                        }
                        idToken?.let { idToken ->
                            getNavigationController().navigateToAccountMerge(idToken, action = action)
                            requireActivity().finishAffinity()
                        }
                    } else if (apiError?.message == "\"email\" is required. Enter and try again.") {

                        // If the provider returns no fragment, no navigation happens, but the
                        // sheet is still dismissed.
                        ExternalAuthCredentialProvider.instance.createFragment(2, null)?.let { fragment ->
                            getNavigationController().navigateToFragment(
                                fragment,
                                R.id.authFragmentDestination
                            )
                        }

                        dismiss()
                    } else {

                        AnalyticsEvents.Events.LoginFailed().put(
                            socialProvider,
                            titleKey,
                            (holder.e as? ApiErrorResult.ApiError)?.message
                                ?: "Social login error - message from client",
                            (holder.e as? ApiErrorResult.ApiError)?.errorCode?.toString() ?: "0"
                        ).send()
                    }
                }
                else -> Unit
            }
        })

        // Reacts to checkEmail, which the live listener in onViewCreated triggers. A true email
        // flag clears the error and false marks the field invalid, while a failed check clears the
        // error rather than blocking the user.
        loginViewModel.emailCheckData().observe(
            viewLifecycleOwner
        ) { holder ->
            when (holder) {
                is DataHolder.Success -> {
                    if (holder.data?.email!!) binding.inputViewEmailOrUserName.clearError() else binding.inputViewEmailOrUserName.markInvalid()
                }
                is DataHolder.Fail -> {
                    binding.inputViewEmailOrUserName.clearError()
                }
                else -> Unit
            }
        }

        // Unlike the email check, a failed username check marks the field invalid. A true result
        // clears the error only while the field has text.
        loginViewModel.usernameCheckData().observe(
            viewLifecycleOwner
        ) { holder ->
            when (holder) {
                is DataHolder.Success -> {
                    if (holder.data == true) {
                        if (!binding.inputViewEmailOrUserName.input.isNullOrEmpty()) {
                            binding.inputViewEmailOrUserName.clearError()
                        }
                    } else {
                        binding.inputViewEmailOrUserName.markInvalid()
                    }
                }
                is DataHolder.Fail -> {
                    binding.inputViewEmailOrUserName.markInvalid()
                }
                else -> Unit
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isInOnboarding) {
            binding.textViewLoginFirst.hide()
            binding.imageButtonExit.hide()
        }

        setupCheckoutActions()
        setupForm()
        showPasswordError()

        registerFacebookCallback()

        binding.imageButtonExit.setOnClickListener(this@GuestBottomSheetFragment::onExitClicked)
        binding.buttonLogin.setOnClickListener(this@GuestBottomSheetFragment::onLoginClicked)
        binding.buttonFacebook.setOnClickListener(this@GuestBottomSheetFragment::onFacebookClicked)
        // The Google button is shown only when Play Services are available on the device.
        binding.imageButtonGoogle.setVisible(
            requireContext().applicationContext?.isPlayServicesAvailable()
        )
        binding.imageButtonGoogle.setOnClickListener(this@GuestBottomSheetFragment::onGoogleClicked)
        binding.imageButtonTwitter.setOnClickListener(this@GuestBottomSheetFragment::onTwitterClicked)
        binding.imageButtonSteam.setOnClickListener(this@GuestBottomSheetFragment::onSteamClicked)
        binding.inputViewPassword.editTextInput.imeOptions = EditorInfo.IME_ACTION_DONE

        binding.buttonGuest.setOnClickListener(this@GuestBottomSheetFragment::onGuestClicked)

        showPasswordError()

        setupRegisterText()
        binding.textViewGuestRegister.setOnClickListener(this@GuestBottomSheetFragment::onRegisterClicked)
        // Opened for an account that exists (onboarding's "identity"): its e-mail or username is filled in.
        arguments?.getString("identity")?.let { binding.inputViewEmailOrUserName.editTextInput.setText(it) }
        // On every validity change, valid input that passes EmailFilter is checked as an e-mail
        // and any other valid input as a username; the answers arrive in the observers registered
        // in onSheetBound. Invalid input shows the invalid-email message.
        binding.inputViewEmailOrUserName.liveCallListener = object : FormValidationListener {
            override fun onValidationChanged(valid: Boolean) {
                if (valid) {
                    if (EmailFilter().isValidEmail(binding.inputViewEmailOrUserName.input)) {
                        loginViewModel.checkEmail(binding.inputViewEmailOrUserName.input)
                    } else {
                        loginViewModel.checkUsername(binding.inputViewEmailOrUserName.input)
                    }
                } else {
                    binding.inputViewEmailOrUserName.showError(
                            getString(R.string.invalid_email_message)
                        )
                }
            }
        }
    }

    /**
     * Both fields are added to a lifecycle-bound DefaultForm, and the listener enables the login
     * button only while the form reports valid.
     */
    private fun setupForm() {
        val formListener = object : FormValidationListener {
            override fun onValidChanged(valid: Boolean) {
                binding.buttonLogin.isEnabled = valid
            }
        }

        val defaultForm = DefaultForm(
            lifecycle
        )
        defaultForm.addValidatable(binding.inputViewEmailOrUserName, true)
        defaultForm.addValidatable(binding.inputViewPassword, true)
        defaultForm.addValidationListener(formListener)
        form = defaultForm
    }

    /**
     * Sets the password-required text as both the info and the default message of the password
     * field.
     */
    private fun showPasswordError() {
        binding.inputViewPassword.setInfo(
                binding.inputViewPassword.resources.getString(R.string.password_required_error)
            )
        binding.inputViewPassword.setDefaultMessage(
                binding.inputViewPassword.resources.getString(R.string.password_required_error)
            )
    }

    /**
     * LoginManager is a process-wide singleton, and results reach this registration through
     * facebookCallBackManager. onSuccess starts the token exchange immediately and, in parallel,
     * asks the Graph API for id and email. The email is therefore filled in asynchronously.
     */
    private fun registerFacebookCallback() {
        facebookCallBackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(facebookCallBackManager, object : FacebookCallback<LoginResult> {

            override fun onCancel() {
                context?.showMessage(resources.getString(R.string.account_cancel_login_facebook))
                AnalyticsEvents.Events.FacebookLoginCancelled().put().send()
            }

            // A FacebookException without a message produces neither a user message nor an
            // analytics event.
            override fun onError(exception: FacebookException) {
                val message = exception.message
                if (message != null) {
                    context?.showMessage(message)
                    AnalyticsEvents.Events.FacebookLoginError().put(message).send()
                }
            }

            override fun onSuccess(result: LoginResult) {
                loginViewModel.loginWithSocial(accessToken = result.accessToken.token, source = LoginSource.Provider.facebook)

                val request = GraphRequest.newMeRequest(result.accessToken) { obj, response -> handleFacebookProfile(obj, response) }
                val parameters = Bundle()
                parameters.putString("fields", "id,email")
                request.parameters = parameters
                request.executeAsync()
                AnalyticsEvents.Events.FacebookLoginSuccess().put().send()
            }
        })
    }

    /**
     * Stores a 300×300 profile picture URI from the current profile and the "email" field of the
     * Graph response. The response object itself is not read.
     */
    private fun handleFacebookProfile(obj: JSONObject?, response: GraphResponse?) {
        try {
            val profile = Profile.getCurrentProfile()
            profilePicture = profile?.getProfilePictureUri(300, 300)
            obj?.let { jsonObject ->
                email = jsonObject.optStringOrNull("email")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Colors only the second part. For example, if registerP1 has 11 characters, the span runs
     * from index 12 (after the joining space) to the end of the text.
     */
    private fun setupRegisterText() {
        val registerP1 = getString(R.string.guest_register_p1)
        val registerP2 = getString(R.string.guest_register_p2)
        val s = SpannableString("$registerP1 $registerP2")
        s.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.accent)),
            registerP1.length + 1,
            s.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textViewGuestRegister.text = s
    }

    override fun onError(e: ApiErrorResult) {
    }

    override fun hideLoading() {
    }

    /**
     * The show listener in onCreateDialog calls this, so the sheet opens fully expanded rather
     * than at its peek height.
     */
    private fun expandBottomSheet2(dialogInterface: DialogInterface) {
        val bottomSheet = dialogInterface as BottomSheetDialog
        bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        /**
         * CallbackManager onActivityResult for facebook it's delegated to the fragment,d not to the activity.
         */
        super.onActivityResult(requestCode, resultCode, data)

        // Any request code other than 47 is treated as a Facebook result.
        if (requestCode != 47) {
            facebookCallBackManager.onActivityResult(requestCode, resultCode, data)
        } else {
            var signInAccount: GoogleSignInAccount? = null

            // A failed or cancelled Google sign-in throws ApiException, which leaves signInAccount
            // null, so nothing else happens.
            try {
                signInAccount = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            } catch (e: ApiException) {
            }

            if (signInAccount != null) {
                handleGoogleAccount(signInAccount)
            }
        }
    }

    private fun onExitClicked(v: View) {
        dismiss()
    }

    /**
     * The login button is enabled only while the form in setupForm is valid, which is the only
     * time both inputs are read here.
     */
    private fun onLoginClicked(v: View) {
        loginViewModel.login(binding.inputViewEmailOrUserName.input!!, binding.inputViewPassword.input!!)
    }

    private fun onFacebookClicked(v: View) {
        AnalyticsEvents.Events.SocialButtonTap().put(SocialProvider.facebook.name).send()
        AnalyticsEvents.Events.LoginAttempt().put(analyticsId, SocialProvider.facebook).send()
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email"))
    }

    private fun onGoogleClicked(v: View) {
        AnalyticsEvents.Events.SocialButtonTap().put(SocialProvider.google.name).send()

        startGoogleSignIn()
    }

    private fun onTwitterClicked(v: View) {
        AnalyticsEvents.Events.SocialButtonTap().put(SocialProvider.twitter.name).send()

        startTwitterLogin()
    }

    /**
     * The sheet is dismissed before navigating to the provider's login screen, as in
     * onSteamClicked.
     */
    private fun startTwitterLogin() {
        dismiss()
        getNavigationController().navigateToSocialLogin("TWITTER")
    }

    private fun onSteamClicked(v: View) {
        AnalyticsEvents.Events.SocialButtonTap().put(SocialProvider.steam.name).send()

        dismiss()
        getNavigationController().navigateToSocialLogin("STEAM")
    }

    /**
     * Unlike the social handoffs, this navigation leaves the sheet open.
     */
    private fun onGuestClicked(v: View) {
        getNavigationController().navigateToGuest()
    }

    /**
     * The action is forwarded so registration can continue to the same checkout destination.
     */
    private fun onRegisterClicked(v: View) {
        getNavigationController().navigateToRegister(
            action = action
        )
    }

    private fun setupCheckoutActions() {
        // With a checkout action, the copy changes and the continue-as-guest button is shown.
        action?.let { guestAction ->

            if (guestAction is CheckoutAction) {
                binding.apply {
                    textViewLoginFirst.text = getString(R.string.loginFirstTitle)
                    loginFirstSubtitle.text = getString(R.string.loginFirstSubtitle)
                    buttonContinueGuest.show()
                    buttonContinueGuest.setOnClickListener {
                        // Continuing as a guest opens checkout with the action's target and
                        // payload, then closes the sheet.
                        getNavigationController().navigateToCheckout(guestAction.checkoutTarget, guestAction.checkoutPayload)
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Called only on a first social login; passes the session user's e-mail, which may be null.
     */
    private fun trackInviteRegistration() {
        ixvoRaApi.tracking("register", Session.provideUserData()?.email, 0, null, null)
    }

    /**
     * The preferences flag makes OnboardingComplete fire at most once for as long as that
     * preference persists. Both the password and the social success paths call this.
     */
    private fun trackOnboardingOnce() {
        if (!preferences.isOnboardingShown()) {
            AnalyticsEvents.Events.OnboardingComplete()
                .putDetails()
                .send()

            preferences.setOnboardingShown(true)
        }
    }

    /**
     * GoogleAuthUtil.getToken blocks, so it runs on the IO dispatcher. It asks for an OAuth token
     * with the email and profile scopes, then starts the social exchange with it.
     */
    private fun signInAfterGettingAccount(account: GoogleSignInAccount) {

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val accessToken =
                    GoogleAuthUtil.getToken(requireActivity(), account.account!!, "oauth2:${Scopes.EMAIL} ${Scopes.PROFILE}", Bundle())

                loginViewModel.loginWithSocial(accessToken = accessToken, source = LoginSource.Provider.google)
            } catch (e: Exception) {
                // Errors are shown on the UI thread and only while the fragment is still added,
                // because requireActivity throws once it is detached.
                if (isAdded) {
                    requireActivity().runOnUiThread {
                        showErrorToast(e)
                    }
                }
            }
        }
    }

    private fun showErrorToast(e: Exception) {
        // Falls back to the exception's toString when it has no message.
        requireContext().showToast(e.message ?: e.toString(), Toast.LENGTH_SHORT)
    }

    /**
     * Installs the show listener that expands the sheet on every show of this dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface -> expandBottomSheet2(dialogInterface) }
        return dialog
    }

    override fun showLoading() {
    }

    companion object
}
