/*
 * Link input whose text field is hidden from the start and whose status is refreshed on every text
 * change. setInputSavedStyle turns a save result into the field's look.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ralralor.core.presentation.extensions.addTextChangeListener
import com.ralralor.core.presentation.extensions.hideView
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.mec.R.color as Colors
import com.ralralor.mec.R.string as StringResources

open class FindMeOnInputView : BaseInputView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        editTextInput.hideView()
        addTextChangeListener(editTextInput) {
            updateStatus()
        }
    }

    /**
     * Matches on the enum constant's name, so any enum works. INVALID shows the not-found error in
     * the error tint, CHANGED marks the field changed and shows the loading icon, and every other
     * name gets the neutral tint.
     */
    fun <E : Enum<E>> setInputSavedStyle(saveStatus: E) {
        var error = ""
        val color = when (saveStatus.name) {
            "INVALID" -> {
                error = resources.getString(StringResources.infoUrlNotFound)
                showError(error)
                ContextCompat.getColor(editTextInput.context, Colors.error)
            }
            "CHANGED" -> {
                markChanged()
                ContextCompat.getColor(editTextInput.context, Colors.changed)
            }
            else -> {
                ContextCompat.getColor(editTextInput.context, Colors.neutral)
            }
        }
        // Called after the error or changed mark is set and before the tint is applied.
        updateStatus()
        editTextInput.backgroundTintList = ColorStateList.valueOf(color)
        saveTextIconInput.setLoadingVisibility(saveStatus.name == "CHANGED")
    }


}
