/*
 * Confirmation sheet for blocking a member. It shows the user name passed in arguments and opens
 * fully expanded. The block button notifies the listener given through setListener and then
 * dismisses; close and cancel only dismiss. It also implements LoadingController with empty
 * methods, so loading and error calls made on it change nothing on screen.
 */
package com.ralralor.mec.account.presentation.account

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import errors.ApiErrorResult
import io.BlockMemberSheetBinding
import loading.LoadingController
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.style as StyleIds

class BlockMemberBottomSheetFragment : DataBindingSheetFragment<BlockMemberSheetBinding>(LayoutIds.block_member_sheet),
    LoadingController {

    interface Listener {
        fun onBlockConfirmed()
    }

    companion object {
        fun newInstance(userName: String?) = BlockMemberBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putString("user_name", userName)
            }
        }
    }

    private var userName: String? = null
    private var listener: Listener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.userNameText.text = userName
        binding.closeButton.setOnClickListener { onCloseClicked() }
        binding.cancelButton.setOnClickListener { onCancelClicked() }
        binding.blockButton.setOnClickListener { onBlockClicked() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(DialogInterface.OnShowListener { di -> onSheetShown(di) })
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs here, before onCreateDialog builds the dialog, which is when the theme is
        // applied.
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.block_member_sheet_theme)
        arguments?.let {
            userName = it.getString("user_name")
        }
    }

    /**
     * The listener is a plain field and is not kept in arguments. After the fragment is recreated
     * it stays null until set again, and block taps then notify no one.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Forcing the expanded state keeps the whole sheet visible instead of opening at the collapsed
     * peek height.
     */
    private fun onSheetShown(di: DialogInterface) {
        (di as BottomSheetDialog).behavior.state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onCloseClicked() {
        dismiss()
    }

    private fun onCancelClicked() {
        dismiss()
    }

    private fun onBlockClicked() {
        listener?.onBlockConfirmed()
        dismiss()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun onError(e: ApiErrorResult) {

    }
}
