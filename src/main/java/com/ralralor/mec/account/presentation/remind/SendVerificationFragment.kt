/*
 * Tells the user that a verification code was sent to their email and lets them request it again.
 * The view model is scoped to the hosting activity, so the email shown and resent comes from that
 * shared instance. The description is built in the pre-view step with the email highlighted. The
 * sendVerificationResult observer toggles loading, shows errors, and shows the same toast on
 * either outcome.
 */
package com.ralralor.mec.account.presentation.remind

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.orZero
import viewmodel.AccountViewModel
import account.R
import xk.FragmentVerificationSendBinding as SendVerificationBinding

class SendVerificationFragment : DataBindingFragment<SendVerificationBinding>(R.layout.fragment_verification_send) {

    /**
     * Activity-scoped, so email and results are shared with anything else that uses the activity's
     * instance.
     */
    private val viewModel: AccountViewModel by activityViewModel()
    override val contentTitleRes = R.string.account_title_send_verification

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        setupDescription()
        binding.resendButton.setOnClickListener { onResendClick(it) }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        viewModel.sendVerificationResult.observe(viewLifecycleOwner, Observer {
            when (it) {
                is DataHolder.Loading -> showLoading()
                is DataHolder.Fail -> {
                    hideLoading()
                    showError(it.e)
                }
                is DataHolder.Success -> hideLoading()
                else -> {}
            }
            // The same message is shown whether the request succeeded or failed
            when(it) {
                is DataHolder.Success -> {
                    Toast.makeText(requireActivity(), getString(R.string.account_toast_verification_sent), Toast.LENGTH_SHORT).show()
                }
                is DataHolder.Fail -> {
                    Toast.makeText(requireActivity(), getString(R.string.account_toast_verification_sent), Toast.LENGTH_SHORT).show()
                }
                else -> {
                    // do nothing
                }
            }
        })
    }

    private fun setupDescription() {
        val descriptionStart = getString(R.string.account_desc_send_auth_code_P1)
        val email = viewModel.email
        val descriptionEnd = getString(R.string.account_desc_send_auth_code_P2)

        // There is exactly one space between the start text and the email, and none after it; the
        // span offsets below depend on this layout.
        val sentDescription = "$descriptionStart $email$descriptionEnd"
        val spannable = SpannableString(sentDescription)
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.account_highlight)),
                descriptionStart.length + 1,
                descriptionStart.length + email?.length.orZero() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.descriptionText.text = spannable
    }

    private fun onResendClick(view: View) {
        // Resends to the same email shown in the description; the outcome arrives through
        // sendVerificationResult.
        viewModel.resendCode(viewModel.email)
    }

    companion object {
        fun newInstance(): SendVerificationFragment {
            return SendVerificationFragment()
        }
    }
}
