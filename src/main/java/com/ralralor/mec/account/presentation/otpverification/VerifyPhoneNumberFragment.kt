/*
 * Collects a phone number with its country code, records it in a view model scoped to the host
 * activity, and moves on to the OTP-entry screen. onCreate copies the fragment arguments into the
 * view model. onPreViewCreated pre-fills the inputs, ties form validity to the Get OTP button and
 * handles the button click. onPostViewCreated then attaches OtpStateObserver to the view model's
 * otpResult, which switches the UI between loading, failure and success states and navigates once
 * a token arrives.
 */
package com.ralralor.mec.account.presentation.otpverification

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import navigation.Navigator
import com.ralralor.core.domain.model.svs.OTPResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.disable
import com.ralralor.core.presentation.extensions.enable
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.put
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.form.FormValidation
import loading.LoadingCallback
import navigation.DeepLinkAction as VerificationAction
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import rl.VerifyPhoneNumberViewModel
import listeners.FormValidationListener
import ui.ErrorCodeMapper
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringIds
import xk.FragmentPhoneNumberVerificationBinding as VerifyPhoneNumberBinding

class VerifyPhoneNumberFragment : DataBindingFragment<VerifyPhoneNumberBinding>(LayoutIds.fragment_phone_number_verification) {
    override val contentTitleRes: Int = StringIds.verifyPhoneNumberTitle

    private var form: FormValidation? = null

    /**
     * The view model is scoped to the host activity, so its values outlive this fragment and are
     * still there after navigating to the next screen in the same activity.
     */
    val viewModel: VerifyPhoneNumberViewModel by activityViewModel()

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        // Preselects the picker from the stored dial code; for example "44" becomes 44. A null
        // code leaves the picker's default country.
        viewModel.phoneCode?.toInt()?.let { phoneCode ->
            binding.countryCodeInput.setCountryForPhoneCode(phoneCode)
        }
        viewModel.prefilledNumber?.let { prefilled ->
            binding.editTextMobileNumber.editTextInput.setText(prefilled)
        }
        // Forces left-to-right layout, so the country code stays left of the number even in
        // right-to-left locales.
        binding.container.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
        setupForm()
        bindPhoneInput()
        observePhoneValidity()

