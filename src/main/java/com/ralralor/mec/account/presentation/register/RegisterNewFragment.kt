/*
 * Runs the sign-up screen. It offers registration with email and password, Facebook and Google
 * sign-in, and links out through navigationController for Twitter and Steam. onCreate registers
 * the Facebook callback and reads the optional action argument. onPreViewCreated wires the form
 * and the click listeners, and onPostViewCreated attaches five observers to the view models'
 * LiveData. Each observer first does the shared loading and error handling for a DataHolder, then
 * the screen-specific navigation and analytics. The sign-in callbacks write the fields email,
 * idToken and action, which the observers read later, so those fields act as shared state between
 * the two halves.
 */
package com.ralralor.mec.account.presentation.register

import navigation.DeepLinkAction as RegisterAction
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.R
import auth.LoginSource
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.ixvora.ixvora.IxvoRaApi
import com.ralralor.core.domain.model.checkmail.CheckMailResponse
import com.ralralor.core.domain.model.iAm.AuthenticationResponse
import com.ralralor.core.domain.model.iAm.CheckMailAndUserNameResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Handshake
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents as Analytics
import com.ralralor.core.presentation.analytics.AnalyticsTracker as AnalyticsUser
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.bindLoading as bindLoadingState
import com.ralralor.core.presentation.extensions.getLocalizedError
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setLoading as setProgressVisibility
import com.ralralor.core.presentation.extensions.showLongToast
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.navigation.feature.ExternalAuthCredentialProvider
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.form.FormValidation
import com.ralralor.core.presentation.view.input.BaseInputView
import xk.FragmentRegisterNewBinding as RegisterNewBinding
import errors.ApiErrorResult
import listeners.FormValidationListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loading.LoadingCallback
import login.LoginViewModel as SocialLoginViewModel
import org.json.JSONException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import register.RegisterViewModel
import settings.Preferences
import tracking.OtpAddressType
import tracking.LoginEvent
import tracking.SocialProvider
import com.ralralor.core.presentation.extensions.optStringOrNull as getStringOrNull

/**
 * Build it through newInstance so that the "action" argument exists for onCreate to read. The
 * fragment passes itself to every observer both as the LoadingCallback and as the owner whose
 * members the observer reaches with with(fragment).
 */
class RegisterNewFragment : DataBindingFragment<RegisterNewBinding>(R.layout.fragment_register_new) {

    override val contentTitleRes: Int = R.string.register_title

    /**
     * Koin resolves this under the qualifier "google_client_id". It is passed to requestIdToken so
     * that the Google account returned carries an ID token.
     */
    private val googleClientId: String by inject(named("google_client_id"))
    private val inviteApi: IxvoRaApi by inject()
    private val registerViewModel: RegisterViewModel by viewModel()
    private val socialLoginViewModel: SocialLoginViewModel by viewModel()
    private val preferences: Preferences by inject()

    /**
     * setupFacebookLogin creates this in onCreate. onActivityResult forwards every non-Google
     * result to it, so a result that arrives before onCreate would hit an uninitialized lateinit.
     */
    lateinit var facebookCallBackManager: CallbackManager
    /**
     * Set once in setupEmailAndPasswordForm to the DefaultForm that watches both inputs.
     */
    private var form: FormValidation? = null
    private var formListener: FormValidationListener? = null
    /**
     * Written asynchronously by the Facebook Graph "me" callback. SocialLoginObserver reads it on
     * the "605" failure to reopen login with this address.
     */
    private var email: String? = null
    /**
     * Taken from the Google account before the token exchange. SocialLoginObserver uses it as the
     * second openLoginWith value on the "605" failure.
     */
    private var idToken: String? = null
    /**
     * Set from the current Facebook profile as a 300 by 300 picture URI. It is null when no
     * profile is available.
     */
    private var photoUri: Uri? = null
    /**
     * Parsed in onCreate. When it is non-null, a successful login or sign-up opens this action
     * instead of going to home or to the photo upload step.
     */
    private var action: RegisterAction? = null

    /**
     * Any provider other than facebook, including a null provider, is reported as google. For
     * example, an email-based login would also be tracked as google here.
     */
    private fun resolveSocialProvider(): SocialProvider =
        when (socialLoginViewModel.loginProvider()) {
            LoginSource.Provider.facebook -> SocialProvider.facebook
            else -> SocialProvider.google
        }

