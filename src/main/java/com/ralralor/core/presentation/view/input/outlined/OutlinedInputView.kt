package com.ralralor.core.presentation.view.input.outlined

import android.content.Context
import android.util.AttributeSet
import com.ralralor.core.presentation.view.input.BaseInputView
import com.ralralor.mec.R

/** A [BaseInputView] drawn as an outlined box. */
open class OutlinedInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : BaseInputView(context, attrs, defStyle, R.layout.layout_input_outlined)
