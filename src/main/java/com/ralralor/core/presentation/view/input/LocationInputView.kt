/*
 * Location picker on an autocomplete field, where only a choice from the dropdown or a value given
 * to setValue counts as input; typed text alone never does. selectedInput holds that choice apart
 * from the visible text. setAdapter supplies the list, and an item click stores the choice and
 * notifies selectedItemListener. On focus entry a stale selection is cleared, and on focus exit
 * the error is dropped.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.ralralor.core.presentation.extensions.clearText
import validators.LocationValidator
import com.ralralor.mec.R.array as ArrayResources

class LocationInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AutoCompleteBaseInputView(context, attrs, defStyleAttr) {

    private var locationList: Array<String>? = null
    private var selectedInput: String? = null
    /**
     * An empty or missing selection reads as null, whatever text is shown.
     */
    override fun getInput(): String? {
        return if (selectedInput.isNullOrEmpty()) null else selectedInput
    }

    override fun validateOnFocusLost() {
        if (!hasValidSelection()) clearError()
    }

    var selectedItemListener: ((String?) -> Unit)? = null
    var onLocationViewClickListener: (() -> Unit)? = null

    override fun getCountryList(): Array<String> {
        return context.resources.getStringArray(ArrayResources.countryList)
    }
    fun clearSelection() {
        selectedInput = null
        autoCompleteInput.setText(null, false)
        clearError()
    }
    /**
     * Unlike clearSelection, this marks the field changed instead of clearing the error.
     */
    fun clearAndReset() {
        selectedInput = null
        autoCompleteInput.setText(null, false)
        markChanged()
    }

    fun setAdapter(locationList: Array<String>) {
        this.locationList = locationList
        val adapter = ArrayAdapter(context, listItemLayoutRes, locationList)
        autoCompleteInput.setAdapter(adapter)
    }

    /**
     * Focusing a field that already holds a choice wipes it, so the user starts a new search.
     */
    override fun validateOnFocusGained() {
        if (hasValidSelection()) clearAndReset()
    }

    /**
     * An empty string changes nothing; only null clears the field.
     */
    override fun setValue(value: String?) {
        if (!value.isNullOrEmpty()) {
            selectedInput = value
            autoCompleteInput.setText(value, true)
            hasValidSelection()
        } else if(value==null) {
            selectedInput = null
            clearText(autoCompleteInput)
            hasValidSelection()
        }
    }

    init {
        setValidator(LocationValidator())
        autoCompleteInput.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, _, pos, _ ->
                autoCompleteInput.showDropDown()
                // Items are the strings given to setAdapter.
                val selectedItem = adapterView.getItemAtPosition(pos) as String
                selectedInput = selectedItem
                hasValidSelection()
                selectedItemListener?.invoke(getInput())
            }
        autoCompleteInput.setOnClickListener {
            onLocationViewClickListener?.invoke()
        }
        // A tap opens the search at once, rather than first focusing the text.
        autoCompleteInput.isFocusableInTouchMode = false
        setPasswordToggleEnabled(false)
    }
}
