/*
 * A bottom sheet for notification read and archive actions, whose layout binding gets the parent
 * fragment as its action listener.
 */
package com.ralralor.mec.account.presentation.notificationcenter

import android.os.Bundle
import android.view.View
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.mec.R.layout as LayoutIds
import xk.FragmentBottomSheetNotificationsActionBinding as BottomSheetNotificationsActionBinding

class NotificationsActionBottomSheetDialog :
    DataBindingSheetFragment<BottomSheetNotificationsActionBinding>(LayoutIds.fragment_bottom_sheet_notifications_action) {

    interface ActionListener {
        fun onRead()
        fun onArchive()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when the sheet has no parent fragment or when the parent does not implement
        // ActionListener.
        binding.listener = parentFragment as? ActionListener
    }

    enum class ActionType {
        READ, ARCHIVE
    }
}
