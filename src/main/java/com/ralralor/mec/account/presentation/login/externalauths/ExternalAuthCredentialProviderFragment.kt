/*
 * Collects an email address after an external sign-in, checks it with the backend through
 * ExternalAuthViewModel and then completes the login. onCreate reads the fragment arguments into
 * externalAuthType and isForLogin, and those two fields decide which analytics events fire. Typing
 * a valid address calls checkEmail, and the Continue button is enabled only when emailCheckResult
 * reports the address as free. Continue calls login, and a successful handshakeResult shows a
 * toast, broadcasts, finishes every activity and navigates home. A successful authenticationResult
 * calls updateLanguage, and a successful tokenRefreshResult calls updateEmail.
 */
package com.ralralor.mec.account.presentation.login.externalauths

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import tracking.LoginEvent as AnalyticsMessage
import tracking.SocialProvider as AuthProvider
import tracking.OtpAddressType
import errors.ApiErrorResult
import com.ralralor.core.domain.model.iAm.AuthenticationResponse
import com.ralralor.core.domain.model.iAm.CheckMailAndUserNameResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Handshake
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setupImeAction
import com.ralralor.core.presentation.extensions.showToast
import xk.FragmentExternalAuthCredentialProviderBinding as ExternalAuthCredentialProviderBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import listeners.FormValidationListener
import viewmodel.ExternalAuthViewModel

/**
 * Both nullable fields stay null when the fragment has no arguments.
 */
class ExternalAuthCredentialProviderFragment : DataBindingFragment<ExternalAuthCredentialProviderBinding>(R.layout.fragment_external_auth_credential_provider) {
	/**
	 * Used to check whether it's for login or fist bump
	 * */
	private var isForLogin: Boolean? = null

	/**
	 * TWITTER and STEAM are the values expected under EXTERNAL_AUTH_TYPE; any other value skips
	 * provider tracking in observeHandshake.
	 */
	companion object {
		/**
		 * Used to decide which type of authentication
		 * */
		internal const val EXTERNAL_AUTH_TYPE = "EXTERNAL_AUTH_TYPE"

		/**
		 * Used to check whether it's for login or fist bump
		 * */
		internal const val IS_FOR_LOGIN = "IS_FOR_LOGIN"

		/**
		 * Used to decide which type of authentication
		 * */
		internal const val TWITTER = 0

		/**
		 * Used to decide which type of authentication
		 * */
		internal const val STEAM = 1
	}

	/**
	 * Used to decide which type of authentication
	 * */
	private var externalAuthType: Int? = null

	/**
	 * Injected lazily by Koin and shared by every observer and listener below.
	 */
	private val viewModel: ExternalAuthViewModel by viewModel()
	private val titleRes: Int = R.string.external_auth_title

	override val contentTitleRes: Int
		get() = titleRes

	/**
	 * The listeners are attached here, before onPostViewCreated registers the observers, so typing
	 * can call checkEmail before its result is observed.
	 */
	override fun onPreViewCreated() {
		super.onPreViewCreated()

		binding.inputViewEmail.editTextInput.setupImeAction(requireActivity())

		setupListeners()

		// track login
		AnalyticsEvents.Events.LoginEvent().set(
			userId = Session.provideUserId(),
			userName = Session.provideUserData()?.getUsername()).track()
	}

	/**
	 * Each observer is bound to viewLifecycleOwner, so it is dropped when the view is destroyed
	 * and registered again with the next view.
	 */
	override fun onPostViewCreated() {
		observeEmailCheck()
		observeTokenRefresh()
		observeAuthentication()
		observeHandshake()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		arguments?.also {
			// If arguments exist but lack the key, getInt returns 0, which equals TWITTER, and
			// getBoolean returns false, which selects registration tracking.
			externalAuthType = it.getInt(EXTERNAL_AUTH_TYPE)
			isForLogin = it.getBoolean(IS_FOR_LOGIN)
		}
	}

	/**
	 * Shows the error toast
	 * @param error The [ApiErrorResult]
	 * */
	private fun showError(error: ApiErrorResult, authProvider: AuthProvider, source: String) {
		// With no API message the toast is shown with empty text.
		val errorMessage = error.asApiError()?.message ?: ""
		Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()

		// The guest sheet event is sent only when isForLogin is true; false or null skip it.
		if (isForLogin == true) trackGuestSheet(authProvider, error, source)
	}

