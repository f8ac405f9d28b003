/*
 * Lets the user redeem points from one of two loyalty programs, chosen by a string argument:
 * "meza" selects one branch, and any other value, null included, selects the qitaf branch.
 * onCreate reads that argument into programName, and every later branch compares against it.
 * onPreViewCreated shows the matching OTP input and message, builds the validation form and wires
 * the submit button. submitLoyaltyPoints sends the OTP and amount to the view model.
 * onPostViewCreated observes the result and, on success, shows a toast, pops the back stack and
 * sends checkout analytics for the cart.
 */
package com.ralralor.mec.shop.presentation.product.cart

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.popBackStackBy as clearBackStack
import com.ralralor.core.presentation.extensions.formatPrice
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.observeForLoading
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showToast as toast
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.form.FormValidation
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import km.FragmentLoyaltyPointsUseBinding as FragmentUseLoyaltyPointsBinding
import tracking.OtpAddressType
import tracking.PaymentMethod
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.color as ColorResources
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import listeners.FormValidationListener
import viewmodel.LoyaltyPointsViewModel

class UseLoyaltyPointsFragment : DataBindingFragment<FragmentUseLoyaltyPointsBinding>(LayoutIdConstants.fragment_loyalty_points_use) {

    private val viewModel: LoyaltyPointsViewModel by viewModel()
    /**
     * Built in setupValidationForm and kept so the form object lives on after setup.
     */
    private var validationForm: FormValidation? = null
    /**
     * Stays null when no argument was passed. The nullable String.equals("meza") then returns
     * false, so null takes the qitaf path.
     */
    private var programName: String? = null

    companion object {
        /**
         * Stores the program under a key equal to the class name, and onCreate reads the same key
         * back.
         */
        fun newInstance(program: String): UseLoyaltyPointsFragment {
            val dbLovRowFragment = UseLoyaltyPointsFragment()
            val args = Bundle()
            args.putString("UseLoyaltyPointsFragment", program)
            dbLovRowFragment.arguments = args
            return dbLovRowFragment
        }
    }

    /**
     * The form holds exactly two fields, the active program's OTP input and the amount. Each
     * change in overall validity enables or disables the submit button.
     */
    private fun setupValidationForm() {
        val formListener = object : FormValidationListener {
            override fun onValidationChanged(isValid: Boolean) {
                binding.buttonSubmit.isEnabled = isValid
            }
        }

        validationForm = DefaultForm(lifecycle).apply {
            if (programName.equals("meza")) {
                addField(binding.inputViewMezaOTP)
            } else {
                addField(binding.inputViewQitafOTP)
            }
            addField(binding.inputViewAmountToUse)
            addValidationListener(formListener)
        }
    }

