/*
 * Card expiry input that shapes typed digits into MM/YY as the user types, and reads the month and
 * year back by fixed position. The init block caps the text at five characters, which is exactly
 * "MM/YY". It also sets the validator and attaches ExpireDateTextWatcher. The watcher rewrites the
 * text with setText, and each setText runs the watcher again, so every rule must leave text that
 * the next pass accepts unchanged. getMonth and getYear assume the finished MM/YY shape.
 */
package com.ralralor.core.presentation.view.input

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.View
import com.ralralor.core.presentation.extensions.showToast
import validators.ExpireDateValidator
import com.ralralor.mec.R.string as StringResources

class ExpireDateInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : BaseInputView(context, attrs, defStyleAttr) {
    private val textWatcher = ExpireDateTextWatcher()
    /**
     * Reads characters 0 and 1. Text shorter than that makes subSequence throw: a
     * StringIndexOutOfBoundsException shows a toast and returns null, while any other failure
     * returns null with no toast.
     */
    fun getMonth(): String? {
        return try {
            try {
                editTextInput.text?.subSequence(0, 2)?.toString()
            } catch (e: StringIndexOutOfBoundsException) {
                context.showToast(resources.getString(StringResources.enterCorrectExpiryDate), 1)
                null
            }
        } catch (e: Throwable) {
            null
        }
    }

    fun getYear(): String? {
        return try {
            try {
                // Characters 3 and 4 come after the separator at index 2, so "07/26" gives "26".
                editTextInput.text?.subSequence(3, 5)?.toString()
            } catch (e: StringIndexOutOfBoundsException) {
                context.showToast(resources.getString(StringResources.enterCorrectExpiryDate), 1)
                null
            }
        } catch (e: Throwable) {
            null
        }
    }

    init {
        val validator = ExpireDateValidator()
        setValidator(validator)

        editTextInput.apply {

            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(5))
            keyListener = DigitsKeyListener.getInstance(false, true)
            addTextChangedListener(textWatcher)

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editTextInput.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DATE)
        }
    }


    // Formats the typed digits as MM/YY while the user edits the field.
    private inner class ExpireDateTextWatcher : TextWatcher {
        private val zeroDigit = "0"
        private val separator = "/"
        private val monthPrefix = "01"
        /**
         * Set in beforeTextChanged so that afterTextChanged can spot a deletion by the shorter
         * length.
         */
        private var previousLength = 0

        override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
            previousLength = editTextInput.length()
        }

        @SuppressLint("SetTextI18n")
        override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {}
        @SuppressLint("SetTextI18n")
        override fun afterTextChanged(s: Editable) {
            val len = editTextInput.text!!.length
            val deleting = previousLength > len
            // While a separator is still in the text, a deletion skips all reformatting, so
            // backspacing through "/" is not undone.
            if (deleting && s.toString().contains(separator))
                return
            when {
                s.length == 1 && !s[0].toString().matches(".*\\d.*".toRegex()) -> {
                    editTextInput.setText("$monthPrefix$separator")
                }
                s.length == 1 && !isValidMonthDigit(s[0]) -> {
                    editTextInput.setText("$zeroDigit${s[0]}$separator")
                }
                s.length == 2 && s[s.length - 1].toString() == separator -> {
                    editTextInput.setText("$zeroDigit$s")
                }
                // A two-digit month gets its separator, except 13 to 19, which cannot be months:
                // typing "1" then "5" becomes "01/5".
                s.length == 2 && !deleting && s[s.length - 1].toString() != separator -> {
                    if (s[0] == '1' && s[1] in '3'..'9')
                        editTextInput.setText("0${s[0]}/${s[1]}")
                    else
                        editTextInput.setText("${editTextInput.text}$separator")

                }
                s.length == 3 && !deleting && s[s.length - 1].toString() != separator -> {
                    s.insert(2, separator)
                    editTextInput.setText(s.toString())
                }
                // A first character above 1 gets a leading zero, so "4/25" becomes "04/25".
                s.length > 3 && !isValidMonthDigit(s[0]) -> {
                    editTextInput.setText("${zeroDigit}${s}")
                }
            }
            if (!deleting)
                // Puts the cursor after the rewritten text, because setText does not leave it at
                // the end.
                editTextInput.setSelection(editTextInput.text!!.length)
        }

        /**
         * True for 0 or 1, the only digits a two-digit month can start with, so typing "5" first
         * becomes "05/". A non-digit counts as 0.
         */
        private fun isValidMonthDigit(c: Char): Boolean {
            return (if (c.isDigit()) c.toString().toInt() else 0) <= 1
        }
    }
}
