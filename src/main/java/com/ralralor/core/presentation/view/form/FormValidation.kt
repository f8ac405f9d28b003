package com.ralralor.core.presentation.view.form

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import validation.Validatable

/** A form of fields; bound to a lifecycle, it lets go of them when the screen is destroyed. */
interface FormValidation : LifecycleObserver {
    fun isValid(): Boolean
    fun clearValidationListeners()
    fun destroyForm()
    fun clearValidatables()
    fun addValidatable(validRequired: Validatable<*>, isRegister: Boolean = true)

    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }
}
