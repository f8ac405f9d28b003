/*
 * Runs the one-time-code step of a shop payment: it shows a four-character code entry, a countdown
 * that ends in a resend option, and submits the code through the activity-shared
 * LoyaltyPointsViewModel. The setup in onPreViewCreated must come first because it builds the
 * loading dialog that both observers in onPostViewCreated rely on. Two LiveData streams drive the
 * rest. Resend and order results arrive on liveDataOtpResponse, and verification results arrive on
 * liveDataOrderReceived. Each stream either moves on to OrderSummaryFragment or opens a
 * failed-payment dialog.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.ralralor.core.domain.model.shop.PaymentMethods
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glideWith
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.hideKeyboard
import com.ralralor.core.presentation.extensions.hideView
import com.ralralor.core.presentation.extensions.observeLiveData
import com.ralralor.core.presentation.extensions.popBackStackBy as popBackStack
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.show as showView
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import com.ralralor.mec.shop.presentation.shop.success.OrderSummaryFragment
import km.FragmentVerificationBinding as PaymentVerificationBinding
import errors.ApiErrorResult
import tracking.OtpAddressType
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resources.R
import timer.OtpCountdownTimer
import android.text.TextWatcher
import viewmodel.LoyaltyPointsViewModel

class VerificationFragment() : DataBindingFragment<PaymentVerificationBinding>(R.layout.fragment_verification) {
    /**
     * Koin's sharedViewModel gives the activity-scoped instance, so the token, phone number, order
     * id and selected payment method are shared with the other shop screens.
     */
    private val viewModel by sharedViewModel<LoyaltyPointsViewModel>()

    /**
     * Starts as the view model's token and is replaced whenever a resend succeeds with a new
     * token.
     */
    private var otpToken: String? = null
    /**
     * Set only when the pin field holds exactly four characters. Shorter input afterwards does not
     * clear it.
     */
    private var otpCode: String? = null
    /**
     * Created in showLoadingDialog during onPreViewCreated and passed as the loading indicator to
     * both observers.
     */
    lateinit var loadingDialog: AlertDialog

    override val contentTitleRes: Int
        get() = R.string.verification_code

    // Three-minute countdown before the code can be resent
    private val resendTimer = object : OtpCountdownTimer(180000) {
        // Once time runs out, entry and submit are hidden, so the only way forward is resending.
        override fun onFinish() {
            binding.textViewCodResend.show()
            binding.codOTPPinView.hideView()
            binding.buttonPaymentCodSubmit.hideView()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 95,500 ms remaining shows as 95 seconds.
            binding.textViewResendTimer?.text =
                getString(R.string.otp_time_remaining, millisUntilFinished / 1000)
        }
    }

    override val shouldTrackScreen: Boolean
        get() = true

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        showLoadingDialog()
        (activity as? ShopActivity)?.shopWizard?.hide()
        otpToken = viewModel.getOtpToken()

        setupCodeViews()
        binding.codOTPPinView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Submit appears only at exactly four characters. For example, three characters
                // hide it, four store the code and show it, and five hide it again.
                if (s == null || s.isEmpty()) binding.buttonPaymentCodSubmit.hideView()
                else {
                    if (s.length == 4) {
                        otpCode = s.toString()
                        binding.buttonPaymentCodSubmit.showView()
                    } else {
                        binding.buttonPaymentCodSubmit.hideView()
                    }
                }
            }
        })
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // A success carrying otpToken is treated as a resend result and is checked first. A
        // success carrying only orderId means the order went through. A success with neither does
        // nothing.
        viewModel.liveDataOtpResponse.observeLiveData(viewLifecycleOwner, loading = loadingDialog) {
            when (it) {
                is DataHolder.Loading -> {
                    it.data
                    binding.buttonPaymentCodSubmit.hideView()
                }
                is DataHolder.Success -> {
                    if (!it.data?.otpToken.isNullOrEmpty()) {
                        otpToken = it.data?.otpToken
                        resendTimer.start()
                        binding.buttonPaymentCodSubmit.showView()
                    } else if (!it.data?.orderId.isNullOrEmpty()) {
                        viewModel.orderId = it.data?.orderId
                        navigationController.showFragment(
                            OrderSummaryFragment.newInstance(),
                            R.id.shop_container,
                            OtpAddressType.order_summary.name
                        )
                    }
                }
                is DataHolder.Fail -> {
                    showFailedPaymentScreen()
                }
            }
        }

        // customErrorHandling routes failures into this block instead of the default handling.
        viewModel.liveDataOrderReceived.observeLiveData(
            viewLifecycleOwner,
            loading = loadingDialog,
            customErrorHandling = true
        ) {
            when (it) {
                is DataHolder.Loading -> {
                    it.data
                    binding.buttonPaymentCodSubmit.hideView()
                }
                is DataHolder.Success -> {
                    viewModel.orderId = it.data?.orderId
                    navigationController.showFragment(
                        OrderSummaryFragment.newInstance(),
                        R.id.shop_container,
                        OtpAddressType.order_summary.name
                    )
                }
                is DataHolder.Fail -> if ((it.e as? ApiErrorResult.ApiError)?.message == "OTP Verification Failed") {
                    requireContext().showToast(resources.getString(R.string.shop_error_cod_code_wrong), Toast.LENGTH_SHORT)
                    binding.codOTPPinView.clearError()
                    resendTimer.resume()
                } else {
                    super.onError(it.e)
                    showFailedPaymentScreen()
                }
            }
        }
    }

    override fun onDestroyView() {
        // On leaving, the shared payment method is reset to the credit-card value and the timer is
        // cancelled so its callbacks stop touching the binding.
        super.onDestroyView()
        viewModel.updatePaymentMethod(PaymentMethods.CREDIT_CARD.paymentMethod)
        resendTimer.cancel()
    }

    private fun onSubmitClicked(view: View) {
        viewModel.verifyOtp(
            otpCode,
            otpToken
        )
        // The countdown is paused while verification is in flight and resumed only on a wrong-code
        // failure.
        resendTimer.pause()
        hideKeyboard()
    }

    private fun onResendClicked(view: View) {
        // The new token arrives later through liveDataOtpResponse, which also calls start on the
        // timer.
        viewModel.resendOtp()
        binding.textViewCodResend.hide()
        binding.codOTPPinView.showView()
    }

    private fun onBackClicked(view: View) = activity?.supportFragmentManager?.popBackStack(2)

    private fun setupCodeViews() {
        // Starts the countdown and wires the three buttons before formatting the phone number
        // shown in the subtitle.
        resendTimer.begin()
        binding.buttonPaymentCodSubmit.setOnClickListener(this::onSubmitClicked)
        binding.textViewCodResend.setOnClickListener(this::onResendClicked)
        binding.buttonBack.setOnClickListener(this::onBackClicked)
        var phoneNumber = viewModel.getPhoneNumber()
        // A number beginning with 966 gets a plus sign and a space, so "966501234567" becomes
        // "+966 501234567". Other numbers, and null, pass through unchanged.
        phoneNumber = if (phoneNumber.orEmpty().startsWith("966")) "+966 ${phoneNumber?.drop(3)}" else phoneNumber
        binding.textViewPhone.text = resources.getString(R.string.verification_code_sub, phoneNumber)
    }

    /**
     * Builds the dialog without showing it. It cannot be cancelled, shows an animated GIF and uses
     * a transparent window background so only the inflated layout is visible.
     */
    private fun showLoadingDialog() {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.dialog_loading, null)

        val imgLoadingGif = view.findViewById<ImageView>(R.id.imageIcon)
        glideWith(imgLoadingGif.context).asGif()
            .load(R.raw.loading).into(imgLoadingGif)
        alertDialogBuilder.setView(view)
        alertDialogBuilder.setCancelable(false)
        loadingDialog = alertDialogBuilder.create()
        loadingDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }

    companion object {
        fun createInstance() = VerificationFragment()
    }

    /**
     * The selected payment method's current value is handed to FailedPaymentFragment as its error
     * key, and the fragment is shown as a dialog on the parent fragment manager.
     */
    private fun showFailedPaymentScreen() {
        val paymentMethod = viewModel.getSelectedPaymentMethod().value
        FailedPaymentFragment.newInstance(
            localiseErrorCode = paymentMethod
        ).show(
            parentFragmentManager,
            "FailedPaymentFragment"
        )
    }
}
