package com.ralralor.mec.social.presentation.chat.onetomany.settings

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf

import databinding.FragmentBottomSheetChatsettingsBindingImpl as ChatSettingBinding

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment

import res.R

class ChatSettingBottomSheetDialog : DataBindingSheetFragment<ChatSettingBinding>(R.layout.fragment_bottom_sheet_chatsettings) {
    companion object {
        fun newInstance(
            userID: String?,
            admin: Boolean
        ): ChatSettingBottomSheetDialog {
            // These values go into companion fields, which every sheet shares, and into the
            // sheet's arguments, from which its view puts them back.
            userId = userID
            isAdmin = admin
            return ChatSettingBottomSheetDialog().apply { arguments = bundleOf("user_id" to userID, "is_admin" to admin) }
        }

        var userId: String? = null
        var isAdmin = false
        var instance: ChatSettingBottomSheetDialog? = null

    }
    private var listener: Listener? = null

    /**
     * Defines a listener that listens to various events that occur within the sheet.
     */
    interface Listener {
         fun onMemberSelected(position: Int, userId: String?)
         /**
          * The remove button's action: reports position 0 with the shared userId, then dismisses the
          * last sheet whose view was created, if any.
          */
         fun onSettingsClosed() {
            onMemberSelected(0, userId)
            instance?.dismiss()
        }
    }
    private fun onDialogShown(di: DialogInterface) {
        setupSheet(di)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setListener(listener)
        // Stored in the companion so onSettingsClosed can reach this sheet without a reference to
        // it, with the member this sheet was made for, until its view is destroyed.
        instance = this
        arguments?.let { userId = it.getString("user_id"); isAdmin = it.getBoolean("is_admin") }
    }

    override fun onDestroyView() {
        // A destroyed sheet is no longer the one that onSettingsClosed reaches.
        if (instance === this) instance = null
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { onDialogShown(it) }
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener comes only from the parent fragment; other hosts get null.
        listener = parentFragment as? Listener
    }

}
