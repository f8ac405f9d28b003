/*
 * Birth-date field that replaces typing with a date picker dialog. The dialog is built once in
 * init, and its latest selectable day is twelve years before today. Tapping the non-focusable edit
 * text hides the keyboard and shows that dialog. Picking a day formats it as dd-MM-yyyy, stores it
 * as selectedDate and passes it to dateSelectedListener. input prefers the stored string over the
 * edit text's text, and a BirthDateValidator is registered with the base view.
 */
package com.ralralor.core.presentation.view.input.outlined

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralralor.core.presentation.extensions.hideKeyboard
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.ralralor.mec.R.drawable as AppResources
import com.ralralor.mec.R.color as Colors
import com.ralralor.mec.R.style as Styles
import validators.BirthDateValidator

class OutlinedBirthDateInputView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet?,
    defStyle: Int = 0
) : OutlinedInputView(context, attrSet, defStyle) {

    /**
     * Receives each picked date string; this view does not write the picked date into the edit
     * text itself.
     */
    var dateSelectedListener: ((String) -> Unit)? = null

    private var selectedDate: String? = null

    private lateinit var datePickerDialog: DatePickerDialog

    /**
     * A picked date wins over any text set through setValue, because nothing here clears
     * selectedDate.
     */
    override val input: String?
        get() = if (!selectedDate.isNullOrEmpty()) selectedDate else textInputLayout.editText?.text.toString()

    init {
        addValidators(BirthDateValidator())

        editTextInput.isClickable = true
        // Making the field not focusable and using TYPE_NULL keeps the soft keyboard away, so the
        // click listener is the only way to enter a date.
        editTextInput.isFocusable = false
        editTextInput.inputType = InputType.TYPE_NULL
        editTextInput.setOnClickListener {
            onEditTextClicked(
                editText = editTextInput,
                context = context,
                view = this,
                v = it
            )
        }

        // This must run in init so the lateinit dialog exists before any click can reach
        // onEditTextClicked.
        setupDatePicker()
        setupEndIcon()
    }

    override fun setValue(value: CharSequence?) {
        editTextInput.setText(value)
    }

    @SuppressLint("SimpleDateFormat")
    private fun setupDatePicker() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Locale.US keeps the digits and separators the same whatever the device locale is.
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)

        datePickerDialog = DatePickerDialog(
            context,
            Styles.datePicker,
            { _: DatePicker, pickedYear: Int, pickedMonth: Int, pickedDay: Int ->
                onDatePicked(
                    calendar = calendar,
                    view = this,
                    format = format,
                    pickedYear = pickedYear,
                    pickedMonth = pickedMonth,
                    pickedDay = pickedDay
                )
            },
            year, month, day
        )

        // Latest selectable date is twelve years before today
        val maxDate = calendar.apply {
            // This shifts the same Calendar that the pick callback later reuses. That does no
            // harm, because onDatePicked overwrites year, month and day.
            add(Calendar.YEAR, -12)
        }.time

        // The cap is applied only when it falls after the picker's minimum, so the maximum can
        // never end up earlier than the minimum.
        if (maxDate.time > datePickerDialog.datePicker.minDate) {
            datePickerDialog.datePicker.maxDate = maxDate.time
        }
    }

    private fun onDatePicked(
        calendar: Calendar,
        view: OutlinedBirthDateInputView,
        format: SimpleDateFormat,
        pickedYear: Int,
        pickedMonth: Int,
        pickedDay: Int,
    ) {
        // DatePicker counts months from zero, the same base that Calendar.set expects, so no
        // adjustment is needed. The time-of-day fields keep the values from when the dialog was
        // built.
        calendar.set(pickedYear, pickedMonth, pickedDay)

        view.apply {
            val date = format.format(calendar.time)
            selectedDate = date
            dateSelectedListener?.invoke(date)
        }
    }

    private fun setupEndIcon() {
        textInputLayout.apply {
            endIconMode = TextInputLayout.END_ICON_CUSTOM
            setEndIconTintList(ContextCompat.getColorStateList(this@OutlinedBirthDateInputView.context, Colors.iconColor))
            setEndIconDrawable(AppResources.calendarIcon)
        }
    }

    private fun onEditTextClicked(
        editText: TextInputEditText,
        context: Context,
        view: OutlinedBirthDateInputView,
        v: View
    ) {
        // Hiding the keyboard before the dialog opens keeps an open keyboard from a previous field
        // from covering the picker.
        editText.rootView.let { root ->
            hideKeyboard(
                rootView = root,
                inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            )
        }
        view.datePickerDialog.show()
    }

}
