/*
 * Shows a list of servers in a bottom sheet that opens fully expanded. A tap reports the server's
 * name and id to the parent fragment and closes the sheet. The list is read from the companion's
 * servers, which any of its setter functions must fill before the view is created. The same list
 * is shared by every instance and stays after the sheet closes.
 */
package com.ralralor.mec.account.presentation.account.linkgame

import adapters.ServersAdapter
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.setup as setupUI
import databinding.ConnectGameServersBinding
import com.ralralor.mec.R
import servers.ServerItem

class ConnectGameServersBottomSheetFragment :
    DataBindingSheetFragment<ConnectGameServersBinding>(R.layout.fragment_servers_bottom_sheet) {

    interface ServerSelectedListener {
        fun onServerChosen(name: String?, id: String?)
    }


    /**
     * Set in onAttach, and stays null when the parent fragment does not implement
     * ServerSelectedListener. A tap then only dismisses the sheet.
     */
    var listener: ServerSelectedListener? = null
        private set

    /**
     * Passes the tapped item's name and id, either of which may be null, and then dismisses in
     * every case.
     */
    private val adapter by lazy {
        ServersAdapter {
            listener?.onServerChosen(it?.name, it?.id)
            dismiss()
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        with(binding.rvServers) {
            setupUI(requireContext(), adapter = this@ConnectGameServersBottomSheetFragment.adapter)
        }
        // Shows whatever servers holds at this moment, so a later update does not change an open
        // sheet.
        adapter.submitList(servers)
        binding.btnClose.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Expansion and the transparent container are applied once the dialog is shown.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener { dialog -> expandBottomSheet(dialog) }
        }
    }

    private fun expandBottomSheet(dialog: DialogInterface) {


        val bottomSheetDialog = dialog as BottomSheetDialog

        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Make the bottom sheet container's background transparent
        val bottomSheetInternalView =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheetInternalView?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Only a parent fragment is checked, so a sheet shown from an activity gets no listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? ServerSelectedListener

    }

    companion object FACTORY {
        /**
         * State shared across all instances.
         */
        var servers: List<ServerItem>? = null

        fun newInstance() = ConnectGameServersBottomSheetFragment()
        /**
         * The other functions below all end here. The JVM name storeServers on setServers keeps it
         * from clashing with the setter this var already generates.
         */
        fun updateServers(list: List<ServerItem>?) {
            servers = list
        }

        /** Other names the link and edit screens use: the list stored ([setServers]), a sheet made once it is stored. */
        @JvmName("storeServers")
        fun setServers(list: List<ServerItem>?) = updateServers(list)

        /**
         * Stores the list before returning the new sheet.
         */
        fun newInstance(list: List<ServerItem>?) = newInstance().also { updateServers(list) }

        fun create() = newInstance()
    }
}
