package com.ralralor.core.presentation.view.input

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A field for a short numeric code (four digits), underlined: [lineColor] and [lineWidth] tell a
 * wrong code from a right one.
 */
class PinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(4))
    }

    var lineColor: Int = 0
        set(value) {
            field = value
            backgroundTintList = ColorStateList.valueOf(value)
        }

    var lineWidth: Int = 1

    /** The code's underline back to its normal colour. */
    fun clearError() {
        error = null
    }
}
