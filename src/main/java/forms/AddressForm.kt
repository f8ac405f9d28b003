package forms

import com.ralralor.core.presentation.view.form.FormValidation
import com.ralralor.core.presentation.view.input.BaseInputView

/** The address fields' form: rebuilt by dropping its listeners and fields, validated as a whole. */
interface AddressForm : FormValidation {
    fun reset() = clearValidationListeners()
    fun clear() = clearValidatables()
    fun validate(): Boolean = isValid()

    /** Puts the address fields into a form. */
    object AddressFormHelper {
        fun addMobileNumberInput(form: FormValidation, editTextMobileNumber: BaseInputView) = form.addValidatable(editTextMobileNumber)

        /** Puts [input] into [form], so the form is valid only while the input is. */
        fun bindInputValidation(form: FormValidation, input: BaseInputView) = form.addValidatable(input)
    }
}
