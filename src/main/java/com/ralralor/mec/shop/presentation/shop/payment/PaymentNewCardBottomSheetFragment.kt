/*
 * Collects a new payment card in a bottom sheet and passes it to the parent fragment. onAttach
 * takes the parent as the listener if it implements PaymentCardListener. onViewCreated then wires
 * the save-card toggle, a form over the four card inputs that enables the next button, and
 * per-field validation analytics. Submitting reads the inputs, reports them with the save-card
 * choice, logs a click event and dismisses. Close and cancel both end in onCancelled.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.enableIf as setButtonEnabled
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.form.FormValidation
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.style as ThemeIds
import km.FragmentPaymentNewCardBottomSheetBinding as PaymentNewCardBinding
import listeners.FormValidationListener
import tracking.CardSource
import tracking.OtpAddressType

class PaymentNewCardBottomSheetFragment :
    DataBindingSheetFragment<PaymentNewCardBinding>(LayoutIdConstants.fragment_payment_new_card_bottom_sheet) {

    companion object

    /**
     * Contract the parent fragment implements to receive the entered card or learn that the sheet
     * was closed.
     */
    interface PaymentCardListener {
        fun onCardSubmitted(cardNumber: String, nameOnCard: String, expireMonth: String, expireYear: String, cvvNumber: String, requestCheckOut: Boolean)
        fun onCancelled()
    }

    private var listener: PaymentCardListener? = null
    private var form: FormValidation? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Opens the bottom sheet with the app's bottom sheet theme instead of a default dialog.
        return BottomSheetDialog(requireContext(), ThemeIds.BottomSheetTheme)
    }

    override fun onAttach(context: Context) {
        // The safe cast gives null when the parent does not implement the interface, so every
        // listener call becomes a no-op.
        listener = parentFragment as? PaymentCardListener
        super.onAttach(context)
    }

    /**
     * Runs on back press or outside tap, so those paths also report cancellation.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancelled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClickListener(::onCloseClicked)
        // Logged-in users see the save-card input, and onSubmitClicked reads its visibility to
        // decide whether the checkbox counts.
        if (Session.isLoggedIn()) binding.inputViewCreditCardSaveCard.show()

        // Each tap builds a new toggler that flips the checkbox; the checkbox is the only state it
        // touches.
        binding.inputViewCreditCardSaveCard.setOnClickListener { CheckToggleListener(binding.inputViewCreditCardSaveCard).invoke() }

        // Keeps the next button's enabled state in step with whether all attached inputs validate.
        val listener = object : FormValidationListener {
            override fun onValidChanged(isValid: Boolean) {
                binding.btnPaymentNextCardForm.setButtonEnabled(isValid)
            }
        }
        val form = DefaultForm(lifecycle)
        form.attach(binding.inputViewCreditCardHolder)
        form.attach(binding.inputViewCreditCardExpiryDate)
        form.attach(binding.inputViewCreditCardNumber)
        form.attach(binding.inputViewCreditCardHolderCVVNumber)
        form.addValidationListener(listener)
        this.form = form
        binding.btnPaymentNextCardForm.setOnClickListener(::onSubmitClicked)

        // Each input reports its own key, so the analytics event shows which field changed focus
        // and what validation result it had.
        binding.inputViewCreditCardHolder.setFocusChangeWithValidListener { isFocused, result -> forwardFieldValidation("owner", isFocused, result) }
        binding.inputViewCreditCardExpiryDate.setFocusChangeWithValidListener { isFocused, result -> forwardFieldValidation("expire_date", isFocused, result) }
        binding.inputViewCreditCardNumber.setFocusChangeWithValidListener { isFocused, result -> forwardFieldValidation("card_number", isFocused, result) }
        binding.inputViewCreditCardHolderCVVNumber.setFocusChangeWithValidListener { isFocused, result -> forwardFieldValidation("cvv", isFocused, result) }
    }

    private fun forwardFieldValidation(field: String, isFocused: Boolean, result: String?) {
        // Pairs the field key with the focus flag, for example ("cvv", false) when the CVV input
        // loses focus.
        val fieldState = field to isFocused
        AnalyticsEvents.Events.FieldValidation().setParams(fieldState, OtpAddressType.payment.name, result).send()
    }

    /**
     * dismiss() does not trigger onCancel, so this method reports the cancellation itself.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
        listener?.onCancelled()
    }

    private fun onSubmitClicked(view: View) {
        // The save-card option only counts when the checkbox is shown (logged-in users).
        val requestCheckOut = binding.inputViewCreditCardSaveCard.isVisible && binding.inputViewCreditCardSaveCard.checkBoxInput.isChecked
        // Any null input is sent as an empty string, and the expiry date goes out as separate
        // month and year values.
        listener?.onCardSubmitted(binding.inputViewCreditCardNumber.input.orEmpty(), binding.inputViewCreditCardHolder.input.orEmpty(),
            binding.inputViewCreditCardExpiryDate.getMonth().orEmpty(), binding.inputViewCreditCardExpiryDate.getYear().orEmpty(), binding.inputViewCreditCardHolderCVVNumber.input.orEmpty(), requestCheckOut)
        // Records whether saving was requested and then closes the sheet. The card has already
        // been handed to the listener before this event is sent.
        AnalyticsEvents.Events.SaveCardClick().setParams(requestCheckOut, CardSource.CARD_SAVE).send()
        dismiss()
    }
}