	/**
	 * Sets up listeners for views
	 * */
	private fun setupListeners() {
		// validation check
		binding.inputViewEmail.liveCallListener = object : FormValidationListener {
			// A valid input does not enable the button directly; it waits for the email check
			// result, while an invalid input disables the button at once.
			override fun onValidationChanged(isValid: Boolean) {
				if (isValid) {
					viewModel.checkEmail(binding.inputViewEmail.input)
				} else binding.continueButton.isEnabled = false
			}
		}

		binding.continueButton.setOnClickListener {
			onContinueClicked(it)
		}
	}

	/**
	 * Called when it is clicked for button
	 *
	 * @param view The Clicked view
	 * */
	private fun onContinueClicked(view: View) {
		// Throws NullPointerException if Session has no account id at click time.
		val accountId: String = Session.provideIamAccountId()!!
		this.viewModel.login(accountId, binding.inputViewEmail.input)
	}

	/**
	 * Will be called when login flow completed successfully.
	 * Navigates to home screen and kills the app
	 *
	 * @param handshakeResult DataHolder of [Handshake] object
	 */
	private fun onLoginSuccess(handshakeResult: Handshake?) {
		requireContext().showToast(getString(R.string.account_success_message_login))
		// The broadcast is sent before finishAffinity closes this task's activities, and
		// navigateToHome is then asked to clear the task.
		requireActivity().sendBroadcast(Intent("com.ralralor.core.presentation.BROADCAST_LOGGED_IN"))
		//FINISH APP
		requireActivity().finishAffinity()

		// A null handshake counts as not a first login.
		navigationController.navigateToHome(
			isFirstLogin = handshakeResult?.isFirstLogin ?: false,
			clearTask = true)}

	/**
	 * Check the input email address
	 * */
	private fun observeEmailCheck() {
		viewModel.emailCheckResult.observe(viewLifecycleOwner, object :
			Observer<DataHolder<CheckMailAndUserNameResponse>> {
			override fun onChanged(dataHolder: DataHolder<CheckMailAndUserNameResponse>) {
				// Only Loading shows the progress bar; Fail and Success hide it.
				binding.progressBar.setLoadingVisibility(dataHolder is DataHolder.Loading)

				when (dataHolder) {
					is DataHolder.Loading -> dataHolder.data
					is DataHolder.Fail -> {
						onError2(dataHolder.e)

						binding.inputViewEmail.markInvalid()
					}
					is DataHolder.Success -> {
						// Only an explicit false is accepted: if data is null, null == false is
						// false, so the address is marked invalid just like a taken one.
						if (dataHolder.data?.email == false) { // Mail address controlled to see if it is already exist.
							binding.inputViewEmail.markValid()
							// The button also depends on the input's own validation still holding
							// when the server answers.
							binding.continueButton.isEnabled = binding.inputViewEmail.isValid()
						} else { // already exist
							binding.inputViewEmail.markInvalid()
						}
					}
					else -> {
					}
				}
			}
		})
	}

	/**
	 * Handles the handshake result
	 * */
	private fun observeHandshake() {
		viewModel.handshakeResult.observe(viewLifecycleOwner, object :
			Observer<DataHolder<Handshake>> {
			override fun onChanged(dataHolder: DataHolder<Handshake>) {
				binding.progressBar.setLoadingVisibility(dataHolder is DataHolder.Loading)
				when (dataHolder) {
					is DataHolder.Loading -> dataHolder.data
					is DataHolder.Fail -> {
						onError2(dataHolder.e)

						val errorResult = dataHolder.e

						// The error toast is always shown; "Fist bump" only labels the guest sheet
						// event.
						showError(errorResult, AuthProvider.email, "Fist bump")

						// errorCodeDetail is compared as the string "605"; on a match with
						// non-null input, the user is sent to email login with that address and
						// this task's activities are finished.
						if (errorResult.asApiError()?.errorCodeDetail == 605.toString()) {
							val emailInput = binding.inputViewEmail.input

							if (emailInput != null) {
								navigationController.navigateToEmailLogin(email = emailInput)

								requireActivity().finishAffinity()
							}
						}
					}
					is DataHolder.Success -> {
						val handshake = dataHolder.data

						// A null or unknown externalAuthType skips tracking but still completes
						// the login.
						when (externalAuthType) {
							TWITTER ->
								trackSocialLogin(AuthProvider.twitter)
							STEAM ->
								trackSocialLogin(AuthProvider.steam)
						}

						onLoginSuccess(handshakeResult = handshake)
					}
				}
			}
		})
	}

