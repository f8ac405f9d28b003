/*
 * Shows a bottom sheet where the user enters a four-character phone code and, when needed, a
 * four-character email code, then sends them through OtpViewModel. onViewCreated calls
 * setupOtpViews, which decides whether the email section is shown, starts the 180-second countdown
 * through bindListeners and wires the pin fields. onSheetBound observes the generate and verify
 * LiveData results to restart the timer, mark wrong fields or finish. The two pin listeners share
 * phoneCodeValid and emailCodeValid so that submit can depend on both fields. Each teardown
 * cancels the timer and sets the view model's verificationComplete to true.
 */
package com.ralralor.mec.shop.presentation.shop.phoneAndEmailOtp

import loading.LoadingCallback
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.domain.model.shop.phoneotp.VerifyOtpMessageType
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.disable
import com.ralralor.core.presentation.extensions.enable
import com.ralralor.core.presentation.extensions.localiseErrorCode as getErrorString
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.hideKeyboard
import com.ralralor.core.presentation.extensions.onTextChanged
import com.ralralor.core.presentation.extensions.color as resolveColor
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showSnackbar
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.enableIf as updateEnabled
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import timer.OtpCountdownTimer
import com.ralralor.mec.R.color as ColorResources
import com.ralralor.mec.R.dimen as DimenResources
import com.ralralor.mec.R.integer as IntResources
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import com.ralralor.mec.R.style as ThemeResources
import km.FragmentPhoneEmailVerificationBinding as PhoneAndEmailOtpBinding
import errors.ApiErrorResult
import viewmodel.OtpViewModel
import tracking.OtpAddressType
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt

