/*
 * Lets the user change their password through three input fields: current, new and retyped. Any
 * edit to a field re-runs updateSubmitState, which sets field errors and enables the submit button
 * only when its checks pass. A click sends the values to the view model. An observer, registered
 * once the view exists, reacts to passwordChangeState: it drives the progress bar and shows
 * failures, and on success it logs an analytics event, confirms the change and closes the screen.
 */
package com.ralralor.mec.account.presentation.securitylogin.changepassword

import account.R
import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.applyDataState
import com.ralralor.core.presentation.extensions.showSnackbar
import xk.FragmentChangePasswordBinding as ChangePasswordBinding
import input.InputChangeListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.ChangePasswordViewModel

class ChangePasswordFragment : DataBindingFragment<ChangePasswordBinding>(R.layout.fragment_change_password) {

    /**
     * String resource returned through contentTitleRes as the screen's title.
     */
    private val layoutId = R.string.changePasswordTitle

    private val viewModel: ChangePasswordViewModel by viewModel()

    override val contentTitleRes: Int
        get() = layoutId

    companion object Factory {
        fun create() = ChangePasswordFragment()
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.editTextRetypePassword.setPasswordView(binding.editTextNewPassword)
        // The same listener body is attached to all three fields, so the button state is
        // recomputed after any edit.
        binding.editTextCurrentPassword.addOnInputChangedListener(object : InputChangeListener<CharSequence> {
            override fun onInputChanged(input: CharSequence?) {
                updateSubmitState()
            }
        })
        binding.editTextNewPassword.addOnInputChangedListener(object : InputChangeListener<CharSequence> {
            override fun onInputChanged(input: CharSequence?) {
                updateSubmitState()
            }
        })
        binding.editTextRetypePassword.addOnInputChangedListener(object : InputChangeListener<CharSequence> {
            override fun onInputChanged(input: CharSequence?) {
                updateSubmitState()
            }
        })
        // The inputs are checked again at click time. New must equal a non-null retype value, so
        // it is non-null too, and the `!!` below depends on that.
        binding.buttonChangePassword.setOnClickListener {
            if (binding.editTextCurrentPassword.input != null
                    && binding.editTextRetypePassword.input != null
                    && binding.editTextNewPassword.input == binding.editTextRetypePassword.input) {
                viewModel.changePassword(
                        currentPassword = binding.editTextCurrentPassword.input!!,
                        newPassword = binding.editTextNewPassword.input!!,
                        confirmNewPassword = binding.editTextRetypePassword.input!!
                )
            }
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        val progressView: View? = binding.progressBar
        // The progress bar follows the state; failures are reported, success closes the screen.
        viewModel.passwordChangeState.observe(viewLifecycleOwner, Observer { holder ->
            progressView?.applyDataState(holder)
            // Only Fail and Success get extra handling; other states just update the progress bar.
            if (holder is DataHolder.Fail) {
                showError(holder.e)
            }
            if (holder is DataHolder.Success) {
                AnalyticsEvents
                        .Account
                        .Builder()
                        .build()
                        .track()

                binding.scrollViewChangePassword.showSnackbar(getString(R.string.passwordChangedMessage), isError = false)
                navigationController.close()
            }
        })
    }

    /**
     * Only the first matching branch applies, so each call sets at most one error.
     */
    fun updateSubmitState() {
        val currentPassword = binding.editTextCurrentPassword.input
        val newPassword = binding.editTextNewPassword.input
        val confirmNewPassword = binding.editTextRetypePassword.input
        // This check runs first. For example, if current and new are both "abc", the button is
        // disabled even when the retype field also holds "abc".
        if (currentPassword == newPassword) {
            binding.editTextNewPassword.setError(getString(R.string.newPasswordSameAsCurrentError))
            binding.buttonChangePassword.isEnabled = false
        } else if (!newPassword.isNullOrEmpty() && !confirmNewPassword.isNullOrEmpty() && newPassword != confirmNewPassword) {
            // If the retype field already fails its own validation, the button is disabled without
            // replacing that field's error with the mismatch message.
            if (!binding.editTextRetypePassword.isValid()) {
                binding.buttonChangePassword.isEnabled = false
            } else {
                binding.editTextRetypePassword.setError(getString(R.string.retypePasswordMismatchError))
                binding.buttonChangePassword.isEnabled = false
            }
        } else {
            // This branch is reached when new and retype match or either is still empty. The
            // button is enabled only if all three fields report valid.
            binding.buttonChangePassword.isEnabled = binding.editTextCurrentPassword.isValid()
                    && binding.editTextNewPassword.isValid()
                    && binding.editTextRetypePassword.isValid()
        }
    }
}
