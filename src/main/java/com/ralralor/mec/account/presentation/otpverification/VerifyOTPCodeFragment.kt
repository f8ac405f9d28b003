/*
 * Runs the code-entry step of phone verification on a view model it shares with its activity. The
 * view model supplies the number to show and verifies the typed code, and its result LiveData
 * drives the screen. A failure puts a message on the code input. A success on a confirmed phone
 * leaves for the dashboard.
 */
package com.ralralor.mec.account.presentation.otpverification

import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.errorMessage
import com.ralralor.core.presentation.extensions.resolveMessage
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.mec.R
import listeners.FormValidationListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import rl.VerifyPhoneNumberViewModel
import xk.FragmentOtpCodeVerificationBinding

/**
 * The code sent by SMS to the number of the step before: a right one confirms the number and opens the dashboard
 * (with the survey when asked, then the pending action); a wrong one shows the error on the code.
 */
class VerifyOTPCodeFragment : DataBindingFragment<FragmentOtpCodeVerificationBinding>(R.layout.fragment_otp_code_verification) {

    /**
     * Scoped to the activity, so this step reads the number, result and flags that the activity's
     * other steps left in the same instance.
     */
    private val viewModel: VerifyPhoneNumberViewModel by activityViewModel()

    override val contentTitleRes: Int = R.string.verifyOtpCodeTitle

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        // The full number is formatted into the otpSentTo string.
        binding.textViewPhoneNumber.text = getString(R.string.otpSentTo, viewModel.fullPhoneNumber)
        // The verify button follows the input's validity, so it can only be tapped while the form
        // validator accepts the code.
        binding.inputViewOtp.addFormValidationListener(object : FormValidationListener {
            override fun onValidChanged(valid: Boolean) {
                binding.buttonVerify.isEnabled = valid
            }
        })
        // A null input is sent as an empty string.
        binding.buttonVerify.setOnClickListener { viewModel.verifyOtp(binding.inputViewOtp.input.orEmpty()) }
        binding.textViewResend.setOnClickListener { viewModel.resendOtp() }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Observed with the view's lifecycle, so the observer goes away when the view is destroyed
        // and is registered again for a new view.
        viewModel.verificationResult.observe(viewLifecycleOwner) { holder ->
            binding.progressBar.setLoadingVisibility(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Fail -> requireContext().errorMessage(holder.e).let {
                    binding.inputViewOtp.showError(requireActivity().resolveMessage(it) ?: it)
                }
                is DataHolder.Success -> if (viewModel.isPhoneConfirmed) {
                    // Home opens first, the pending action (if any) opens over it, and then this
                    // screen finishes.
                    navigationController.navigateHome(viewModel.showSurvey)
                    viewModel.action?.let { navigationController.navigate(it) }
                    navigationController.finish()
                }
                is DataHolder.Loading -> Unit
            }
        }
    }

    companion object {
        fun newInstance() = VerifyOTPCodeFragment()
    }
}
