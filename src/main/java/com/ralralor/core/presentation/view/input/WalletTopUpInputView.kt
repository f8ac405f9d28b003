/*
 * Open input field whose only addition to the base view is a WalletTopUpValidator.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.util.AttributeSet
import validators.WalletTopUpValidator

open class WalletTopUpInputView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet?,
    defStyle: Int = 0
) : BaseInputView(context, attrSet, defStyle) {
    init {

        addValidators(WalletTopUpValidator())
    }

}
