/*
 * A drop-down selection field that is checked when it loses focus. Init inflates the layout, reads
 * the hint attribute, fills the adapter from getCountryList and hooks focus changes.
 * hasValidSelection runs the validator, or a non-empty check when there is none, and reports the
 * result to every registered form listener; isValid goes through the same path. Subclasses supply
 * the list and can override how input is read and what the focus hooks do.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.textfield.TextInputLayout
import com.ralralor.mec.R
import listeners.FormValidationListener
import validation.Validatable
import validation.Validator

/**
 * A field whose value is picked from a drop-down list (countries by default); valid once its
 * validator accepts the selection. Forms registered as listeners hear each check.
 */
open class AutoCompleteBaseInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Validatable<String> {

    /**
     * Inflated and attached before the lookups below, because property initialisers run in order;
     * the findViewById calls need the inner views in place.
     */
    val binding: ViewDataBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_input_auto_complete, this, true)
    val textInputLayout: TextInputLayout = findViewById(R.id.textInputLayout)
    val autoCompleteInput: AutoCompleteTextView = findViewById(R.id.autoCompleteInput)
    protected val listItemLayoutRes = android.R.layout.simple_dropdown_item_1line

    /**
     * When this is null, any non-empty text counts as valid.
     */
    private var validator: Validator? = null
    private val formListeners = mutableListOf<FormValidationListener>()
    private var requiredMessage: String? = null

    init {
        orientation = VERTICAL
        // The hint comes from the same BaseInputView styleable that text fields use. The typed
        // array is recycled once it has been read.
        context.obtainStyledAttributes(attrs, R.styleable.BaseInputView).apply {
            textInputLayout.hint = getString(R.styleable.BaseInputView_inputHint)
            recycle()
        }
        // An override of getCountryList runs during this constructor, before the subclass's own
        // properties are initialised, so it must not read them.
        autoCompleteInput.setAdapter(ArrayAdapter(context, listItemLayoutRes, getCountryList()))
        // Losing focus without an accepted selection shows the required message. Gaining focus
        // does nothing by default.
        autoCompleteInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) validateOnFocusGained() else validateOnFocusLost()
        }
    }

    // Like BaseInputView: the same inner ids in each field, so no state is restored by id.
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) = dispatchFreezeSelfOnly(container)

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)

    fun setValidator(validator: Validator) {
        this.validator = validator
    }

    /**
     * Listeners pile up. Adding the same one twice makes it hear each check twice.
     */
    override fun setListener(listener: FormValidationListener) {
        formListeners.add(listener)
    }

    fun setRequiredMessage(message: String?) {
        requiredMessage = message
    }

    open fun getInput(): String? = autoCompleteInput.text?.toString()

    open fun getCountryList(): Array<String> = emptyArray()

    open fun validateOnFocusGained() {}

    open fun validateOnFocusLost() {
        // hasValidSelection also notifies the listeners, so every focus loss reports validity,
        // even when no error is shown.
        if (!hasValidSelection()) showError(requiredMessage ?: resources.getString(R.string.required_field))
    }

    open fun setValue(value: String?) {
        // Passing false sets the text without filtering, so the suggestion drop-down does not
        // open.
        autoCompleteInput.setText(value, false)
    }

    /** Checks the selection and tells the listeners; a valid one clears the error. */
    fun hasValidSelection(): Boolean {
        // With no validator, "Oman" gives true and empty text gives false. An invalid result shows
        // no error here; only a focus loss does that.
        val valid = validator?.validate(getInput()) ?: !getInput().isNullOrEmpty()
        if (valid) clearError()
        // A copy is iterated, so a listener that registers another listener during the callback
        // does not break the loop.
        formListeners.toList().forEach {
            it.onValidChanged(valid)
            // This callback receives whether the field has text, not whether it is valid.
            it.onAnyValidChanged(hasValue())
        }
        return valid
    }

    /** The selection was dropped: listeners hear that the field is not valid any more. */
    fun markChanged() {
        formListeners.toList().forEach { it.onValidChanged(false) }
    }

    override fun hasValue() = !getInput().isNullOrEmpty()

    /**
     * Same side effects as hasValidSelection: a valid result clears the error, and the listeners
     * are notified.
     */
    override fun isValid() = hasValidSelection()

    fun showError(error: String?) {
        textInputLayout.error = error
    }

    fun clearError() {
        textInputLayout.error = null
        // Turning the error off also frees the space it reserved below the field.
        textInputLayout.isErrorEnabled = false
    }

    /**
     * The password toggle property of TextInputLayout is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun setPasswordToggleEnabled(enabled: Boolean) {
        textInputLayout.isPasswordVisibilityToggleEnabled = enabled
    }
}
