package com.ralralor.mec.social.presentation.view

import android.os.Bundle
import android.view.View
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import databinding.FragmentBottomSheetChatBindingImpl as ChatBottomSheetBinding
import com.ralralor.mec.R.layout as LayoutResIds

/**
 * The optional callback receives the code 0 when close is tapped. Without a callback, close only
 * calls dismiss().
 */
class ChatBottomSheetDialogFragment(
    private val onClickListener: ((Int) -> Unit)? = null,
) : DataBindingSheetFragment<ChatBottomSheetBinding>(LayoutResIds.fragment_bottom_sheet_chat) {
    companion object {}

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            closeButton.setOnClickListener { onCloseClicked(it) }
        }
    }

    private fun onCloseClicked(view: View) {
        // The callback is told before dismiss() runs.
        onClickListener?.invoke(0)
        dismiss()
    }
}
