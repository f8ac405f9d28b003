/*
 * A bottom sheet that forwards its layout's events to the parent fragment. onAttach takes the
 * parent as Listener if it implements one, and onViewCreated passes that listener to the binding.
 * Each time the dialog is shown, setupSheet runs on it.
 */
package com.ralralor.mec.social.presentation.chat.onetomany.settings

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import databinding.FragmentChatMemberRemovedBottomSheetBindingImpl as ChatMemberRemovedBinding

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment

import res.R

class ChatMemberRemovedSheetDialog : DataBindingSheetFragment<ChatMemberRemovedBinding>(R.layout.fragment_chat_member_removed_bottom_sheet)  {
    private var listener: Listener? = null
    /**
     * Assigned only in onViewCreated; other classes can read it but not set it.
     */
    var instance: ChatMemberRemovedSheetDialog? = null
        private set
    interface Listener {
        fun onMemberRemoved(dialog: ChatMemberRemovedSheetDialog?)
    }

    companion object {
        fun create(
        ) = ChatMemberRemovedSheetDialog()
    }



    private fun onDialogShown(di: DialogInterface) {
        setupSheet(di)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        instance = this
        binding.setListener(listener)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { onDialogShown(it) }
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? yields null, not an exception, when there is no parent fragment or the parent is not
        // a Listener; onAttach runs before onViewCreated, so the binding receives this value.
        listener = parentFragment as? Listener
    }

}
