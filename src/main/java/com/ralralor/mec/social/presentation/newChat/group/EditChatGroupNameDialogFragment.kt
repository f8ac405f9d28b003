/*
 * Bottom-sheet dialog for entering a chat group name of at most 30 characters, optionally
 * prefilled from its arguments. onViewCreated sets up the text field before the buttons. The text
 * watcher keeps leading spaces out, updates the character counter and enables confirm only for
 * non-blank text. Confirm hands the trimmed text to the callback set through
 * setNameSelectedCallback, if there is one, then dismisses; cancel only dismisses.
 */
package com.ralralor.mec.social.presentation.newChat.group

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import databinding.FragmentEditChatGroupNameBindingImpl as SheetEditChatGroupNameBinding
import com.google.android.material.textfield.TextInputEditText
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.onTextChanged
import androidx.core.os.bundleOf
import com.ralralor.mec.R.style as SheetLayoutIds
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringResIds

class EditChatGroupNameDialogFragment : DataBindingSheetFragment<SheetEditChatGroupNameBinding>(LayoutIds.fragment_edit_chat_group_name) {
    /**
     * Read once on first access; it is null when newInstance got null, and then the field starts
     * empty.
     */
    private val initialText by lazy { arguments?.getString(INITIAL_TEXT_EXTRA) }
    private var nameSelectedCallback: ((String) -> Unit)? = null

    private fun setupClickListeners() {
        binding.apply {
            b0.setOnClickListener(::onConfirmClicked)
            c0.setOnClickListener(::onCancelClicked)
        }
    }

    private fun onCancelClicked(v: View) {
        dismiss()
    }

    private fun onConfirmClicked(v: View) {
        // Without a callback the text is discarded, but the sheet still closes.
        nameSelectedCallback?.let { onNameSelected ->
            binding.d0.text?.trim().toString().let(onNameSelected)
        }
        dismiss()
    }

    private fun setupEditText() {
        binding.apply {
            e0.suffixText = getString(StringResIds.character_count, 0, MAX_CHARS)
            d0.apply {
                filters = arrayOf(InputFilter.LengthFilter(MAX_CHARS))
                // The watcher is attached before the initial text is set, so a prefilled name also
                // updates the counter and the confirm button.
                attachTextWatcher(this)
            }.also { textInput ->
                initialText?.also { text ->
                    textInput.setText(text)
                    // Deferred with post and re-reading the field, so the cursor lands after
                    // whatever text the watcher left; for "Team" the selection becomes 4.
                    textInput.post { moveCursorToEnd(textInput, textInput.text?.toString().orEmpty()) }
                }
            }
        }
    }

    private fun moveCursorToEnd(textInput: TextInputEditText, text: String) = textInput.setSelection(text.length)

    private fun attachTextWatcher(text: TextInputEditText) {
        text.onTextChanged { s ->
            // A leading space is stripped; the watcher then runs again with the trimmed text
            if (s.startsWith(' ')) {
                binding.d0.setText(s.trim().toString())
            } else {
                binding.apply {
                    e0.suffixText = getString(StringResIds.character_count, s.length, MAX_CHARS)
                    // Trailing spaces still count: for "ab " the count passed is 3 and confirm is
                    // enabled, while an empty field disables it.
                    b0.isEnabled = s.isNotBlank()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupEditText()
        setupClickListeners()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getTheme() = SheetLayoutIds.BottomSheetTheme

    companion object {
        private const val INITIAL_TEXT_EXTRA = "textInput"
        private const val MAX_CHARS = 30

        fun newInstance(textInput: String?) = EditChatGroupNameDialogFragment().apply {
            arguments = bundleOf(INITIAL_TEXT_EXTRA to textInput)
        }
    }

    fun setNameSelectedCallback(nameSelectedCallback: ((String) -> Unit)?) {
        this.nameSelectedCallback = nameSelectedCallback
    }
}