        binding.buttonGetOTP.setOnClickListener {
            val countryCode = binding.countryCodeInput.selectedCountryCode
            viewModel.countryCode = countryCode
            // Whitespace is stripped, so "50 123 4567" is stored as "501234567".
            val phoneNumber = binding.editTextMobileNumber.input?.filterNot { it.isWhitespace() }
            viewModel.nationalNumber = phoneNumber

            // For example, "+971" plus "501234567" gives "+971501234567".
            val fullPhoneNumber = binding.countryCodeInput.selectedCountryCodeWithPlus.plus(phoneNumber)
            // Comparison ignores case. On the first submit the stored full number is still null,
            // so equals returns false and the branch counts as changed.
            val phoneNumberChanged = !fullPhoneNumber.equals(viewModel.fullPhoneNumber, true)
            if (phoneNumberChanged) {
                viewModel.fullPhoneNumber = fullPhoneNumber
                // A new number invalidates any earlier confirmation before the selection is saved
                // and tracked.
                viewModel.isPhoneConfirmed = false
                viewModel.saveSelection(viewModel.fullPhoneNumber.orEmpty(), viewModel.countryCode.orEmpty())
                AnalyticsEvents.Events.PhoneNumberSubmitted().setParams(viewModel.fullPhoneNumber.orEmpty()).track()
            } else {
                // For an unchanged number, the click does nothing unless an OTP is still pending,
                // in which case it goes straight to code entry.
                if (!viewModel.isOtpPending)
                    return@setOnClickListener

                navigationController.navigate(VerifyOTPCodeFragment.newInstance())
            }
        }
        AnalyticsEvents.Events.OtpScreenViewed().build().track()
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. The defaults
        // mean no loadingCallback spinner and an error dialog on failure.
        viewModel.otpResult.observe(viewLifecycleOwner, OtpStateObserver(binding.progressBar, this, navigationController, binding = binding, viewModel = viewModel))
    }

    private fun setupForm() {
        val listener = object : FormValidationListener {
            override fun onValidChanged(valid: Boolean) {
                // The button is enabled only while every input added to the form validates.
                binding.buttonGetOTP.isEnabled = valid
            }
        }
        val form = DefaultForm(lifecycle).apply {
            addInput(binding.editTextMobileNumber)
            addValidationListener(listener)
        }
        this.form = form
    }

    private fun bindPhoneInput() {
        // Links the country picker to the number field, which is what lets the validity listener
        // below fire as the user types.
        binding.countryCodeInput.registerCarrierNumberEditText(binding.editTextMobileNumber.editTextInput)
    }

    private fun observePhoneValidity() {
        binding.countryCodeInput.setPhoneNumberValidityChangeListener { isValid ->
            onPhoneValidityChanged(isValid)
        }
    }

    private fun onPhoneValidityChanged(isValid: Boolean) {
        // Ignores validity changes until the field has focus or contains text, so an untouched
        // empty field is not marked.
        if (binding.editTextMobileNumber.hasFocus() || !binding.editTextMobileNumber.input.isNullOrEmpty()) {
            // An invalid number only clears the indicator; no error is shown here.
            if (isValid) binding.editTextMobileNumber.showValid() else binding.editTextMobileNumber.clearError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the keys written by newInstance. A missing boolean reads as false.
        arguments?.let { args ->
            viewModel.showSurvey = args.getBoolean(KEY_SHOW_SURVEY)
            viewModel.userEmail = args.getString(KEY_USER_EMAIL)
            viewModel.action = args.getParcelable(KEY_ACTION)
        }
    }

    companion object {
        private const val KEY_USER_EMAIL = "user_email"
        private const val KEY_SHOW_SURVEY = "showSurvey"
        private const val KEY_ACTION = "action"
        fun newInstance(userEmail: String, action: VerificationAction?, showSurvey: Boolean): VerifyPhoneNumberFragment {
            val args = Bundle()
            args.put(KEY_USER_EMAIL, userEmail)
            args.put(KEY_SHOW_SURVEY, showSurvey)
            args.put(KEY_ACTION, action)
            return VerifyPhoneNumberFragment().apply {
                arguments = args
            }
        }
    }


    /**
     * Maps each DataHolder state from otpResult onto the button, the message text, the loading
     * indicators, analytics and navigation.
     */
    private inner class OtpStateObserver(
        private val progressBar: View?,
        private val loadingCallback: LoadingCallback,
        private val navigationController: Navigator,
        private val showLoadingState: Boolean = false,
        private val showErrorDialog: Boolean = true,
        private val suppressError: Boolean = false,
        private val binding: VerifyPhoneNumberBinding,
        private val dialogLoading: AlertDialog? = null,
        private val viewModel: VerifyPhoneNumberViewModel,
    ) : Observer<DataHolder<OTPResponse>> {
        override fun onChanged(araHolder: DataHolder<OTPResponse>) {
            // Both indicators are visible only while the state is Loading and hidden for Fail and
            // Success.
            progressBar?.setLoadingVisibility(araHolder is DataHolder.Loading)
            dialogLoading?.setLoading(araHolder is DataHolder.Loading)
            when (araHolder) {
                is DataHolder.Loading -> {
                    if (showLoadingState) loadingCallback.showLoading()
                    val action = araHolder.data

                    // The button stays disabled until a Fail state re-enables it, so the user
                    // cannot submit again while the request runs.
                    binding.buttonGetOTP.disable()
                    binding.textView7.hide()
                }

                is DataHolder.Fail -> {
                    if (showLoadingState) loadingCallback.hideLoading()
                    // With the defaults passed from onPostViewCreated, suppressError is false and
                    // showErrorDialog is true, so every failure reaches onError2.
                    if (!suppressError && showErrorDialog) loadingCallback.onError2(araHolder.e)

                    // Clears the resend flag and shows the failure message under the form.
                    viewModel.isReSendingTriggered = false
                    binding.editTextMobileNumber.clearError()
                    binding.textView7.show()
                    binding.textView7.text = getString(StringIds.otpRequestFailedMessage)
                    binding.buttonGetOTP.enable()

                    AnalyticsEvents.Events.OtpGenerationError()
                        .setParams(
                            viewModel.fullPhoneNumber.orEmpty(), "otp code generation error"
                        ).track()

                    // A second failure event carries the mapped error code and its detail, both
                    // taken from the failure when it converts to an API error.
                    AnalyticsEvents.Events.OtpRequestFailed()
                        .setParams(
                            viewModel.fullPhoneNumber.orEmpty(),
                            ErrorCodeMapper.errorCodeOf(araHolder.e.asApiError()?.errorCode),
                            araHolder.e.asApiError()?.errorCodeDetail,
                            null,
                            null
                        ).track()
                }

                is DataHolder.Success -> {
                    if (showLoadingState) loadingCallback.hideLoading()
                    val data = araHolder.data
                    // Navigates only when no OTP is already marked as requested and a response
                    // body exists; otherwise it only tracks the event.
                    if (viewModel.isOtpRequested.not() && data != null) {
                        viewModel.token = data.token
                        // A missing countdown falls back to 3 × 60 = 180.
                        viewModel.countDown = data.countDown ?: 3 * 60 // 3 minutes
                        navigationController.navigate(VerifyOTPCodeFragment.newInstance())
                    }
                    AnalyticsEvents.Events.OtpRequested()
                        .setParams(viewModel.fullPhoneNumber.orEmpty(), null, null, null).track()
                }
            }
        }
    }

}
