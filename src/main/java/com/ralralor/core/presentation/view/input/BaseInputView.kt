package com.ralralor.core.presentation.view.input

import input.InputChangeListener
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralralor.mec.R
import listeners.FormValidationListener
import listeners.TextChangedCallback
import validation.Validatable
import validation.Validator

/**
 * A text field (TextInputLayout) checked by its validators. While typing it turns valid as soon as
 * every rule holds; the error shows when the field loses focus or is validated. Forms and linked
 * fields registered as listeners hear each change of validity.
 */
open class BaseInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0,
    layoutRes: Int = R.layout.layout_input
) : LinearLayout(context, attrs, defStyle), Validatable<String> {

    enum class InputState { DEFAULT, SUCCESS, ERROR, CHANGED }

    val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, this, true)
    val textInputLayout: TextInputLayout = findViewById(R.id.textInputLayout)
    val editTextInput: TextInputEditText = findViewById(R.id.editTextInput)
    val saveTextIconInput: View = findViewById(R.id.saveTextIconInput)

    var inputState = InputState.DEFAULT
        private set
    var validated = false
        private set

    private val validators = mutableListOf<Validator>()
    private val formListeners = mutableListOf<FormValidationListener>()
    private var textChangeListener: TextChangedCallback<CharSequence>? = null
    private val inputChangeListeners = mutableListOf<InputChangeListener<CharSequence>>()
    private var focusChangeListener: ((Boolean, String?) -> Unit)? = null
    private var info: String? = null
    private var requiredMessage: String? = null
    private var lastText = ""

    /** The one rule of the field; setting it replaces the others. */
    var validator: Validator?
        get() = validators.firstOrNull()
        @JvmName("replaceValidator") set(value) {
            validators.clear()
            value?.let { validators.add(it) }
        }

    open val input: String?
        get() = editTextInput.text?.toString()

    init {
        orientation = VERTICAL
        context.obtainStyledAttributes(attrs, R.styleable.BaseInputView).apply {
            textInputLayout.hint = getString(R.styleable.BaseInputView_inputHint)
            info = getString(R.styleable.BaseInputView_inputInfo)
            recycle()
        }
        editTextInput.doAfterTextChanged {
            // Setting the input type re-sets the same text; only a real change counts.
            if (it.toString() == lastText) return@doAfterTextChanged
            lastText = it.toString()
            textChangeListener?.onChanged(it)
            onValueChanged(it)
            inputChangeListeners.forEach { listener -> listener.onInputChanged(it) }
        }
        editTextInput.setOnFocusChangeListener { _, hasFocus ->
            focusChangeListener?.invoke(hasFocus, input)
            if (hasFocus) onFocusIn() else onFocusOut()
        }
    }

    // The fields of a form inflate the same inner ids: their states are not saved and restored by id,
    // or the last field's label and text would go to all of them.
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) = dispatchFreezeSelfOnly(container)

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)

    fun setValidator(validator: Validator) {
        this.validator = validator
    }

    fun addValidator(validator: Validator) {
        validators.add(validator)
    }

    fun addValidators(vararg validators: Validator) {
        this.validators.addAll(validators)
    }

    fun addFilter(filter: Validator) = addValidator(filter)

    fun addFormValidationListener(listener: FormValidationListener) {
        formListeners.add(listener)
    }

    override fun setListener(listener: FormValidationListener) = addFormValidationListener(listener)

    fun setTextChangeListener(callback: TextChangedCallback<CharSequence>) {
        textChangeListener = callback
    }

    fun addOnInputChangedListener(listener: InputChangeListener<CharSequence>) {
        inputChangeListeners.add(listener)
    }

    fun setFocusChangeWithValidListener(listener: (Boolean, String?) -> Unit) {
        focusChangeListener = listener
    }

    fun setInfo(info: String?) {
        this.info = info
    }

    fun setRequiredMessage(message: String?) {
        requiredMessage = message
    }

    fun setDefaultMessage(message: String?) = setInfo(message)

    override fun hasValue() = !input.isNullOrEmpty()

    fun isReady() = validated

    private fun rulesHold() = validators.all { it.validate(input) }

    /** Checks the rules and shows the result: the error, or none. */
    open fun validate(): Boolean {
        if (rulesHold()) markValid() else markInvalid()
        return validated
    }

    override fun isValid() = validate()

    /** The text changed: valid at once when the rules hold; an error already shown stays current. */
    open fun onValueChanged(value: CharSequence?) {
        when {
            rulesHold() -> markValid()
            inputState == InputState.ERROR -> markInvalid()
            else -> setValidated(false)
        }
    }

    open fun onFocusIn() {
        clearError()
    }

    open fun onFocusOut() {
        if (hasValue()) validate()
    }

    fun validateOnFocusIn() {
        if (hasValue()) validate()
    }

    private fun setValidated(valid: Boolean) {
        val changed = validated != valid
        validated = valid
        formListeners.toList().forEach {
            if (changed) it.onValidChanged(valid)
            it.onAnyValidChanged(hasValue())
            it.onValidationRequested(false)
        }
    }

    fun markValid() {
        clearError()
        inputState = InputState.SUCCESS
        setValidated(true)
        updateStatus()
    }

    fun markInvalid() {
        showError(info ?: resources.getString(R.string.error_invalid_input))
        setValidated(false)
        updateStatus()
    }

    fun markChanged() {
        inputState = InputState.CHANGED
        updateStatus()
    }

    /** Marks the field as valid (activated) or not, for its drawables. */
    fun updateStatus() {
        editTextInput.isActivated = validated
    }

    open fun showError(error: String?) {
        inputState = InputState.ERROR
        textInputLayout.error = error
        showErrorIcon(error)
    }

    fun setError(error: String?) = showError(error)

    fun showErrorMessage(error: String?) = showError(error)

    fun showRequiredError() = showError(requiredMessage ?: resources.getString(R.string.required_field))

    fun showCardError() = showError(resources.getString(R.string.error_invalid_card_number))

    fun clearError() {
        textInputLayout.error = null
        textInputLayout.isErrorEnabled = false
        if (inputState == InputState.ERROR) inputState = InputState.DEFAULT
    }

    fun hideError() = clearError()

    open fun showErrorIcon(patternMessage: String?) {}

    open fun showDefaultEndIcon() {}

    open fun setValue(value: CharSequence?) {
        editTextInput.setText(value)
    }

    /** Empty, without error, not valid. */
    open fun reset() {
        editTextInput.text = null
        clearError()
        inputState = InputState.DEFAULT
        setValidated(false)
        showDefaultEndIcon()
    }

    fun requestInputFocus() = editTextInput.requestFocus()

    /** Other names sign-up uses for the moves above. */
    fun showSuccess() = markValid()

    fun showValid() = markValid()

    fun setInfoMessage(message: String?) = setInfo(message)

    fun resetInput() = reset()
}
