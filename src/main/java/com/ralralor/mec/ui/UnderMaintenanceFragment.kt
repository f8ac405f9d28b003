/*
 * Shows the under-maintenance screen from its layout and sends system back presses through the
 * navigator instead of the activity's default handling.
 */
package com.ralralor.mec.ui

import androidx.activity.OnBackPressedCallback
import app.R
import bindings.FragmentUnderMaintenanceBinding
import com.ralralor.core.presentation.binding.DataBindingFragment

class UnderMaintenanceFragment : DataBindingFragment<FragmentUnderMaintenanceBinding>(R.layout.fragment_under_maintenance) {

    companion object {
        fun newInstance() = UnderMaintenanceFragment()
    }

    /**
     * The callback is tied to the view lifecycle, so it is dropped when the view is destroyed and
     * added again if the view is recreated.
     */
    override fun onPreViewCreated() {
        super.onPreViewCreated()

        // Back press is routed to the navigator instead of the activity's default handling
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                getNavigator().navigateBack()
            }
        })
    }
}
