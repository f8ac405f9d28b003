/*
 * Shows a bottom-sheet confirmation for removing a linked game. newInstance packs the game item
 * into the fragment arguments, onCreate reads it back, and onViewCreated loads its icon with Glide
 * and wires both buttons. Cancel dismisses the sheet, and confirm forwards to the parent
 * fragment's Listener, which is looked up in onAttach. The sheet therefore has to be shown as a
 * child of a fragment that implements Listener for confirm to reach anything.
 */
package com.ralralor.mec.account.presentation.account.linkgame.editconnectedgame.deleteconnectedgame

import android.content.Context
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import res.LayoutIds
import res.StyleIds
import databinding.DeleteConnectedGameBinding

class DeleteConnectedGameSheetFragment: DataBindingSheetFragment<DeleteConnectedGameBinding>(LayoutIds.DELETE_CONNECTED_GAME) {

    companion object {
        private const val BUNDLE_DELETE_CONNECTED_GAME = "BUNDLE_DELETE_CONNECTED_GAME"

        /**
         * The item goes into the arguments Bundle so that the framework restores it when the
         * fragment is recreated.
         */
        fun newInstance(game: PlatformResult.PlatformResultItem): DeleteConnectedGameSheetFragment {
            val fragment = DeleteConnectedGameSheetFragment()
            val bundle = Bundle()
            bundle.putParcelable(BUNDLE_DELETE_CONNECTED_GAME, game)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var game: PlatformResult.PlatformResultItem? = null

    interface Listener {
        fun onDeleteConfirmed()
    }

    private var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.SHEET)

        game = arguments?.getParcelable(BUNDLE_DELETE_CONNECTED_GAME)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If game is null, Glide is given a null model for the icon.
        Glide.with(requireContext())
            .load(game?.icon)
            .into(requireBinding().gameIcon)

        requireBinding().cancelButton.setOnClickListener(::onCancelClicked)
        requireBinding().confirmButton.setOnClickListener(::onConfirmClicked)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The as? cast leaves listener null when there is no parent or the parent is not a
        // Listener. Confirm then has no effect.
        listener = parentFragment as? Listener
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * This handler does not dismiss the sheet itself.
     */
    private fun onConfirmClicked(view: View) {
        listener?.onDeleteConfirmed()
    }
}
