/*
 * Lets the user enter a new mobile number with a country picker, validates it, and submits it
 * through ChangeMobileNumberViewModel. onCreate reads the current number from the arguments that
 * create sets. onPreViewCreated then shows that number and wires the form, the picker and the
 * submit button, and onPostViewCreated observes the result. Form validity enables or disables the
 * submit button, while the picker's own validity callback shows or hides the input error. On
 * success the fragment shows a toast, sends a handshake to analytics and closes.
 */
package com.ralralor.mec.account.presentation.securitylogin.changemobilenumber

import forms.AddressForm.AddressFormHelper
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.R
import com.ralralor.core.domain.model.aup.AdvancedUserProfileResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Handshake
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsTracker as AnalyticsManager
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.bindLoading
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.form.FormValidation
import com.ralralor.core.presentation.view.input.showInputError
import xk.FragmentChangeMobileNumberBinding
import mobilenumber.ChangeMobileNumberViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import listeners.FormValidationListener

class ChangeMobileNumberFragment : DataBindingFragment<FragmentChangeMobileNumberBinding>(R.layout.fragment_change_mobile_number) {

    override val contentTitleRes = R.string.change_mobile_number

    /**
     * Read in onCreate, which runs before onPreViewCreated puts it into titleText. It is null when
     * no argument was given.
     */
    private var mobileNumber: String? = null

    private val viewModel by viewModel<ChangeMobileNumberViewModel>()
    private var form: FormValidation? = null

    private fun setupForm() {
        // The form is tied to the fragment lifecycle, and each validity change enables or disables
        // the submit button.
        form = DefaultForm(lifecycle)
            .also { form ->
                AddressFormHelper.addMobileNumberInput(
                    form = form,
                    editTextMobileNumber = binding.editTextMobileNumber
                )
                form.addValidationListener(object : FormValidationListener {
                    override fun onValidChanged(isValid: Boolean) {
                        binding.submitButton.isEnabled = isValid
                    }
                })
            }
    }

    private fun setupPhoneInput() {
        // Lets the picker read the typed digits so it can judge the number against the selected
        // country.
        binding.countryPicker.registerCarrierNumberEditText(binding.editTextMobileNumber.editTextInput)
    }

    private fun setupValidityListener() {
        // An empty field without focus is left alone, so an untouched input shows no error.
        // Otherwise the picker's verdict hides or shows the error.
        binding.countryPicker.setPhoneNumberValidityChangeListener { yes ->
            if (!binding.editTextMobileNumber.hasFocus()
                && binding.editTextMobileNumber.input.isNullOrEmpty()
            ) return@setPhoneNumberValidityChangeListener
            if (yes) binding.editTextMobileNumber.hideError()
            else binding.editTextMobileNumber.showInputError()
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.titleText.text = mobileNumber

        // Keeps this view left-to-right even when the locale uses right-to-left layout.
        binding.dummyView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        setupForm()
        setupPhoneInput()
        setupValidityListener()

        binding.submitButton.setOnClickListener {
            // The country code and the typed number are joined with no separator; for example,
            // "971" and "501234567" give "971501234567".
            viewModel.changeMobileNumber(binding.countryPicker.selectedCountryCode + binding.editTextMobileNumber.input)
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        viewModel.mobileNumberResult.observe(viewLifecycleOwner, object : Observer<DataHolder<AdvancedUserProfileResponse>> {
            override fun onChanged(result: DataHolder<AdvancedUserProfileResponse>) {
                binding.progressBar.bindLoading(result)

                if (result is DataHolder.Fail) {
                    showError(result.e)
                }

                // The isAdded check guards getString and navigation, which need the fragment
                // attached when the result arrives.
                if (result is DataHolder.Success && isAdded) {
                    context?.showToast(getString(R.string.security_login_mobile_number_changed))
                    // The handshake is built from the Session token and user as they are at the
                    // moment of success.
                    AnalyticsManager.trackHandshake(
                        Handshake(Session.provideToken(), Session.provideUser())
                    )
                    navigationController.close()
                }
            }
        })
    }

    companion object {
        private const val ARG_MOBILE_NUMBER = "mobile_number"

        /**
         * The key matches the extra that ChangeMobileNumberActivity reads. The parameter, though
         * named username, carries the current mobile number.
         */
        fun create(username: String) = ChangeMobileNumberFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_MOBILE_NUMBER, username)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mobileNumber = arguments?.getString(ARG_MOBILE_NUMBER)
    }
}
