/*
 * Collects the STC Pay one-time code for a pending payment in a bottom sheet, submits it, and
 * reacts to the results of verifying, cancelling and resending. The phone number, expiry and token
 * come in as arguments from newInstance, and a countdown started in onViewCreated shows the time
 * left. Clicks call the LoyaltyPointsViewModel, and the three LiveData results it exposes are
 * observed in setupObservers. Those observers toggle the loading state, show errors, dismiss the
 * sheet, or move on to the order summary. The timer is cancelled in onDismiss so it stops updating
 * once the sheet is gone.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.domain.model.shop.StcPayResendOTPResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.errorMessage as getApiErrorMessage
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.translateMessage as localise
import com.ralralor.core.presentation.extensions.onTextChanged
import com.ralralor.core.presentation.extensions.enableIf as setButtonEnabled
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import com.ralralor.mec.shop.presentation.shop.success.OrderSummaryFragment
import km.FragmentStcPayVerificationBinding as StcPayVerificationBinding
import errors.ApiErrorResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.drawable as DrawableResources
import com.ralralor.mec.R.id as IdRes
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import com.ralralor.mec.R.style as StyleResources
import tracking.OtpAddressType
import timer.OtpCountdownTimer
import viewmodel.LoyaltyPointsViewModel

class StcPayVerificationBottomSheetFragment :
    DataBindingSheetFragment<StcPayVerificationBinding>(LayoutIdConstants.fragment_stc_pay_verification), LoadingCallback {

    private val viewModel: LoyaltyPointsViewModel by viewModel()

    private val phoneNumber: String? by lazy {
        arguments?.getString("phone_number")
    }
    /**
     * Converted to milliseconds for the countdown, so an argument of 90 becomes 90000. A value
     * stored under this key as any type other than Long also falls back to the default, because
     * the safe cast yields null.
     */
    private val expireTime by lazy {
        // Expire time arrives in seconds; defaults to two minutes when it is absent or null
        (arguments?.get("expire_time") as? Long)?.times(1000) ?: 120000L
    }
    private val otpToken: String? by lazy {
        arguments?.getString("otp_token")
    }
    /**
     * Created lazily on first access in onViewCreated. Both callbacks check isAdded and isBound
     * because ticks can still arrive after the view binding is gone.
     */
    private val timer by lazy {
        object :
            OtpCountdownTimer(expireTime) {
            override fun onFinish() {
                if (isAdded && isBound()) {
                    binding.textViewStcTimer.text = getString(StringResources.stc_pay_otp_expired)
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (isAdded && isBound()) {
                    binding.textViewStcTimer.text = HtmlCompat.fromHtml(
                        resources.getString(StringResources.stc_pay_otp_countdown, (millisUntilFinished / 1000).toString()),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                    // Integer division truncates, so any tick with 60000 to 60999 ms left counts
                    // as 60 and reveals the resend link. An expiry under 60 seconds never reaches
                    // that value, and a tick that skips the one-second window leaves the link
                    // hidden.
                    if ((millisUntilFinished / 1000).toInt() == 60) {
                        binding.textViewStcResendCode.show()
                        binding.textViewStcResendCode.text = HtmlCompat.fromHtml(
                            resources.getString(StringResources.stc_pay_resend_code),
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                    }
                }
            }
        }
    }

    override fun getTheme() = StyleResources.BottomSheetDialogTheme
    /**
     * Loading is instead shown through setLoadingVisibility on the root layout inside each
     * observer, so these callbacks do nothing.
     */
    override fun showLoading() {}
    override fun hideLoading() {}

    companion object {
        /**
         * Null values are put into the bundle as they are. A null expireTime makes the expireTime
         * property use its two-minute default.
         */
        fun newInstance(phoneNumber: String?, expireTime: Long?, otpToken: String?): StcPayVerificationBottomSheetFragment {
            return StcPayVerificationBottomSheetFragment().apply {
                arguments =
                    bundleOf(
                        "phone_number" to phoneNumber,
                        "expire_time" to expireTime,
                        "otp_token" to otpToken
                    )
            }
        }
    }

    /**
     * Expanding the sheet on creation makes it open at full height instead of its peek height. The
     * show listener adjusts the sheet container once the dialog is displayed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            this as BottomSheetDialog
            setOnShowListener { onDialogShown(it) }
            behavior.run {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Clears the Material sheet container's background so the layout's own background shows. It
     * returns quietly if that container view is not found.
     */
    private fun onDialogShown(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Each click only calls the view model. What happens next is driven by the matching result
     * observer in setupObservers.
     */
    private fun bindClickListeners() {
        binding.buttonPaymentStcOTPCancel.setOnClickListener(::onCancelClicked)
        binding.buttonPaymentStcOTPSubmit.setOnClickListener(::onSubmitClicked)
        binding.textViewStcResendCode.setOnClickListener(::onResendClicked)
    }

    /**
     * The sheet stays open here; it closes when cancelPaymentResult reports failure or success.
     * The analytics event carries the phone number argument, which may be null.
     */
    private fun onCancelClicked(view: View) {
        viewModel.cancelPayment()
        AnalyticsEvents.Payment.StcPayCancel().setPhoneNumber(phoneNumber).send()
    }

    private fun onSubmitClicked(view: View) {
        // The entered text may be null and is passed on unchanged. The submit button is only
        // enabled once at least four characters are entered.
        viewModel.verifyStcPayOtp(otpToken, binding.editTextStcOTP.text?.toString())
    }

    /**
     * On success the resend observer restarts the timer, so the link reappears at the 60-second
     * mark of the new countdown.
     */
    private fun onResendClicked(view: View) {
        viewModel.resendOtp(phoneNumber, otpToken)
    }

    @SuppressLint("SetTextI18n")
    private fun setupOTPView() {
        binding.editTextStcOTP.run {
            // Every edit resets the input to its normal background and hides the wrong-code
            // message left by an invalid attempt. Submit is enabled from four characters, so "123"
            // keeps it disabled and "1234" enables it.
            onTextChanged { code ->
                setBackgroundResource(DrawableResources.otp_input_background)
                binding.buttonPaymentStcOTPSubmit.setButtonEnabled(code.isNotEmpty() && code.length >= 4)
                binding.textViewOTPWrong.hide()
            }
        }
        // The number is shown with a leading plus sign and only when it is present and not blank.
        // Otherwise the layout's default text remains.
        if (!phoneNumber.isNullOrBlank()) {
            binding.textViewStcPhoneNumber.text = getString(StringResources.stc_pay_otp_sent_to, "+$phoneNumber")
        }
    }

    override fun onError2(error: ApiErrorResult) {
    }

    override fun setupObservers() {
        super.setupObservers()
        // The loading overlay is set for every state, so any non-loading result also clears it.
        viewModel.verifyOtpResult().observe(viewLifecycleOwner, object : Observer<DataHolder<String?>> {
            override fun onChanged(holder: DataHolder<String?>) {
                binding.layoutStcOTPRoot.setLoadingVisibility(holder is DataHolder.Loading)
                if (holder is DataHolder.Loading) {
                    val data = holder.data
                    binding.textViewPaymentCanceling.hide()
                } else if (holder is DataHolder.Fail) {
                    onError2(holder.e)
                    val error = holder.e.asApiError()
                    // For an invalid code the input is cleared and marked as an error, and the
                    // localised message is shown. The sheet stays open so the user can try again.
                    if (error?.message == "STC_PAY_OTP_INVALID_OTP") {
                        binding.editTextStcOTP.run {
                            text.clear()
                            setBackgroundResource(DrawableResources.otp_input_error_background)
                        }
                        binding.textViewOTPWrong.run {
                            text = requireContext().localise(error?.message ?: "")
                            show()
                        }
                    } else if (error?.message == "STC_PAY_OTP_SOMETHING_WENT_WRONG") {
                        viewModel.setPaymentErrorCode(error?.asApiError()?.errorCodeDetail)
                        showFailedPaymentDialog()
                    } else {
                        val context = requireContext()
                        if (error != null) {
                            val errorMessage: String? = context.localise(context.getApiErrorMessage(error))
                            context.showToast(
                                errorMessage ?: context.getApiErrorMessage(error),
                                Toast.LENGTH_LONG
                            )
                        }
                        this@StcPayVerificationBottomSheetFragment.dismiss()
                    }
                } else if (holder is DataHolder.Success) {
                    // On success the sheet is dismissed and the shop wizard hidden. The order id
                    // goes to the view model before OrderSummaryFragment is shown in the shop
                    // container.
                    val orderId = holder.data
                    this@StcPayVerificationBottomSheetFragment.dismiss()
                    (activity as? ShopActivity)?.shopWizard?.hide()
                    viewModel.onOrderCompleted(orderId)
                    navigationController.showFragment(
                        OrderSummaryFragment.newInstance(),
                        IdRes.shop_container,
                        OtpAddressType.order_summary.name
                    )
                }
            }
        })
        // While cancelling, the OTP content is replaced by the cancelling text. A failure shows a
        // toast, dismisses the sheet and navigates back, while success only dismisses.
        viewModel.cancelPaymentResult().observe(viewLifecycleOwner, object : Observer<DataHolder<Boolean?>> {
            override fun onChanged(holder: DataHolder<Boolean?>) {
                binding.layoutStcOTPRoot.setLoadingVisibility(holder is DataHolder.Loading)
                if (holder is DataHolder.Loading) {
                    val data = holder.data
                    binding.linearLayoutStcOTPMainContent.hide()
                    binding.textViewPaymentCanceling.show()
                } else if (holder is DataHolder.Fail) {
                    onError2(holder.e)
                    val error = holder.e.asApiError()
                    val context = requireContext()
                    if (error != null) {
                        val errorMessage: String? = context.localise(context.getApiErrorMessage(error))
                        context.showToast(
                            errorMessage ?: context.getApiErrorMessage(error),
                            Toast.LENGTH_LONG
                        )
                    }
                    this@StcPayVerificationBottomSheetFragment.dismiss()
                    navigationController.navigateBack()
                } else if (holder is DataHolder.Success) {
                    val str = holder.data
                    this@StcPayVerificationBottomSheetFragment.dismiss()
                }
            }
        })
        // The resend link is hidden while the request runs. A failure shows a toast and dismisses
        // the sheet, and success restarts the countdown if the fragment is still added.
        viewModel.resendOtpResult().observe(viewLifecycleOwner, object : Observer<DataHolder<StcPayResendOTPResponse?>> {
            override fun onChanged(holder: DataHolder<StcPayResendOTPResponse?>) {
                binding.layoutStcOTPRoot.setLoadingVisibility(holder is DataHolder.Loading)
                if (holder is DataHolder.Loading) {
                    val data = holder.data
                    binding.textViewStcResendCode.hide()
                } else if (holder is DataHolder.Fail) {
                    onError2(holder.e)
                    val error = holder.e.asApiError()
                    val context = requireContext()
                    if (error != null) {
                        val errorMessage: String? = context.localise(context.getApiErrorMessage(error))
                        context.showToast(
                            errorMessage ?: context.getApiErrorMessage(error),
                            Toast.LENGTH_LONG
                        )
                    }
                    this@StcPayVerificationBottomSheetFragment.dismiss()
                } else if (holder is DataHolder.Success) {
                    val data = holder.data
                    if (isAdded) {
                        timer.restart()
                    }
                }
            }
        })
    }

    /**
     * Passes whatever paymentErrorMessage holds at this moment, possibly null. The dialog is shown
     * on the parent fragment manager so it is not tied to this sheet.
     */
    private fun showFailedPaymentDialog() {
        FailedPaymentFragment.newInstance(
            viewModel.paymentErrorMessage().value
        ).show(parentFragmentManager, "FailedPaymentFragment")
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stops the ticks, which would otherwise keep firing after dismissal. If the timer was
        // never created, this access creates it first.
        timer.cancel()
        super.onDismiss(dialog)
    }

    /**
     * Listeners and the OTP view are set up before the timer starts, so the first tick finds the
     * bound views ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        setupOTPView()
        timer.start()
    }
}
