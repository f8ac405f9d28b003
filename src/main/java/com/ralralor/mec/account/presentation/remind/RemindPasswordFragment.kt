/*
 * Takes an e-mail for a password reset, checks the address, sends the reset link and moves on to
 * SendVerificationFragment. Two validation listeners work on the same input. The one on the input
 * stores the e-mail and runs checkEmail when it turns valid, or shows the format error. The one on
 * DefaultForm enables Send. Two observers react to the results. One marks the field when the
 * address is unknown. The other drives loading, errors and navigation. Send and resend both end in
 * submitEmail.
 */
package com.ralralor.mec.account.presentation.remind

import android.view.View
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hideWithGone
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.form.FormValidation
import xk.FragmentRemindPasswordBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import viewmodel.AccountViewModel
import resources.R
import listeners.FormValidationListener

class RemindPasswordFragment : DataBindingFragment<FragmentRemindPasswordBinding>(R.layout.fragment_remind_password) {

  /** The screen's, so the code step after it holds the e-mail typed here. */
  private val viewModel: AccountViewModel by activityViewModel()

  /**
   * Keeps the DefaultForm built in setupForm, which holds the input and the button listener.
   */
  private var form: FormValidation? = null

  override val contentTitleRes: Int = R.string.account_title_remind_password

  override fun onPreViewCreated() {
    super.onPreViewCreated()

    setupForm()
    // checkEmail runs each time the input turns valid, so a not-found error can appear before Send
    // is tapped.
    binding.inputViewForgetEmail.addFormValidationListener(object : FormValidationListener {
      override fun onValidChanged(isValidated: Boolean) {
        if (isValidated) {
          viewModel.updateEmail(binding.inputViewForgetEmail.input)
          viewModel.checkEmail()
        } else {
          binding.inputViewForgetEmail.showError(getString(R.string.account_email_format_error))
        }
      }
    })
    binding.buttonSend.setOnClickListener(::onSendClick)
    binding.textViewSendAgain.setOnClickListener(::onResendClick)
    // Sets the label and enabled state before any validation event arrives.
    updateSubmitButton()
  }

  override fun onPostViewCreated() {
    super.onPostViewCreated()

    // Loading shows the spinner; Fail and Success both hide it before the branch below runs.
    viewModel.getRemindPasswordResponse().observe(viewLifecycleOwner) { response ->
      if (response is DataHolder.Loading) {
        showLoading()
      } else if (response is DataHolder.Fail) {
        hideLoading()
        showError(response.e)
      } else if (response is DataHolder.Success) {
        hideLoading()
      }
      // On failure this undoes onSendClick: the button looks sendable again and the resend link is
      // shown.
      if (response is DataHolder.Success) {
        // Only a successful send leaves this screen and tracks ForgotPasswordRequested.
        navigationController.replaceFragment(SendVerificationFragment.newInstance(), tag = null)
        AnalyticsEvents.Event.ForgotPasswordRequested().track()
      } else if (response is DataHolder.Fail) {
        binding.buttonSend.setBackgroundResource(R.drawable.bg_button_primary)
        binding.buttonSend.text = getString(R.string.account_action_send)
        binding.textViewSendAgain.visibility = View.VISIBLE
      }
    }

    viewModel.getCheckEmailResponse().observe(viewLifecycleOwner) { response ->
      if (response is DataHolder.Fail) {
        showError(response.e)
      }
      if (response is DataHolder.Success) {
        // Only an explicit false marks the address as unknown; true or a null result clears the
        // error.
        if (response.data?.email == false) {
          binding.inputViewForgetEmail.showError(getString(R.string.account_error_email_not_found))
        } else {
          binding.inputViewForgetEmail.clearError()
        }
      }
    }
  }

  private fun updateSubmitButton() {
    binding.buttonSend.text = resources.getString(R.string.account_action_send)
    binding.buttonSend.isEnabled = binding.inputViewForgetEmail.validated
  }

  private fun setupForm() {
    binding.inputViewForgetEmail.setRequiredMessage(binding.inputViewForgetEmail.resources.getString(R.string.account_email_format_error))
    binding.inputViewForgetEmail.setDefaultMessage(binding.inputViewForgetEmail.resources.getString(R.string.account_email_format_error))

    val formValidationListener = object : FormValidationListener {
      override fun onValidChanged(isValidated: Boolean) {
        // Reads the input's own validated flag; the form holds only this one input.
        binding.buttonSend.isEnabled = binding.inputViewForgetEmail.validated
      }
    }

    // DefaultForm receives the fragment lifecycle along with the input and listener.
    form = DefaultForm(lifecycle).also { defaultForm ->
      defaultForm.addValidatable(binding.inputViewForgetEmail)
      defaultForm.addValidationListener(formValidationListener)
    }
  }

  private fun onSendClick(view: View) {
    // Marks the button as sent and hides the resend link while the request runs.
    binding.buttonSend.setBackgroundResource(R.drawable.bg_button_disabled)
    binding.buttonSend.text = getString(R.string.account_action_sent)
    binding.textViewSendAgain.hideWithGone()
    submitEmail()
  }

  /**
   * Resend sends again without restyling the button.
   */
  private fun onResendClick(view: View) {
    submitEmail()
  }

  private fun submitEmail() {
    // The e-mail is stored before sending so the next screen reads the address the link went to.
    viewModel.updateEmail(binding.inputViewForgetEmail.input)
    viewModel.sendResetLink(binding.inputViewForgetEmail.input!!)
  }

  companion object {
    fun create() = RemindPasswordFragment()
  }
}
