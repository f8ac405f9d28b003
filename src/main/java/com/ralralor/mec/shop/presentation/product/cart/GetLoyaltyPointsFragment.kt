/*
 * Collects a phone number for a loyalty points program, requests a one-time code for it, and then
 * moves on to the points screen. The program name arrives as a fragment argument. It is checked
 * against "meza" versus every other value to decide which phone input is shown, validated and
 * read. On submit, the number goes to LoyaltyPointsViewModel. Its requestOtpState is watched by
 * the nested observer, and a Success state shows UseLoyaltyPointsFragment for the same program in
 * shop_container.
 */
package com.ralralor.mec.shop.presentation.product.cart

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setLoading as setProgressVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.form.FormValidation
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import km.FragmentLoyaltyPointsGetBinding as FragmentGetLoyaltyPointsBinding
import loading.LoadingCallback
import tracking.OtpAddressType
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import listeners.FormValidationListener
import viewmodel.LoyaltyPointsViewModel

class GetLoyaltyPointsFragment : DataBindingFragment<FragmentGetLoyaltyPointsBinding>(
    R.layout.fragment_loyalty_points_get
) {
    companion object FragmentFactory {
        fun newInstance(program: String) = GetLoyaltyPointsFragment().apply {
            val args = Bundle()
            // This key must match the one read in onCreate. The fragment's class name serves as
            // the key.
            args.putString("GetLoyaltyPointsFragment", program)
            arguments = args
        }
    }

    /**
     * Set from the arguments in onCreate. It stays null when no argument was given, and in that
     * case every check takes the non-meza path.
     */
    private var program: String? = null
    private var inputForm: FormValidation? = null
    private val viewModel: LoyaltyPointsViewModel by viewModel()

    // Drives loading state and error display, and opens the points screen once the request succeeds.
    private class LoyaltyPointsObserver(
        private val view: View? = null,
        private val progress: AlertDialog? = null,
        private val showLoading: Boolean = false,
        private val loadingCallback: LoadingCallback? = null,
        private val hideError: Boolean = false,
        private val showError: Boolean = false,
        private val fragment: GetLoyaltyPointsFragment
    ) : Observer<DataHolder<Boolean?>> {
        // The only observer created here passes no view or progress, so these two calls do
        // nothing. Loading and errors are shown through loadingCallback instead.
        override fun onChanged(response: DataHolder<Boolean?>) {
            view?.setLoadingVisibility(response is DataHolder.Loading)
            progress?.setProgressVisibility(response is DataHolder.Loading)

            when (response) {
                is DataHolder.Loading -> {
                    if (showLoading) loadingCallback?.showLoading()
                    response.data
                }
                is DataHolder.Fail -> {
                    if (showLoading) loadingCallback?.hideLoading()

                    // Errors reach the callback only when showError is true and hideError is
                    // false, which is the combination passed in onPostViewCreated.
                    if (!hideError && showError) {
                        loadingCallback?.onError2(response.e)
                    }

                    response.e
                }
                is DataHolder.Success -> {
                    if (showLoading) loadingCallback?.hideLoading()
                    // Relies on program having been set from the arguments, and hands the same
                    // program value to the next screen.
                    fragment.navigator.showFragment(UseLoyaltyPointsFragment.newInstance(fragment.program!!), R.id.shop_container, null)

                    response.data
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.arguments
        program = arguments?.getString("GetLoyaltyPointsFragment")
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        val toolbar = (activity as? ShopActivity)
        // Only a ShopActivity host has its shopWizard hidden. Any other host is left as it is.
        if (toolbar != null) toolbar.shopWizard?.hide()
        // Any value other than exactly "meza", including null, falls through to the qitaf input
        // and message.
        if ("meza" == program) {
            binding.inputViewMezaPhoneNumber.show()
            showMessageRes(R.string.shop_get_loyalty_points_meza_message)
        } else {
            binding.inputViewQitafPhoneNumber.show()
            showMessageRes(R.string.shop_get_loyalty_points_qitaf_message)
        }
        setupForm()
        binding.buttonSubmit.setOnClickListener { onSubmitClick() }
    }

    private fun setupForm() {
        val formValidationListener = object : FormValidationListener {
            override fun onValidChanged(isValid: Boolean) {
                // Submit is enabled only while the attached input passes validation.
                binding.buttonSubmit.isEnabled = isValid
            }
        }
        val form = DefaultForm(lifecycle)
        // String?.equals returns false for a null program, so a null program attaches the qitaf
        // input, the same choice onPreViewCreated makes.
        if (program.equals("meza")) {
            form.attach(binding.inputViewMezaPhoneNumber)
        } else form.attach(binding.inputViewQitafPhoneNumber)

        form.addValidationListener(formValidationListener)
        this.inputForm = form
    }

    private fun onSubmitClick() {
        if ("meza" == program) {
            // Spaces are stripped and a leading zero is added, so an input of "5 1234 5678"
            // becomes "0512345678". That one string is both stored and sent with the code request.
            val phoneNumber ="0" + binding.inputViewMezaPhoneNumber.input?.replace(" ", "")
            viewModel.setPhoneNumber(phoneNumber)
            viewModel.requestOtp("meza", phoneNumber)
            // Only the meza path records an analytics event, tagged with the number and the
            // payment address type.
            AnalyticsEvents.Shop.MezaPhoneNumberSubmitted()
                .withParams(phoneNumber, OtpAddressType.payment.name)
                .send()
        } else {
            val phoneNumber ="0" + binding.inputViewQitafPhoneNumber.input?.replace(" ", "")
            viewModel.setPhoneNumber(phoneNumber)
            viewModel.requestOtp("qitaf", phoneNumber)
        }
    }


    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Observing through viewLifecycleOwner ties the observer to the fragment's view, so
        // updates stop arriving once that view is destroyed.
        viewModel.requestOtpState.observe(
            viewLifecycleOwner, LoyaltyPointsObserver(
                fragment = this,
                loadingCallback = this,
                hideError = false,
                showLoading = true,
                showError = true
            )
        )
    }
}