	/**
	 * Updates the app language
	 * */
	private fun observeAuthentication() {
		viewModel.authenticationResult.observe(viewLifecycleOwner, object :
			Observer<DataHolder<AuthenticationResponse>> {
			override fun onChanged(dataHolder: DataHolder<AuthenticationResponse>) {
				binding.progressBar.setLoadingVisibility(dataHolder is DataHolder.Loading)

				when (dataHolder) {
					is DataHolder.Loading -> dataHolder.data
					is DataHolder.Fail -> {
						onError2(dataHolder.e)

						val errorResult = dataHolder.e
						showError(errorResult, AuthProvider.email, "Refresh token")
					}
					is DataHolder.Success -> {
						dataHolder.data
						// The response itself is unused; success only starts the language update
						// and tracks a token refresh event.
						viewModel.updateLanguage(Session.lang)

						AnalyticsEvents.Events.TokenRefreshEvent().set(
							source = AnalyticsMessage.REFRESHING_THE_TOKEN.value,
							userId = Session.provideUserId(),
							userName = Session.provideUserData()?.getUsername()).track()
					}
				}
			}
		})
	}

	/**
	 * Handles refresh
	 * */
	private fun observeTokenRefresh() {
		viewModel.tokenRefreshResult.observe(viewLifecycleOwner, object :
			Observer<DataHolder<AuthenticationResponse>> {
			override fun onChanged(dataHolder: DataHolder<AuthenticationResponse>) {
				binding.progressBar.setLoadingVisibility(dataHolder is DataHolder.Loading)

				when (dataHolder) {
					is DataHolder.Loading -> dataHolder.data
					is DataHolder.Fail -> {
						onError2(dataHolder.e)

						val errorResult = dataHolder.e
						showError(errorResult, AuthProvider.email, "Update email")
					}
					is DataHolder.Success -> {
						dataHolder.data
						// A refresh success chains into updateEmail, passing the refresh token
						// from Session, not the typed address.
						viewModel.updateEmail(Session.provideRefreshToken())
					}
				}
			}
		})
	}

	/**
	 * Tracks social login according if it is for signup
	 *
	 * @param provider The [AuthProvider]
	 * */
	private fun trackSocialLogin(provider: AuthProvider) {
		// true tracks complete register, false tracks registration, and null tracks nothing.
		if (isForLogin == true) {
			trackCompleteRegister(provider)
		} else if (isForLogin != null) {
			trackRegistration(provider)
		}
	}

	/**
	 * Tracks guest sheet
	 *
	 * @param provider The [AuthProvider]
	 * @param errorResult The [ApiErrorResult]
	 * @param source
	 * */
	private fun trackGuestSheet(
		provider: AuthProvider,
		errorResult: ApiErrorResult,
		source: String
	) {
		// Missing API values fall back to a client message, e.g. source "Refresh token" gives
		// "Refresh token - message from client", and errorCode falls back to "0".
		AnalyticsEvents.Events.GuestSheetEvent().set(
			provider = provider,
			guestBottomSheepType = OtpAddressType.guest_bottom_sheet.name,
			msg = errorResult.asApiError()?.message ?: "$source - message from client",
			errorCode = errorResult.asApiError()?.errorCode?.toString() ?: "0")
			.track()
	}

	/**
	 * Tracks complete register
	 * */
	private fun trackCompleteRegister(authProvider: AuthProvider) {
		AnalyticsEvents.Events.CompleteRegisterEvent()
			.set(authType = authProvider, completeRegisterType = OtpAddressType.complete_register.name)
			.track()
	}

	/**
	 * Tracks registration
	 * */
	private fun trackRegistration(authProvider: AuthProvider) {
		// mobile is null when Session has no user.
		AnalyticsEvents.Events.RegistrationEvent().set(
			registrationType = authProvider.name,
			completeRegisterType = OtpAddressType.complete_register.name,
			mobile = Session.provideUser()?.userData?.mobileInCleverTapFormat())
			.track()
	}
}