    private fun showRewardPoints() {
        // Returns early with no reward. Past this point the text is shown only when both points
        // and moneyEquivalent are non-null, otherwise the view stays as it was.
        if (viewModel.currentReward() == null) return
        val reward = viewModel.currentReward()
        if (reward?.points != null && reward.moneyEquivalent != null) {
            val points = reward.points.toString()
            val moneyEquivalence = reward.moneyEquivalent?.formatPrice("SAR")

            val moreDetailsString = SpannableString(getString(StringResources.reward_point_explanation_use, points, moneyEquivalence))

            // Create the foreground colors.
            val foregroundOrange = ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.highlight
                )
            )
            // A second span object is needed because setting an already attached span instance
            // again moves it rather than adding a copy.
            val foregroundOrange2 = ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.highlight
                )
            )


            // Apply the color span
            moreDetailsString.setSpan(foregroundOrange, 0, points.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The first span colours index 0 up to points.length + 1, so "150" colours 4 chars.
            // This span colours the last moneyEquivalence.length chars, e.g. 51 to 60 for a 9-char
            // price in a 60-char text.
            moreDetailsString.setSpan(foregroundOrange2, moreDetailsString.length - moneyEquivalence?.length!!, moreDetailsString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.textViewRewardPointExplanationUse.text = moreDetailsString
            binding.textViewRewardPointExplanationUse.show()
        }
    }


    /**
     * Only the selected program's OTP field is read. A null amount input reaches the view model as
     * null.
     */
    private fun submitLoyaltyPoints(view: View) {
        if (programName.equals("meza")) {
            val mobile = viewModel.mezaMobileNumber()
            val otp = binding.inputViewMezaOTP.input
            val amount = binding.inputViewAmountToUse.input
            viewModel.useLoyaltyPoints("meza", mobile, otp, amount?.toInt())
        } else {
            val mobile = viewModel.qitafMobileNumber()
            val otp = binding.inputViewQitafOTP.input
            val amount = binding.inputViewAmountToUse.input
            viewModel.useLoyaltyPoints("qitaf", mobile, otp, amount?.toInt())
        }

    }

    /**
     * Hides the shop wizard only when the host activity is a ShopActivity. Only the meza path
     * shows the reward-points summary.
     */
    override fun onPreViewCreated() {
        super.onPreViewCreated()

        (activity as? ShopActivity)?.shopWizard?.hide()

        if (programName.equals("meza")) {
            binding.inputViewMezaOTP.show()
            showMessageRes(StringResources.use_meza_points)
            showRewardPoints()
        } else {
            binding.inputViewQitafOTP.show()
            showMessageRes(StringResources.use_qitaf_points)
        }

        // Runs after the right OTP input is shown, so the form registers the field that matches
        // programName.
        setupValidationForm()
        // The function reference fits View.OnClickListener, which receives the clicked view.
        binding.buttonSubmit.setOnClickListener(::submitLoyaltyPoints)
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Loading and error states are shown through this fragment; the block runs on success only.
        viewModel.useLoyaltyPointsState().observeForLoading(
            viewLifecycleOwner,
            progressView = null,
            progressDialog = null,
            enableProgressFlag = true,
            loadingCallback = this,
            ignoreError = false,
            showError = true
        ) { _ ->
            context?.toast(getString(StringResources.shop_message_use_loyality_points))
            // Calls the aliased popBackStackBy extension on the activity's fragment manager with a
            // count of 2.
            activity?.supportFragmentManager?.clearBackStack(2)
            // Uses the same "meza" test as the rest of the fragment, so null maps to Qitaf.
            val paymentMethod =
                if (programName.equals("meza")) PaymentMethod.Meza
                else PaymentMethod.Qitaf
            // The enum name is passed on as the sourcePage of every item and purchase event.
            sendPaymentAnalytics(paymentMethod.name)
        }
    }

    /**
     * Sends nothing when the cart or its item list is null, and null items are dropped. It sends
     * one checkout event, then one item event and one purchase event per item. The price falls
     * back from discountPrice to price, so a null discount and a price of 50 report 50.
     */
    private fun sendPaymentAnalytics(sourcePage: String) {
        val shoppingCartItem = viewModel.shoppingCart() ?: return
        val shoppingItems = shoppingCartItem.shoppingItems?.filterNotNull() ?: return

        AnalyticsEvents.Checkout.CheckoutEvent(
            shoppingItems = shoppingItems, addressType = OtpAddressType.payment.name
        ).send()

        shoppingItems.forEach { shoppingItem ->
            AnalyticsEvents.Ecommerce.ItemEvent().withDetails(displayName = shoppingItem.name,
                id = shoppingItem.product?.id,
                price = shoppingItem.product?.discountPrice ?: shoppingItem.product?.price,
                brand = shoppingItem.product?.brand,
                category = shoppingItem.product?.categories?.joinToString(" , ") { it.name.toString() },
                variant = shoppingItem.product?.productType,
                qty = shoppingItem.qty,
                sku = shoppingItem.sku,
                sourcePage = sourcePage,
                addressType = OtpAddressType.payment.name
            ).send()
            AnalyticsEvents.Ecommerce.PurchaseEvent()
                .withDetails(name = shoppingItem.name,
                    id = shoppingItem.product?.id,
                    price = shoppingItem.product?.discountPrice ?: shoppingItem.product?.price,
                    brand = shoppingItem.product?.brand,
                    category = shoppingItem.product?.categories?.joinToString(" , ") { it.name.toString() },
                    variant = shoppingItem.product?.productType,
                    quantity = shoppingItem.qty,
                    currency = shoppingItem.product?.currency,
                    sourcePage = sourcePage, totalPrice = null, sku = shoppingItem.sku
                ).send()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view hooks that branch on programName.
        programName = arguments?.getString("UseLoyaltyPointsFragment")
    }

}
