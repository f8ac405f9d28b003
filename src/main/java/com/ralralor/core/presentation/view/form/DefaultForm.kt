/*
 * Collects Validatable fields and turns their per-field reports into form-wide signals for its own
 * listeners. Fields join through addValidatable, which also makes the form their listener.
 * onValidChanged then rechecks every field and pushes one combined result, while onAnyValidChanged
 * pushes whether any field holds a value. destroyForm, marked for ON_DESTROY, empties both lists.
 */
package com.ralralor.core.presentation.view.form

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import forms.AddressForm
import listeners.FormValidationListener
import validation.Validatable

class DefaultForm(private val lifecycle: Lifecycle? = null) : FormValidationListener,
    FormValidation, AddressForm {

    private var isValid: Boolean = false

    private var isAllValid: Boolean = false

    /** True while the fields are asked; a field that reports back meanwhile is left to this pass. */
    private var checking = false

    private val validatables = mutableListOf<Validatable<*>>()

    private val validationListeners = mutableListOf<FormValidationListener>()

    init {
        lifecycle?.let {
            bindLifecycle(it)
        }
    }

    /**
     * The incoming flag is not forwarded. The form recomputes from every validatable, so listeners
     * see true only when all of them have a value and are valid.
     */
    override fun onValidChanged(valid: Boolean) {
        if (checking) return
        checking = true
        // Example: field A is filled and valid, field B is empty, so isAllValid() is false and
        // every listener gets false in both callbacks. The finally clears the guard even if a
        // field throws.
        isValid = try { isAllValid() && isValid() } finally { checking = false }
        validationListeners.forEach { it.onValidChanged(isValid); it.onValidationChanged(isValid) }
    }

    override fun isValid(): Boolean {
        validatables.forEach {
            if (!it.isValid()) {
                return false
            }
        }
        // With no validatables the form counts as valid and isAllValid() is true as well, while
        // isAnyValid() is false.
        return true
    }


    override fun clearValidationListeners() {
        validationListeners.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroyForm() {
        clearValidatables()
        clearValidationListeners()
    }

    override fun clearValidatables() {
        validatables.clear()
    }

    override fun onAnyValidChanged(valid: Boolean) {
        // The isAllValid field takes the result of isAnyValid(): true as soon as one field has a
        // value, whatever flag came in.
        isAllValid = isAnyValid()
        validationListeners.forEach { it.onAnyValidChanged(isAllValid) }
    }

    override fun addValidatable(
        validRequired: Validatable<*>,
        isRegister: Boolean
    ) {
        // Nothing is stored when isRegister is false. A field added twice sits in the list twice
        // and is given the listener twice.
        if (isRegister) {
            validatables.add(validRequired)
            validRequired.setListener(this)
        }
    }

    fun addValidationListener(
        validationChangeListener: FormValidationListener,
    ) {
        validationListeners.add(validationChangeListener)
    }

    fun isAnyValid(): Boolean {
        validatables.forEach {
            if (it.hasValue()) {
                return true
            }
        }
        return false
    }

    fun isAllValid(): Boolean {
        validatables.forEach {
            if (!it.hasValue()) {
                return false
            }
        }
        return true
    }

    /** Another name for [addValidatable]. */
    fun attach(validatable: Validatable<*>) = addValidatable(validatable)

    fun addInput(validatable: Validatable<*>) = addValidatable(validatable)

    fun addField(validatable: Validatable<*>) = addValidatable(validatable)
}