    /**
     * Stores the ID token first, then exchanges the account for an OAuth access token off the main
     * thread and hands that token to socialLogin. Any failure, including the NullPointerException
     * from a null account, is only logged, and socialLogin is then never called.
     */
    private fun handleGoogleSignInResult(googleSignInAccount: GoogleSignInAccount) {
        idToken = googleSignInAccount.idToken
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // GoogleAuthUtil.getToken blocks on the network, which is why this runs on
                // Dispatchers.IO. The scope string asks for email and profile access.
                val token = GoogleAuthUtil.getToken(requireActivity(), googleSignInAccount.account!!, "oauth2:email profile", Bundle())
                socialLoginViewModel.socialLogin(token, LoginSource.Provider.google)
            } catch (e: ApiException) {
                Log.w(tag, "signInResult:failed code=" + e.statusCode)
            } catch (e: Exception) {
                Log.w(tag, "signInResult:failed", e)
            }
        }
    }

    /**
     * Requests an ID token and the email address. The launch is skipped when a last signed-in
     * account already exists.
     */
    private fun startGoogleSignIn() {
        Analytics.Events.ProviderSelected().setParams(null, SocialProvider.google).track()
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(googleClientId)
            .requestEmail()
            .build()
        val googleSignInClient = GoogleSignIn.getClient(requireActivity(), googleSignInOptions)
        // Only start the sign-in flow when no Google account is signed in yet
        if (GoogleSignIn.getLastSignedInAccount(requireActivity()) == null) {
            val signInIntent: Intent = googleSignInClient.signInIntent
            // The activity starts the intent, not the fragment, so the result is delivered to the
            // activity's onActivityResult first. The RC_SIGN_IN branch here only sees it when that
            // result reaches this fragment.
            requireActivity().startActivityForResult(signInIntent, RC_SIGN_IN)
        }
    }

    /**
     * Uses the password requirements text as both the info message and the default message, so the
     * hint reads the same in either state.
     */
    private fun setupPasswordInput() {
        binding.inputViewPassword.run {
            setInfoMessage(resources.getString(R.string.password_requirements))
            setDefaultMessage(resources.getString(R.string.password_requirements))
        }
    }

    /**
     * DefaultForm is tied to the fragment lifecycle and watches both inputs. The listener reacts
     * only to a change to valid: it marks the password as successful if it is not already, then
     * recomputes the button. Changes to invalid do nothing here; the email live listener disables
     * the button instead.
     */
    private fun setupEmailAndPasswordForm() {
        formListener = object : FormValidationListener {
            override fun onValidChanged(isValid: Boolean) {
                if (isValid) {
                    if (binding.inputViewPassword.inputState != BaseInputView.InputState.SUCCESS) {
                        binding.inputViewPassword.showSuccess()
                    }
                    refreshSubmitButton()
                }
            }
        }
        val df = DefaultForm(lifecycle)
        df.attach(binding.inputViewEmail)
        df.attach(binding.inputViewPassword)
        df.addValidationListener(formListener!!)
        form = df
    }

    /** Leaving before the account exists counts as leaving sign-up. */
    fun shouldTrackBackPress() = registerViewModel.signUpResult().value !is DataHolder.Success

    /**
     * Sends the raw current inputs, which may be null. No validation happens at this point; the
     * button's enabled state is the only gate.
     */
    private fun submitRegistration() {
        registerViewModel.register(binding.inputViewEmail.input, binding.inputViewPassword.input)
    }

    /**
     * Opens the "TWITTER" link key. No result flows back into this fragment.
     */
    private fun signInWithTwitter() {
        navigationController.openLink("TWITTER", false)
    }

    /**
     * The preference flag keeps SignupCompleted to a single event per stored preferences, even
     * when social logins succeed repeatedly.
     */
    private fun trackSignupOnce() {
        if (!preferences.isSignupTracked()) {
            Analytics.Events.SignupCompleted()
                .setParams()
                .track()
            preferences.setSignupTracked(true)
        }
    }

    /**
     * Reports a "register" event for the current session user. The email is null when the session
     * has no user data, and the remaining arguments are fixed.
     */
    private fun trackInviteReferral() {
        val userData = Session.provideUserData()
        inviteApi.tracking("register", userData?.email, 0, null, null)
    }

    /**
     * Only the "inaccessible_email_validation" detail code with an available localized text gets
     * special treatment: a long toast plus an inline error on the email field. Every other code,
     * and that code without a localized text, falls back to onError2.
     */
    private fun handleCheckMailError(error: ApiErrorResult) {
        val errorRef = error.asApiError()
        val code = errorRef?.errorCodeDetail
        if (code == "inaccessible_email_validation") {
            val localizedMessage = getLocalizedError(requireContext(), code)?.also {
                showLongToast(requireContext(), it, Toast.LENGTH_LONG)
                binding.inputViewEmail.showError(it)
            }
            if (localizedMessage == null) {
                onError2(error)
            }
        } else {
            onError2(error)
        }
    }

    /**
     * Sends an Adjust event and SignupFailed. When the error is not an API error, the message
     * falls back to the client-side text and the code falls back to "0".
     */
    private fun trackSignupFailure(error: ApiErrorResult) {
        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
        Analytics.Events.SignupFailed().setParams(
            registerViewModel.registrationMethod(),
            OtpAddressType.register.name,
            error.asApiError()?.message ?: "Signup fail - message from client",
            error.asApiError()?.errorCode?.toString() ?: "0"
        ).track()
    }

    /**
     * Registers on the LoginManager singleton. A cancel shows a toast and is tracked. An error is
     * shown and tracked only when it carries a message, so an error with a null message passes
     * silently.
     */
    private fun setupFacebookLogin() {
        facebookCallBackManager = CallbackManager.Factory.create()
        LoginManager
            .getInstance()
            .registerCallback(facebookCallBackManager, object : FacebookCallback<LoginResult> {
                override fun onCancel() {
                    val message = resources.getString(R.string.account_cancel_login_facebook)
                    showToast(requireContext(), message)
                    Analytics.Events.FacebookCancelled().setParams().track()
                }

                override fun onError(error: FacebookException) {
                    error.message?.also {
                        showToast(requireContext(), it)
                        Analytics.Events.FacebookFailed().setParams(it).track()
                    }
                }

                override fun onSuccess(result: LoginResult) {
                    // The login starts before the Graph request below finishes, so email can still
                    // be null when SocialLoginObserver handles the handshake result.
                    socialLoginViewModel.socialLogin(result.accessToken.token, LoginSource.Provider.facebook)
                    val req = GraphRequest.newMeRequest(result.accessToken) { response, _ ->
                        try {
                            // The profile can be null, which leaves photoUri null.
                            photoUri = Profile.getCurrentProfile()?.getProfilePictureUri(300, 300)
                            response?.also {
                                // email is replaced with whatever the response yields for the
                                // "email" field.
                                email = it.getStringOrNull("email")
                            }
                        } catch (exp: JSONException) {
                            exp.printStackTrace()
                        }
                    }
                    val parameters = Bundle()
                    // Asks the Graph API for only the id and email fields.
                    parameters.putString("fields", "id,email")
                    req.parameters = parameters
                    req.executeAsync()
                    Analytics.Events.FacebookSucceeded().setParams().track()
                }
            })
    }

    /**
     * The button is enabled only when both inputs are in SUCCESS. For example, an email in SUCCESS
     * with a password in ERROR leaves the button disabled.
     */
    private fun refreshSubmitButton() {
        binding.apply {
            buttonRegister.isEnabled = (inputViewEmail.inputState == BaseInputView.InputState.SUCCESS &&
                inputViewPassword.inputState == BaseInputView.InputState.SUCCESS)
        }
    }

    /**
     * Makes links embedded in the terms and privacy texts respond to taps.
     */
    private fun enableLinkMovement() {
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The password messages are set before the form attaches, and the password is reset
     * afterwards. Each listener is installed here, once per view creation.
     */
    override fun onPreViewCreated() {
        super.onPreViewCreated()
        setupPasswordInput()
        setupEmailAndPasswordForm()
        binding.inputViewPassword.resetInput()
        // Every change of the email to valid fires two independent checks: checkMailAndUserName on
        // the register view model and checkMail on the social view model. Their results can arrive
        // in either order, which is why CheckMailAndUserNameObserver looks at the checkMail
        // result.
        binding.inputViewEmail.liveCallListener = object : FormValidationListener {
            override fun onValidationChanged(isValid: Boolean) {
                if (isValid) {
                    registerViewModel.checkMailAndUserName(binding.inputViewEmail.input)
                    // orEmpty turns a null input into an empty string for checkMail.
                    socialLoginViewModel.checkMail(binding.inputViewEmail.input.orEmpty())
                } else {
                    binding.buttonRegister.isEnabled = false
                }
            }
        }

        // register is called with the current inputs before startRegistration, and both run on
        // every tap.
        binding.buttonRegister.setOnClickListener {
            Analytics.Events.ButtonTapped().setParams().track()
            submitRegistration()
            registerViewModel.startRegistration()
        }

        binding.buttonFacebook.setOnClickListener {
            Analytics.Events.ButtonTapped().setParams().track()
            Analytics.Events.ProviderSelected().setParams(null, SocialProvider.facebook).track()
            // Requests only the email permission. The result comes back through onActivityResult
            // to facebookCallBackManager.
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("email"))
        }

        binding.buttonGoogle.setOnClickListener {
            Analytics.Events.ButtonTapped().setParams().track()
            startGoogleSignIn()
        }

        binding.buttonTwitter.setOnClickListener {
            Analytics.Events.ButtonTapped().setParams().track()
            signInWithTwitter()
        }

        binding.buttonSteam.setOnClickListener {
            Analytics.Events.ButtonTapped().setParams().track()
            // Opens the "STEAM" link key in the same way as the Twitter button.
            navigationController.openLink("STEAM", false)
        }

        enableLinkMovement()
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
     * and re-added on the next view. The arguments are, in order: view, showLoading, callback,
     * suppressError, reportError and fragment. Only social login and authentication pass the
     * progress bar.
     */
    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // With showLoading false, no loading indicator appears, but failures are still reported
        // through onError2.
        registerViewModel.checkMailAndUserNameResult().observe(viewLifecycleOwner, CheckMailAndUserNameObserver(null, false, this, false, true, this))
        socialLoginViewModel.checkMailResult().observe(viewLifecycleOwner, CheckMailObserver(null, dialog = null, showLoading = false, callback = this, suppressError = false, reportError = true, fragment = this))
        socialLoginViewModel.handshakeResult().observe(viewLifecycleOwner, SocialLoginObserver(binding.progressBar, true, this, false, true, this))
        registerViewModel.signUpResult().observe(viewLifecycleOwner, SignUpObserver(null, true, this, false, true, this))
        // reportError is false here, so failures reach the user only through handleCheckMailError
        // and the "409" toast in the observer.
        registerViewModel.authenticationResult().observe(viewLifecycleOwner, AuthenticationObserver(binding.progressBar, null, true, this, false, false, this))
    }

    /**
     * RC_SIGN_IN results go to Google handling; every other request code is forwarded to the
     * Facebook callback manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SIGN_IN) {
            val signedInAccount = GoogleSignIn.getSignedInAccountFromIntent(data)
            // A failed sign-in leaves the account unset
            val googleSignInAccount = try {
                signedInAccount.getResult(ApiException::class.java)
            } catch (e: ApiException) {
                null
            }
            // A cancelled or failed sign-in yields null, and nothing happens after that.
            googleSignInAccount?.also(::handleGoogleSignInResult)
        } else {
            facebookCallBackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFacebookLogin()
        // The safe cast turns a missing or differently typed argument into null.
        action = arguments?.getParcelable("action") as? RegisterAction
        Analytics.Events.RegisterScreenViewed().setParams().track()
    }

    /**
     * Handles the account and username check on the typed email. The first when does the shared
     * loading and error work and the second does the field logic, a pattern shared by all five
     * observers.
     */
    private class CheckMailAndUserNameObserver constructor(
        private val view: View?,
        private val showLoading: Boolean,
        private val callback: LoadingCallback,
        private val suppressError: Boolean,
        private val reportError: Boolean,
        private val fragment: RegisterNewFragment
    ) : Observer<DataHolder<out CheckMailAndUserNameResponse>> {
        override fun onChanged(holder: DataHolder<out CheckMailAndUserNameResponse>) {
            // view is null for this observer, so this call is skipped.
            view?.bindLoadingState(holder)
            when (holder) {
                is DataHolder.Loading -> {
                    if (showLoading) callback.showLoading()
                }

                is DataHolder.Fail -> {
                    if (showLoading) callback.hideLoading()
                    if (!suppressError) {
                        if (reportError) callback.onError2(holder.e)
                    }
                }

                is DataHolder.Success -> {
                    if (showLoading) callback.hideLoading()
                }
            }
            when (holder) {
                is DataHolder.Loading -> {}
                is DataHolder.Fail -> {}
                is DataHolder.Success -> {
                    with(fragment) {
                        // A null data or a null email flag goes to the else branch, as does true.
                        // In that case the error is cleared and the switch-account sheet opens
                        // with the typed address.
                        if (holder.data?.email == false) {
                            // A deliverability result that already rejected the address keeps its error.
                            val mailResult = socialLoginViewModel.checkMailResult().value
                            // Example: if checkMail already answered with mx false, rejected is
                            // true, and the invalid-email error it set stays in place instead of
                            // being replaced by success.
                            val rejected = mailResult is DataHolder.Success &&
                                mailResult.data?.let { it.mx == false || it.disposable == true } == true
                            if (!rejected) {
                                binding.inputViewEmail.showSuccess()
                                refreshSubmitButton()
                            }
                        } else {
                            binding.inputViewEmail.clearError()
                            SwitchAccountBottomSheetDialogFragment.newInstance(binding.inputViewEmail.input).show(childFragmentManager, "RegisterBottomSheetDialog")
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the social login handshake. On failure it decides between reopening login, replacing
     * the screen and tracking a failed login. On success it identifies the user, tracks the login
     * and navigates.
     */
    private class SocialLoginObserver constructor(
        private val view: View?,
        private val showLoading: Boolean,
        private val callback: LoadingCallback,
        private val suppressError: Boolean,
        private val reportError: Boolean,
        private val fragment: RegisterNewFragment
    ) : Observer<DataHolder<out Handshake?>> {
        override fun onChanged(holder: DataHolder<out Handshake?>) {
            view?.bindLoadingState(holder)
            when (holder) {
                is DataHolder.Loading -> {
                    if (showLoading) callback.showLoading()
                }

                is DataHolder.Fail -> {
                    if (showLoading) callback.hideLoading()
                    if (!suppressError) {
                        if (reportError) callback.onError2(holder.e)
                    }
                }

                is DataHolder.Success -> {
                    if (showLoading) callback.hideLoading()
                }
            }
            when (holder) {
                is DataHolder.Loading -> {}
                is DataHolder.Fail -> {
                    with(fragment) {
                        val apiError = holder.e as? ApiErrorResult.ApiError
                        // Only an ApiError whose detail code equals "605" counts as a conflict.
                        // Any other error type falls through to the later branches.
                        val conflicted = apiError?.errorCodeDetail?.let { it == "605" } ?: false
                        when {
                            conflicted -> {
                                // The two checks run independently. With both email and idToken
                                // set, openLoginWith and finishAffinity each run twice; with
                                // neither set, nothing happens.
                                val currentEmail = email
                                if (currentEmail != null) {
                                    navigationController.openLoginWith(currentEmail)
                                    requireActivity().finishAffinity()
                                }
                                val localIdToken = idToken
                                if (localIdToken != null) {
                                    navigationController.openLoginWith(localIdToken)
                                    requireActivity().finishAffinity()
                                }
                            }

                            // The API message must equal INVALID_FORM_MESSAGE exactly, character
                            // for character.
                            apiError?.message == RegisterNewFragment.INVALID_FORM_MESSAGE -> {
                                (ExternalAuthCredentialProvider.instance.createFragment(2, null))?.also {
                                    navigationController.replaceFragment(it, android.R.id.content)
                                }
                            }

                            else -> {
                                Analytics.Events.LoginFailed()
                                    .setParams(
                                        resolveSocialProvider(),
                                        OtpAddressType.register.name,
                                        apiError?.message ?: "Social login error - message from client",
                                        apiError?.errorCode?.toString() ?: "0"
                                    )
                                    .track()
                            }
                        }
                    }
                }

                is DataHolder.Success -> {
                    // Example flows: isFirstLogin true fires the SIGNING_UP session event and the
                    // invite referral. False fires both the LOGGING_IN and SIGNING_UP session
                    // events. Null fires only LOGGING_IN and skips LoginSuccess.
                    with(fragment) {
                        holder.data?.also {
                            AnalyticsUser.identify(it)
                        }
                        registerViewModel.setUserId(holder.data?.user?.userData?.id)
                        showToast(requireContext(), getString(R.string.account_success_message_login))

                        trackSignupOnce()
                        Analytics.Events.LoginCompleted()
                            .setParams(
                                resolveSocialProvider(),
                                OtpAddressType.register.name
                            )
                            .track()
                        // Unknown or false first-login flag counts as a returning login
                        if (holder.data?.isFirstLogin != true) {
                            Analytics.Events.SessionEvent()
                                .setParams(LoginEvent.LOGGING_IN_SOCIAL_EXCHANGE.eventName(), Session.provideUserId(), Session.provideUserData()?.getUsername())
                                .track()
                        }

                        holder.data?.isFirstLogin?.also { firstLogin ->
                            if (firstLogin) {
                                trackInviteReferral()
                            }
                            Analytics.Events.LoginSuccess()
                                .setParams(
                                    socialLoginViewModel.loginProvider()?.name,
                                    OtpAddressType.register.name,
                                    Session.provideUser()?.userData?.mobileInCleverTapFormat()
                                )
                                .track()
                            Analytics.Events.SessionEvent()
                                .setParams(LoginEvent.SIGNING_UP_SOCIAL_EXCHANGE.eventName(), Session.provideUserId(), Session.provideUserData()?.getUsername())
                                .track()
                        }
                        // With no action, navigation goes to home, and a null first-login flag is
                        // passed as false.
                        action?.also {
                            navigationController.openAction(it)
                        } ?: navigationController.navigateToHome(isFirstLogin = holder.data?.isFirstLogin ?: false)
                    }
                }
            }
        }
    }

    /**
     * Handles the email sign-up result. On the "605" conflict it reopens login with the typed
     * email; any other failure is tracked as an email LoginFailed.
     */
    private class SignUpObserver constructor(
        private val view: View?,
        private val showLoading: Boolean,
        private val callback: LoadingCallback,
        private val suppressError: Boolean,
        private val reportError: Boolean,
        private val fragment: RegisterNewFragment
    ) : Observer<DataHolder<out Handshake>> {
        override fun onChanged(holder: DataHolder<out Handshake>) {
            view?.bindLoadingState(holder)
            when (holder) {
                is DataHolder.Loading -> {
                    if (showLoading) callback.showLoading()
                }

                is DataHolder.Fail -> {
                    if (showLoading) callback.hideLoading()
                    if (!suppressError) {
                        if (reportError) callback.onError2(holder.e)
                    }
                }

                is DataHolder.Success -> {
                    if (showLoading) callback.hideLoading()
                }
            }
            when (holder) {
                is DataHolder.Loading -> {}
                is DataHolder.Fail -> {
                    with(fragment) {
                        val conflicted = holder.e.asApiError()?.errorCodeDetail?.let { it == "605" } ?: false
                        when {
                            conflicted -> {
                                // A null input skips both the navigation and finishAffinity.
                                binding.inputViewEmail.input?.also {
                                    navigationController.openLoginWith(it, true)
                                    requireActivity().finishAffinity()
                                }
                            }

                            else -> Analytics.Events.LoginFailed()
                                .setParams(
                                    SocialProvider.email,
                                    OtpAddressType.register.name,
                                    holder.e.asApiError()?.message ?: "Login error - message from client",
                                    holder.e.asApiError()?.errorCode?.toString() ?: "0"
                                )
                                .track()
                        }
                    }
                }

                is DataHolder.Success -> {
                    // Unlike social login, every successful email sign-up calls
                    // trackInviteReferral without a first-login check.
                    with(fragment) {
                        preferences.markCompleted()
                        Session.holdUserUpdatedUsername(true)
                        holder.data?.also {
                            AnalyticsUser.identify(it)
                        }

                        registerViewModel.setUserId(holder.data?.user?.userData?.id)
                        trackInviteReferral()
                        Analytics.Events.LoginCompleted().setParams(SocialProvider.email, OtpAddressType.register.name).track()
                        Analytics.Events.SessionEvent().setParams(LoginEvent.SIGNING_UP.eventName(), Session.provideUserId(), Session.provideUserData()?.getUsername()).track()
                        action?.also {
                            // finishAffinity runs before openAction here, while the social flow
                            // opens the action without finishing.
                            requireActivity().finishAffinity()
                            navigationController.openAction(it)
                        } ?: run {
                            // With no action, PhotoUploadFragment is pushed onto the back stack.
                            // When the fragment is detached, activity is null and the chain does
                            // nothing.
                            activity?.supportFragmentManager
                                ?.beginTransaction()
                                ?.replace(android.R.id.content, PhotoUploadFragment.create())
                                ?.addToBackStack(null)
                                ?.commit()
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the deliverability check for the typed email. Both view and dialog are null for this
     * observer, so only the callback and the field logic apply.
     */
    private class CheckMailObserver constructor(
        private val view: View?,
        private val dialog: AlertDialog?,
        private val showLoading: Boolean,
        private val callback: LoadingCallback,
        private val suppressError: Boolean,
        private val reportError: Boolean,
        private val fragment: RegisterNewFragment
    ) : Observer<DataHolder<out CheckMailResponse>> {
        override fun onChanged(holder: DataHolder<out CheckMailResponse>) {
            view?.setLoadingVisibility(holder is DataHolder.Loading)
            dialog?.setProgressVisibility(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Loading -> {
                    if (showLoading) callback.showLoading()
                }

                is DataHolder.Fail -> {
                    if (showLoading) callback.hideLoading()
                    if (!suppressError) {
                        if (reportError) callback.onError2(holder.e)
                    }
                }

                is DataHolder.Success -> {
                    if (showLoading) callback.hideLoading()
                }
            }
            when (holder) {
                is DataHolder.Loading -> {}
                is DataHolder.Fail -> {
                    with(fragment) {
                        val error = holder.e
                    }
                }

                is DataHolder.Success -> {
                    with(fragment) {
                        holder.data?.also { result ->
                            binding.inputViewEmail.run {
                                // Only an explicit false mx or true disposable rejects the
                                // address. For example, mx null with disposable false still shows
                                // success.
                                if (result.mx == false || result.disposable == true) {
                                    showError(getString(R.string.invalid_email))
                                    // Recomputes the button from the input states after the error
                                    // is shown.
                                    refreshSubmitButton()
                                } else showSuccess()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the authentication result. On failure, tracking and the check-mail error handling
     * run together, and on success the view model is told that authentication completed.
     */
    private class AuthenticationObserver constructor(
        private val view: View?,
        private val dialog: AlertDialog?,
        private val showLoading: Boolean,
        private val callback: LoadingCallback,
        private val suppressError: Boolean,
        private val reportError: Boolean,
        private val fragment: RegisterNewFragment
    ) : Observer<DataHolder<out AuthenticationResponse>> {
        override fun onChanged(holder: DataHolder<out AuthenticationResponse>) {
            view?.setLoadingVisibility(holder is DataHolder.Loading)
            dialog?.setProgressVisibility(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Loading -> {
                    if (showLoading) callback.showLoading()
                }

                is DataHolder.Fail -> {
                    if (showLoading) callback.hideLoading()
                    if (!suppressError) {
                        if (reportError) callback.onError2(holder.e)
                    }
                }

                is DataHolder.Success -> {
                    if (showLoading) callback.hideLoading()
                }
            }
            when (holder) {
                is DataHolder.Loading -> {}
                is DataHolder.Fail -> {
                    val error = holder.e
                    with(fragment) {
                        trackSignupFailure(error)
                        handleCheckMailError(error)
                        // An ApiError whose message contains "409" adds a short account-exists
                        // toast on top of whatever handleCheckMailError showed.
                        if ((error as? ApiErrorResult.ApiError)?.message?.contains("409") == true) {
                            Toast.makeText(requireActivity(), R.string.account_already_exists, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                is DataHolder.Success -> {
                    with(fragment) {
                        holder.data
                        registerViewModel.onAuthenticated()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The request code matched in onActivityResult to recognize a Google sign-in result.
         */
        private const val RC_SIGN_IN = 48
        /**
         * Compared verbatim with the API error message in SocialLoginObserver.
         */
        private const val INVALID_FORM_MESSAGE = "\"email\" is required. Enter and try again."

        /**
         * Stores the action under the "action" key that onCreate reads. A null action leaves the
         * field null, so the default navigation applies.
         */
        fun newInstance(action: RegisterAction?): RegisterNewFragment = RegisterNewFragment().apply {
            arguments = bundleOf("action" to action)
        }
    }
}
