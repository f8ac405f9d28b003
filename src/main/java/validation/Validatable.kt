package validation

import listeners.FormValidationListener

/** A form field: the form listens to it and asks whether it holds a value and a valid one. */
interface Validatable<T> {
    fun setListener(listener: FormValidationListener)
    fun hasValue(): Boolean
    fun isValid(): Boolean
}
