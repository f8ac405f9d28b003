/*
 * Shows a bottom-sheet pop-up with the session user's avatar beside another user's avatar.
 * newInstance puts the chat group id and the other avatar string into the fragment arguments.
 * onAttach takes the two callbacks from the parent fragment, and onCreateDialog clears the sheet
 * background once the dialog shows. onViewCreated then wires the buttons and loads both images.
 * Each button tells its callback, if the parent implements one, before it dismisses the sheet.
 */
package com.ralralor.mec.account.presentation.playmate

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.applyOptions
import com.ralralor.core.presentation.extensions.glideWith
import com.ralralor.core.presentation.extensions.loadImage
import ho.ImageOptions
import com.ralralor.mec.R.drawable as ImageTransforms
import com.ralralor.mec.R.layout as LayoutIds
import io.PlaymateMatchPopUpBinding
import com.google.android.material.R.id as IdResources

class PlaymateMatchPopUpBottomSheetFragment :
    DataBindingSheetFragment<PlaymateMatchPopUpBinding>(LayoutIds.playmate_match_pop_up) {

    /**
     * Both listeners stay null when the parent fragment is missing or does not implement the
     * interface, and then the buttons only dismiss.
     */
    private var dismissListener: PopUpDismissListener? = null
    private var chatGroupListener: ChatGroupListener? = null

    interface PopUpDismissListener {
        fun onDismiss()
    }

    interface ChatGroupListener {
        fun onChatGroupSelected(chatGroupId: String?)
    }

    companion object {
        fun newInstance(
            chatGroupID: String?,
            targetUserAvatar: String?
        ): PlaymateMatchPopUpBottomSheetFragment =
            PlaymateMatchPopUpBottomSheetFragment().apply {
                // These keys must match the getString lookups in onViewCreated, and a null value
                // is stored and read back as null.
                arguments = Bundle(2).apply {
                    putString("chat_group_id", chatGroupID)
                    putString("target_user_avatar", targetUserAvatar)
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The background is cleared in the show listener, after the dialog is displayed; if the
        // sheet container lookup returns null, nothing changes.
        dialog.setOnShowListener { setBottomSheetBackgroundTransparent(it) }
        return dialog
    }

    private fun setBottomSheetBackgroundTransparent(dialogInterface: DialogInterface) {
        (dialogInterface as BottomSheetDialog)
            .findViewById<View>(IdResources.design_bottom_sheet)
            ?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The callback runs before dismiss(), so the parent hears of the click while this
            // fragment is still attached.
            dismissButton.setOnClickListener {
                dismissListener?.onDismiss()
                dismiss()
            }
            chatButton.setOnClickListener {
               // The id comes back as null when the arguments or the key are absent.
               chatGroupListener?.onChatGroupSelected(
                   chatGroupId = arguments?.getString("chat_group_id", null)
               )
               dismiss()
            }

            ownerUserImage.apply {
                // When the session has no user data, the model is null, so the placeholder shows.
                context.glideWith()
                    .loadImage(Session.provideUserData()?.profilePicture)
                    .placeholder(ImageTransforms.placeholderAccountAvatar)
                    .applyOptions(requireContext(), ImageOptions.circleCrop)
                    .into(this)
            }

            playmateUserImage.apply {
                context.glideWith()
                    .loadImage(arguments?.getString("target_user_avatar"))
                    .placeholder(ImageTransforms.placeholderAccountAvatar)
                    .applyOptions(requireContext(), ImageOptions.circleCrop)
                    .into(this)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? casts leave a listener null instead of throwing when the parent lacks that
        // interface.
        dismissListener = parentFragment as? PopUpDismissListener
        chatGroupListener = parentFragment as? ChatGroupListener
    }
}
