package forms

import com.ralralor.core.presentation.view.form.FormValidation

/** The address fields' form: rebuilt by dropping its listeners and fields, validated as a whole. */
interface AddressForm : FormValidation {
    fun reset() = clearValidationListeners()
    fun clear() = clearValidatables()
    fun validate(): Boolean = isValid()
}
