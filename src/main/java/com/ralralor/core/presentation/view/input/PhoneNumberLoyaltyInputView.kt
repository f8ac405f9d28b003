/*
 * Loyalty phone input that keeps a "5" in the text and groups the digits with spaces as the user
 * types. A length filter is added to any existing filters, the phone keypad is used and the text
 * runs left to right. The watcher inserts the "5" after each change and appends spaces while
 * characters are being added.
 */
package com.ralralor.core.presentation.view.input

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import validators.LoyaltyPhoneValidator

class PhoneNumberLoyaltyInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : BaseInputView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The limit counts the spaces: "51 234 5678" is nine digits plus two spaces, eleven
         * characters.
         */
        const val LOYALTY_PHONE_MAX_LENGTH = 11
    }

    init {
        val validator = LoyaltyPhoneValidator()
        setValidator(validator)
        editTextInput.inputType = InputType.TYPE_CLASS_PHONE
        val max = arrayOf(
            InputFilter.LengthFilter(
                LOYALTY_PHONE_MAX_LENGTH
            )
        )
        editTextInput.filters += max
        editTextInput.textDirection = View.TEXT_DIRECTION_LTR

        editTextInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                // Checks for a "5" anywhere, not only at the start; typing "1" into an empty field
                // puts a "5" in front of it.
                if (!p0.toString().contains("5"))
                    p0.insert(0, "5")

            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                var numberWithoutFiveInTheStart = editTextInput.text.toString()

                // Only additions add a space, at lengths 2 and 6, so deleting never adds one back.
                if (p3 > p2){
                    if ((numberWithoutFiveInTheStart.length == 2)
                        || (numberWithoutFiveInTheStart.length == 6))
                        editTextInput.append(" ")
                }


            }
        })

    }
}
