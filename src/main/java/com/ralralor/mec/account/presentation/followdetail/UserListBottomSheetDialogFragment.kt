/*
 * Offers per-user actions in a bottom sheet. onCreate reads the own-profile flag and user id from
 * the arguments, and onViewCreated wires the buttons. The unfollow, message and remove actions
 * hand the user id to the parent fragment if it implements ActionListener, then dismiss the sheet.
 * Close only dismisses. On one's own profile, unfollow shows and message is hidden; otherwise the
 * reverse.
 */
package com.ralralor.mec.account.presentation.followdetail

import android.os.Bundle
import android.view.View
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.R.layout as LayoutIds
import databinding.UserListBottomSheetBinding

class UserListBottomSheetDialogFragment :
    DataBindingSheetFragment<UserListBottomSheetBinding>(LayoutIds.USER_LIST_BOTTOM_SHEET) {
    /**
     * Read from "user_id" and passed to the listener even when null.
     */
    private var userId: String? = null
    /**
     * Read from "isOwnProfileFollowingScreen"; it stays null without arguments.
     */
    private var ownProfile: Boolean? = null

    /**
     * Only the parent fragment is checked for this interface, not the host activity.
     */
    interface ActionListener {
        fun onUnfollow(userId: String?)
        fun onRemove(userId: String?)
        fun onSendMessage(userId: String?)
    }

    companion object Factory {

        /**
         * If the parent does not implement ActionListener, the cast yields null and the action is
         * dropped, but the sheet still dismisses.
         */
        private fun handleUnfollow(fragment: UserListBottomSheetDialogFragment, it: View) {
            val parent = fragment.parentFragment as? ActionListener
            parent?.onUnfollow(fragment.userId)
            fragment.dismiss()
        }

        private fun handleSendMessage(fragment: UserListBottomSheetDialogFragment, it: View) {
            val parent = fragment.parentFragment as? ActionListener
            parent?.onSendMessage(fragment.userId)
            fragment.dismiss()
        }

        private fun handleRemove(fragment: UserListBottomSheetDialogFragment, it: View) {
            val parent = fragment.parentFragment as? ActionListener
            parent?.onRemove(fragment.userId)
            fragment.dismiss()
        }

        private fun handleClose(fragment: UserListBottomSheetDialogFragment, it: View) {
            fragment.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindButtons()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            ownProfile = args.getBoolean("isOwnProfileFollowingScreen")
            userId = args.getString("user_id")
        }
    }

    /**
     * Touches the binding, so it must run after the view exists, as onViewCreated ensures.
     */
    fun bindButtons() {
        // A null flag is treated like false, which shows the message button.
        if (ownProfile == true) {
            binding.textViewUnFollow.show()
            binding.textViewSendMessage.hide()
        } else {
            binding.textViewUnFollow.hide()
            binding.textViewSendMessage.show()
        }
        binding.closeButton.setOnClickListener { handleClose(this, it) }
        binding.textViewUnFollow.setOnClickListener { handleUnfollow(this, it) }
        binding.textViewSendMessage.setOnClickListener { handleSendMessage(this, it) }
        // The remove button is wired whatever the profile flag.
        binding.removeButton.setOnClickListener { handleRemove(this, it) }
    }
}