class PhoneAndEmailVerificationBottomSheetFragment : DataBindingSheetFragment<PhoneAndEmailOtpBinding>(
        LayoutIdConstants.fragment_phone_email_verification,
), LoadingCallback {

    companion object {
        /**
         * The flag is stored under the "EMAIL" argument key, which emailFlag reads back.
         */
        fun newInstance(showEmail: Boolean = false) = PhoneAndEmailVerificationBottomSheetFragment().apply {
            arguments = bundleOf("EMAIL" to showEmail)
        }
    }

    override fun getTheme(): Int = ThemeResources.bottom_sheet_dialog_theme

    /**
     * Evaluated on first access and null when the fragment has no arguments, so callers compare it
     * with == true.
     */
    private val emailFlag: Boolean? by lazy { arguments?.getBoolean("EMAIL", false) }

    /**
     * Written by the email pin listener as "email field holds four characters" and read by the
     * phone pin listener.
     */
    private var phoneCodeValid = false

    /**
     * Written by the phone pin listener as "phone field holds four characters" and read by the
     * email pin listener.
     */
    private var emailCodeValid = false

    /**
     * Set only in setupOtpViews. It decides whether submit waits for both fields, whether an email
     * code is sent, and whether email errors are marked.
     */
    private var emailVerificationRequired = false

    private val viewModel: OtpViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast is needed to reach behavior and the show listener.
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener {
            makeBackgroundTransparent(it) // removes background color
        }
        // Set when the dialog is created, so the sheet opens fully expanded rather than peeking.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheetDialog
    }

    /**
     * 180000 ms gives a three-minute window to enter the codes.
     */
    private val otpTimer = object : OtpCountdownTimer(180000L) {
        override fun onFinish() {
            // The timer can outlive the view, so updates are skipped once the fragment is detached
            // or unbound. When time runs out, the timer line is hidden and input and submit are
            // disabled until the user taps resend.
            if (isAdded && isBound()) {
                binding.textViewOTPTimer.hide()
                binding.phoneOtpPinView.disable()
                binding.emailOtpPinView.disable()
                binding.buttonPaymentOTPSubmit.disable()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            if (isAdded && isBound()) {
                binding.textViewOTPTimer.text = HtmlCompat.fromHtml(
                        getString(StringResources.otp_timer_countdown, millisUntilFinished / 1000),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            }

            // With 180 seconds in total, resend appears once 120 or fewer seconds remain, that is
            // after one minute. For example, 119500 ms gives 119 and shows it. The visibility
            // check avoids calling show on every tick.
            if (millisUntilFinished / 1000 <= 120 && binding.textViewResendCode.visibility != View.VISIBLE) {
                binding.textViewResendCode.show()
            }
        }
    }

    // set up ui
    private fun setupOtpViews() {
        val otp = viewModel.getCurrentOtp()

        // The email section is shown when the current OTP lists "EMAIL" as required or when the
        // fragment was created with showEmail = true.
        val verificationRequiredContainsEmail = otp?.verificationRequired?.contains("EMAIL") == true || emailFlag == true
        if (verificationRequiredContainsEmail) {
            showVerificationSections()
            emailVerificationRequired = true
        }

        // hide wizard
        (activity as? ShopActivity)?.shopWizard?.hide()

        val phoneNumber = viewModel.getPhoneNumber().orEmpty()
        val email = viewModel.getEmail().orEmpty()

        // Called before the texts below are set, so the email text assigned here replaces the one
        // set in bindListeners.
        bindListeners(phoneNumber)

        if (emailFlag == true) {
            // When opened with showEmail, the contacts are pushed to the view model again, using
            // the raw and possibly null email instead of the empty-string fallback.
            viewModel.updateContacts(phoneNumber, viewModel.getEmail())
        }

        binding.phoneOtpPinView.onTextChanged {
            // Every edit resets the red 2 dp error line set by a failed verify back to the normal
            // 1 dp line.
            binding.phoneOtpPinView.lineColor = requireActivity().resolveColor(ColorResources.otp_pin_line)
            binding.phoneOtpPinView.lineWidth = dpToPx(1, requireContext())

            if (emailVerificationRequired) {
                // When email is required, submit enables only if this field has four characters
                // and the email field also has four, because the email listener writes
                // phoneCodeValid.
                binding.buttonPaymentOTPSubmit.updateEnabled(it.isNotEmpty() && it.length == 4 && phoneCodeValid)
            } else {
                binding.buttonPaymentOTPSubmit.updateEnabled(it.isNotEmpty() && it.length == 4)
            }
            emailCodeValid = it.length == 4
            binding.textViewPhoneOTPWrong.hide()

            if (it.length == 4) {
                hideKeyboard()
            }
        }

        binding.emailOtpPinView.onTextChanged {
            binding.emailOtpPinView.lineColor = requireActivity().resolveColor(ColorResources.otp_pin_line)
            binding.emailOtpPinView.lineWidth = dpToPx(1, requireContext())

            // This condition applies whether or not email is required: submit enables only when
            // both this field and the phone field hold four characters.
            binding.buttonPaymentOTPSubmit.updateEnabled(it.isNotEmpty() && it.length == 4 && emailCodeValid)
            phoneCodeValid = it.length == 4
            binding.textViewOTPWrong.hide()

            if (it.length == 4) {
                hideKeyboard()
            }
        }

        binding.textViewPhone.text = HtmlCompat.fromHtml(
                getString(StringResources.otp_phone_sent_to, phoneNumber),
                HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        // Guests and logged-in users get different "sent to" strings, both formatted with the
        // email.
        if (!Session.isLoggedIn()) {
            binding.textViewEmail.text = HtmlCompat.fromHtml(
                    getString(StringResources.otp_email_sent_to_guest, email),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        } else {
            binding.textViewEmail.text = HtmlCompat.fromHtml(
                    getString(StringResources.otp_email_sent_to, email),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        }

        binding.textViewResendCode.text = HtmlCompat.fromHtml(
                getString(StringResources.otp_resend_code),
                HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        // All three screen events carry the same phone, email and address type name.
        val otpAddressType = OtpAddressType.address
        AnalyticsEvents.Otp.OtpScreenView()
                .withParams(phoneNumber, email, otpAddressType.name)
                .send()
        AnalyticsEvents.Otp.PhoneCodeShown()
                .withParams(phoneNumber, email, otpAddressType.name)
                .send()
        AnalyticsEvents.Otp.EmailCodeShown()
                .withParams(phoneNumber, email, otpAddressType.name)
                .send()
    }

    /** setPending(true) is set before dismiss; onDestroyView sets the completion flag during teardown. */
    private fun completeVerification() {
        viewModel.setPending(true)
        dismiss()
    }

    /**
     * The Material sheet container is found by its library id. If it is absent, nothing changes.
     */
    private fun makeBackgroundTransparent(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog

        val bottomSheet = bottomSheetDialog.findViewById<View?>(MaterialR.id.design_bottom_sheet) ?: return
        bottomSheet.apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    private fun showApiError(apiErrorResult: ApiErrorResult) {
        // When asApiError returns null, errorCodeDetail is also null, so the result falls through
        // to onApiError.
        val apiError = apiErrorResult.asApiError()

        if (apiError?.errorCodeDetail.isNullOrEmpty()) {
            onApiError(apiErrorResult)
            return
        }

        // The detail code is localised first, and the raw API message is the fallback. If both are
        // null, no toast is shown.
        val errorString = requireContext().getErrorString(apiError?.errorCodeDetail.orEmpty()) ?: apiErrorResult.asApiError()?.message
        if (errorString != null) {
            requireContext().showToast(errorString)
        }
    }

    fun onApiError(apiErrorResult: ApiErrorResult) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOtpViews()
    }

    override fun onSheetBound() {
        super.onSheetBound()

        // Each Success sends OtpGenerated, whether or not the result is already verified.
        viewModel.generateOtpResult.observe(viewLifecycleOwner) { generateOtpDataHolder ->
            when (generateOtpDataHolder) {
                is DataHolder.Loading -> {
                    binding.buttonPaymentOTPSubmit.disable()
                }
                is DataHolder.Fail -> {
                    showApiError(generateOtpDataHolder.e)
                }

                is DataHolder.Success -> {
                    // An already verified result skips code entry and closes the sheet.
                    if (generateOtpDataHolder.data?.isVerified == true) {
                        completeVerification()
                    } else {
                        // A newly generated code restarts the full countdown, hides resend until
                        // 120 seconds remain and re-enables submit, which onFinish or Loading had
                        // disabled.
                        viewModel.setPending(false)
                        binding.textViewOTPTimer.show()
                        binding.textViewResendCode.hide()
                        otpTimer.restart()

                        binding.buttonPaymentOTPSubmit.enable()
                    }

                    AnalyticsEvents.Otp.OtpGenerated()
                            .withParams(viewModel.getPhoneNumber().orEmpty(), viewModel.getEmail().orEmpty(), OtpAddressType.address.name)
                            .send()
                }
            }
        }

        viewModel.verifyOtpResult.observe(viewLifecycleOwner) { verifyOtpDataHolder ->
            binding.progressBar.setLoadingVisibility(verifyOtpDataHolder is DataHolder.Loading)

            when (verifyOtpDataHolder) {
                is DataHolder.Loading -> {
                    binding.buttonPaymentOTPSubmit.disable()
                }
                is DataHolder.Fail -> {
                    showApiError(verifyOtpDataHolder.e)
                }

                is DataHolder.Success -> {
                    val success = verifyOtpDataHolder.data?.isVerified == true
                    if (success) {
                        AnalyticsEvents.Otp.OtpVerified()
                                .withParams(viewModel.getPhoneNumber().orEmpty(), viewModel.getEmail().orEmpty(), OtpAddressType.address.name)
                                .send()
                        completeVerification()
                    } else {
                        AnalyticsEvents.Otp.OtpVerificationFailed()
                                .withParams(viewModel.getPhoneNumber().orEmpty(), viewModel.getEmail().orEmpty(), OtpAddressType.address.name)
                                .send()

                        // Only expired or not-found results show a snackbar. The text is looked up
                        // by the enum name, falling back to the generic wrong-code string.
                        if (verifyOtpDataHolder.data?.message == VerifyOtpMessageType.OTP_CODE_EXPIRED || verifyOtpDataHolder.data?.message == VerifyOtpMessageType.OTP_RECORD_NOT_FOUND) {
                            verifyOtpDataHolder.data?.message?.name?.let {
                                val messageTypeString = activity?.getErrorString(it) ?: resources.getString(StringResources.error_cod_code_wrong)
                                showMessage(messageTypeString)
                            }
                        }

                        // Pending is cleared on every failed verify, so the user can retry.
                        viewModel.setPending(false)
                        // An expired code marks the phone field. With email required, it also
                        // marks the email field, because both checks include OTP_CODE_EXPIRED.
                        if (
                            verifyOtpDataHolder.data?.message == VerifyOtpMessageType.SMS_OTP_CODE_NOT_MATCHED ||
                            verifyOtpDataHolder.data?.message == VerifyOtpMessageType.OTP_CODE_EXPIRED
                        ) {
                            binding.phoneOtpPinView.lineColor = requireActivity().resolveColor(ColorResources.otp_pin_line_error)
                            binding.phoneOtpPinView.lineWidth = dpToPx(2, requireContext())
                            binding.textViewPhoneOTPWrong.show()
                        }
                        // Email errors are marked only when the email section is in use.
                        if (
                            (verifyOtpDataHolder.data?.message == VerifyOtpMessageType.EMAIL_OTP_CODE_NOT_MATCHED || verifyOtpDataHolder.data?.message == VerifyOtpMessageType.OTP_CODE_EXPIRED) &&
                            emailVerificationRequired
                        ) {
                            binding.emailOtpPinView.lineColor = requireActivity().resolveColor(ColorResources.otp_pin_line_error)
                            binding.emailOtpPinView.lineWidth = dpToPx(2, requireContext())
                            binding.textViewOTPWrong.show()
                        }
                    }

                    // Sent for every Success, after the verified or failed event.
                    AnalyticsEvents.Otp.OtpVerifyResult()
                            .withParams(viewModel.getPhoneNumber().orEmpty(), viewModel.getEmail().orEmpty(), OtpAddressType.address.name)
                            .send()
                }
            }
        }
    }

    private fun showVerificationSections() {
        binding.emailVerificationHeader.show()
        binding.constraintEmailOTP.show()
        binding.emailOtpDivider.show()
    }

    private fun showMessage(
            message: String?,
            messageRes: Int? = null,
            type: Boolean = false,
            colorBackgroundId: Int = ColorResources.snackbar_background,
            messageTextSize: Int = IntResources.ic_snackbar_message,
            actionTextColor: Int = IntResources.ic_snackbar_action,
            actionTextSize: Int = 48,
            action: (() -> Unit)? = null
    ) {
        // A null message becomes an empty string; only the message and type are passed to the
        // snackbar.
        binding.root.showSnackbar(message.orEmpty(), type)
    }

    // converts dp to pixels using the screen density
    private fun dpToPx(dp: Int, context: Context): Int {
        // densityDpi / 160 is the scale factor. For example, 2 dp at 480 dpi is 2 × 3 = 6 px, and
        // 1 dp at 420 dpi is 2.625, rounded to 3.
        return (dp * (context.resources.displayMetrics.densityDpi.toFloat() / 160)).roundToInt()
    }

    private fun bindListeners(phoneNumber: String) {
        // OTP Timer
        otpTimer.start()

        binding.buttonPaymentOTPSubmit.setOnClickListener {
            // Submit sends both field texts at once, then closes the keyboard.
            submitOtp()
            hideKeyboard()
        }

        binding.textViewResendCode.setOnClickListener {
            // Resend calls updateContacts with the stored phone and email, hides itself and
            // re-enables the pin views that onFinish disabled. The timer is not restarted here but
            // when generateOtpResult next succeeds.
            viewModel.updateContacts(phoneNumber, viewModel.getEmail())
            binding.textViewResendCode.hide()
            binding.phoneOtpPinView.enable()
            binding.emailOtpPinView.enable()
        }

        // Tapping the phone text or the edit-email control closes the sheet. That teardown also
        // sets verificationComplete in onDestroyView.
        binding.textViewPhone.setOnClickListener {
            this.dismiss()
        }
        binding.textViewEditEmail.setOnClickListener {
            this.dismiss()
        }
        // For guests, the email text also dismisses on tap. These texts are formatted without the
        // email, and setupOtpViews overwrites them right after this call.
        if (!Session.isLoggedIn()) {
            binding.textViewEmail.text = HtmlCompat.fromHtml(
                    getString(StringResources.otp_email_sent_to_guest),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            binding.textViewEmail.setOnClickListener {
                this.dismiss()
            }
        } else {
            binding.textViewEmail.text = HtmlCompat.fromHtml(
                    getString(StringResources.otp_email_sent_to),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        }
    }

    private fun submitOtp() {
        val otp = viewModel.getCurrentOtp()
        // emailOtp is null when email is not required, so only the phone code is checked. The
        // token comes from the view model's current OTP and may be null.
        viewModel.verifyOtp(
                phoneNumber = viewModel.getPhoneNumber(),
                phoneOtp = binding.phoneOtpPinView.text.toString(),
                emailOtp = if (emailVerificationRequired) binding.emailOtpPinView.text.toString() else null,
                otpToken = otp?.otpToken
        )
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun onDestroyView() {
        // The timer is cancelled before the view goes away, so no further ticks reach the binding.
        otpTimer.cancel()
        // Set on every teardown, whether the sheet closed after success or through one of the
        // dismiss taps.
        viewModel.verificationComplete.value = true
        super.onDestroyView()
    }
}
