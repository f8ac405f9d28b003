/*
 * Shows the flavors from Flavor.list in a list with dividers. When one is tapped, it stores that
 * flavor as the selected one, restarts the app with its configuration reloaded and closes the
 * sheet. The adapter is built in onBindingReady, and its tap callback captures the fragment's
 * preferences and navigation controller.
 */
package com.ralralor.mec.account.presentation.settings

import adapters.FlavorsAdapter
import android.content.SharedPreferences
import android.os.Bundle
import com.ralralor.core.model.Flavor
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.addDivider as addDecoration
import com.ralralor.core.presentation.extensions.setupAdapter as setupWithAdapter
import xk.FlavorSelectionLayoutBinding
import decorations.ListDividerDecoration
import java.lang.ref.WeakReference
import navigation.WeakNavigationController
import org.koin.android.ext.android.inject
import com.ralralor.mec.R.color as ColorIds
import com.ralralor.mec.R.layout as LayoutIds

class FlavorSelectionBottomSheetDialogFragment : DataBindingSheetFragment<FlavorSelectionLayoutBinding>(LayoutIds.flavor_selection_layout) {

    private val preferences: SharedPreferences by inject()

    /**
     * A new adapter is created each time onBindingReady runs, so it cannot be used before then.
     */
    private lateinit var flavorsAdapter: FlavorsAdapter

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The controller holds the activity only weakly, and the adapter callback uses it for both
        // the restart and the back step.
        navigationController = WeakNavigationController(WeakReference(requireActivity()))
    }

    override fun onBindingReady(binding: FlavorSelectionLayoutBinding, savedInstanceState: Bundle?) {
        flavorsAdapter = FlavorsAdapter(Flavor.list) { flavor ->
            Flavor.setSelectedFlavor(preferences, flavor)

            navigationController.restartApp(reloadConfiguration = true)
            navigationController.navigateBack()
        }
        binding.flavorsRV.setupWithAdapter(context = requireContext(), adapter = flavorsAdapter)
        binding.flavorsRV.addDecoration(ListDividerDecoration(context = binding.flavorsRV.context, orientation = 1, dividerColor = ColorIds.divider))
    }

    companion object

}
