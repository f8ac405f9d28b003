package listeners

/**
 * Hears a field's or a form's validation: fields tell forms (and linked fields) when their state
 * changes, forms tell their screen. Every member has an empty default, so a listener implements
 * only what it needs.
 */
interface FormValidationListener {
    fun onValidChanged(valid: Boolean) {}
    fun onAnyValidChanged(valid: Boolean) {}
    fun onValidationChanged(valid: Boolean) {}
    fun onValidationRequested(immediate: Boolean) {}
    fun onEnabledChanged(enabled: Boolean) {}
    fun onFormValidated(isValid: Boolean) {}
    fun onAnyItemValidated(isOneItemValid: Boolean) {}
}
