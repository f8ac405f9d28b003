/*
 * Bottom sheet of actions on a user post. newInstance does not use arguments; it writes the post
 * details into companion fields shared by every instance, so each call replaces the values from
 * the previous one. onViewCreated records the current sheet as the shared instance, and
 * ActionListener's default methods read that instance, together with the shared fields, to forward
 * a chosen action or to dismiss. The listener comes from the parent fragment in onAttach and is
 * handed to the binding.
 */
package com.ralralor.mec.social.presentation.channels.detail

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import databinding.FragmentBottomSheetUserPostActionBindingImpl as UserPostActionSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.R

class UserPostActionBottomSheetDialogFragment :
    DataBindingSheetFragment<UserPostActionSheetBinding>(R.layout.fragment_bottom_sheet_user_post_action) {

    interface ActionListener {
        fun onActionSelected(action: Int) {
            // Does nothing when no sheet view has been created yet, otherwise passes the shared
            // post details and the sheet itself to onAction.
            instance?.run {
                onAction(
                    action,
                    userId,
                    feedId,
                    refId,
                    this,
                    feedPosition,
                    targetUserName
                )
            }
        }

        fun onAction(
            action: Int,
            userId: String?,
            feedId: String?,
            refId: String?,
            sheetDialogFragment: BottomSheetDialogFragment,
            feedPosition: Int?,
            targetUserName: String?
        )

        /**
         * Returns null when there is no recorded instance, and Unit after dismissing.
         */
        fun dismiss(): Unit? =
            instance?.run {
                dismiss()
            }
    }

    private var listener: ActionListener? = null

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Recorded here, so the listener's default methods only work after the view exists.
        instance = this
        // onAttach runs before this, so the listener is already set, or null if the parent does
        // not implement ActionListener.
        binding.setListener(listener)
        // Reads the value stored by the latest newInstance call, so that call must come before the
        // view is created.
        if (showReport) {
            binding.linearLayoutReportUser.show()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also {
            it.setOnShowListener(::onDialogShown)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? ActionListener
    }

    private fun onDialogShown(di: DialogInterface) {
        setupBottomSheet(di)
    }

    /**
     * These fields outlive any single sheet and are shared by all of them.
     */
    companion object {
        private var userId: String? = null
        private var feedId: String? = null
        private var refId: String? = null
        private var showReport: Boolean = false
        private var feedPosition: Int? = null
        private var targetUserName: String? = null
        private var instance: UserPostActionBottomSheetDialogFragment? = null
        fun newInstance(
            userId: String?,
            feedId: String? = null,
            refId: String? = null,
            showReport: Boolean = false,
            feedPosition: Int? = null,
            targetUserName: String? = null
        ): UserPostActionBottomSheetDialogFragment {
            Companion.userId = userId
            Companion.feedId = feedId
            Companion.refId = refId
            Companion.showReport = showReport
            Companion.feedPosition = feedPosition
            Companion.targetUserName = targetUserName
            return UserPostActionBottomSheetDialogFragment()
        }
    }
}
