/*
 * Card number field whose text is watched by a cardNumberWatcher configured with digit, length,
 * completeness, scheme-length, Luhn and scheme checks. Each change the watcher reports reruns
 * isValid, which shows or hides the card error. input hands out the text after it passes through
 * normalizeCardNumber.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import hp.cardNumberWatcher
import ip.CardScheme
import ui.normalizeCardNumber

class CreditCardInputView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : com.ralralor.core.presentation.view.input.BaseInputView(context, attrs, defStyle) {

    private val cardValidator = cardNumberWatcher {
        digits()
        length()
        isComplete()
        hasSchemeLength()
        passesLuhn()
        scheme()
        // Re-run validation whenever the watcher reports a change.
        onChange {
            isValid()
        }
    }

    init {
        editTextInput.apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            // The watcher is attached here, so validation starts with the first text change after
            // construction.
            addTextChangedListener(cardValidator)
            textDirection = View.TEXT_DIRECTION_LTR
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setAutofillHints("creditCardNumber")
            }
        }
    }

    override fun isValid(): Boolean {
        // Valid only when isComplete() holds and scheme() is non-null and not CardScheme.Unknown. The result also decides
        // which error call runs.
        return (cardValidator.isComplete() && cardValidator.scheme() != null
                && cardValidator.scheme() !is CardScheme.Unknown).also {
            if (it) {
                hideError()
            } else {
                showCardError()
            }
        }
    }

    override val input: String
        get() {
            return normalizeCardNumber(
                editTextInput.text.toString()
            )
        }
}
