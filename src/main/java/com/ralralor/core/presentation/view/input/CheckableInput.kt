/*
 * Checkbox with an info label that serves a form as a Validatable<Boolean>. The box's change
 * callback calls isValid, which copies the box state into checked and tells registered listeners
 * only when the state differs. hasValue reads that copy, so it lags the box until isValid runs.
 * The info text comes from the checkableInputInfo attribute or from setInfo, and taps on the label
 * or its holder go to onTextClickListener.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralralor.core.presentation.extensions.getStringOrDefault
import core.R
import listeners.FormValidationListener
import validation.Validatable

open class CheckableInput
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), Validatable<Boolean> {

    private var info: String? = null
    var onTextClickListener: (() -> Unit)? = null
    private var checked: Boolean = false
    private var infoTextSize: Float = 14f
    val checkBoxInput: CheckBox
    private val textViewInfo: TextView
    private val inputHolder: LinearLayout

    private var clickable: Boolean = true
    private var required: Boolean = true

    private val changeListeners = arrayListOf<FormValidationListener>()

    init {
        LayoutInflater.from(context).inflate(R.layout.check_box_input, this, true)
        checkBoxInput = findViewById(R.id.checkBoxInput)
        textViewInfo = findViewById(R.id.textViewInfo)
        inputHolder = findViewById(R.id.linearLayoutInputHolder)
        applyAttributes(attrs)
        // applyAttributes runs first, so updateInfo, which bindListeners calls, already sees the
        // info from the attribute.
        bindListeners()
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        var ta: TypedArray? = null
        try {
            ta = context.theme.obtainStyledAttributes(attrs, R.styleable.CheckableInput, 0, 0)
            info = ta.getStringOrDefault(R.styleable.CheckableInput_checkableInputInfo, info)
        } finally {
            ta?.recycle()
        }
    }

    private fun updateInfo() {
        // Null or empty info leaves the label's current text and size untouched; clickable is
        // applied either way.
        if (!info.isNullOrEmpty()) {
            textViewInfo.text = info
            textViewInfo.textSize = infoTextSize
        }
        checkBoxInput.isClickable = clickable
    }

    private fun bindListeners() {
        updateInfo()
        checkBoxInput.setOnCheckedChangeListener { buttonView, isChecked ->
            isValid()
            if (checked) {
                // Checked, the text takes the box's own (the theme's primary) text colour, which reads on the form.
                textViewInfo.setTextColor(checkBoxInput.textColors)
            } else {
                textViewInfo.setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryVariant))
            }
        }
        textViewInfo.setOnClickListener {
            onTextClickListener?.invoke()
        }
        inputHolder.setOnClickListener {
            onTextClickListener?.invoke()
        }
    }


    private fun setCheckedInternal(value: Boolean) {
        if (checked == value) {
            return
        }
        checked = value
        if (changeListeners.isNotEmpty()) {
            changeListeners.forEach {
                // Listeners get checked || !required. For example, an unchecked box with required
                // set to false reports true.
                it.onValidChanged(checked || !required)
            }
        }
    }

    override fun setListener(listener: FormValidationListener) {
        changeListeners.add(listener)
    }

    override fun hasValue(): Boolean {
        return checked
    }

    override fun isValid(): Boolean {
        setCheckedInternal(checkBoxInput.isChecked)
        return checked || !required
    }

    /** A box that is not required is valid unchecked too. */
    fun setRequired(required: Boolean) {
        this.required = required
    }

    fun setClickable(isClickable: Boolean?) {
        // A null argument keeps the current clickable value but still reapplies the info and
        // clickability.
        isClickable?.let {
            clickable = isClickable
        }
        updateInfo()
    }

    fun setInfo(info: String?) {
        this.info = info
        updateInfo()
    }

    // The size is only stored here. It shows on the next updateInfo, which setInfo or setClickable
    // triggers.
    fun setInfoTextSize(infoTextSize: Float) {
        this.infoTextSize = infoTextSize
    }
}
