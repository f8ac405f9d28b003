/*
 * Lets the user set a new password using a token passed in the fragment arguments. newInstance
 * stores the token, onCreate reads it back, and the submit button sends it to the view model with
 * both password inputs. The resetPasswordResult observer toggles loading, then navigates on
 * success or handles the failure.
 */
package com.ralralor.mec.account.presentation.remind

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.form.FormValidation
import org.koin.androidx.viewmodel.ext.android.viewModel
import errors.ApiErrorResult
import listeners.FormValidationListener
import viewmodel.AccountViewModel
import account.R
import xk.FragmentPasswordResetBinding as ResetPasswordBinding

class ResetPasswordFragment : DataBindingFragment<ResetPasswordBinding>(R.layout.fragment_password_reset) {

    private val viewModel: AccountViewModel by viewModel()
    private var form: FormValidation? = null
    /**
     * Read once in onCreate from the arguments set by newInstance; stays null if the fragment was
     * created without them.
     */
    private var resetPasswordToken: String? = null

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        setupForm()
        binding.submitButton.setOnClickListener { submitForm(it) }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        viewModel.resetPasswordResult.observe(viewLifecycleOwner, Observer {
            // Loading indicator follows the request state; errors are handled below
            when (it) {
                is DataHolder.Loading -> showLoading()
                is DataHolder.Fail -> hideLoading()
                is DataHolder.Success -> hideLoading()
                else -> {}
            }
            // A second pass over the same value acts on the outcome after the loading indicator is
            // settled; Loading falls through to the empty branch.
            when (it) {
                is DataHolder.Success -> {
                    getNavigator().onPasswordResetSuccess()
                    AnalyticsEvents.Event.PasswordResetSuccess().track()
                }
                is DataHolder.Fail -> {
                    val errorResult = it.e
                    // An invalid passcode moves away, and a long toast explains why. Other
                    // failures are shown as errors.
                    if (errorResult is ApiErrorResult.InvalidPasscode) {
                        getNavigator().onPasswordResetInvalidPasscode()
                        context?.showToast(getString(R.string.account_error_passcode), Toast.LENGTH_LONG)
                    } else {
                        showError(errorResult)
                    }
                }
                else -> {}
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read here rather than in a view callback, so the field is set before the view is built
        // and outlives view recreation.
        resetPasswordToken = arguments?.getString(KEY_RESET_PASSWORD_TOKEN)
    }

    private fun setupForm() {
        binding.inputViewChangeRePassword.setPasswordView(binding.inputViewChangePassword)

        val validationListener = object : FormValidationListener {
            override fun onValidChanged(isValid: Boolean) {
                // Copies the form's validity onto the button each time it changes.
                binding.submitButton.isEnabled = isValid
            }
        }

        // The form is given the fragment lifecycle, and both password inputs are registered so the
        // listener gets their combined validity.
        form = DefaultForm(lifecycle).apply {
            addValidatable(binding.inputViewChangePassword)

            addValidatable(binding.inputViewChangeRePassword)

            addValidationListener(validationListener)
        }
    }

    private fun submitForm(view: View) {
        // The token and both inputs are force-unwrapped, so this relies on newInstance having
        // supplied the token and on both fields holding input when the button is clicked.
        viewModel.resetPassword(resetPasswordToken!!,
                binding.inputViewChangePassword.input!!,
                binding.inputViewChangeRePassword.input!!)
    }

    companion object {
        private const val KEY_RESET_PASSWORD_TOKEN = "reset_password_token"

        /**
         * The key written here must match the one read in onCreate.
         */
        fun newInstance(resetPasswordToken: String): ResetPasswordFragment {
            return ResetPasswordFragment().apply {
                arguments = Bundle().apply { putString(KEY_RESET_PASSWORD_TOKEN, resetPasswordToken) }
            }
        }
    }
}
