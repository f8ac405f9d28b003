package com.ralralor.mec.account.presentation.settings

import adapters.FlavorsAdapter
import android.content.SharedPreferences
import android.os.Bundle
import com.ralralor.core.model.Flavor
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.addDecoration
import com.ralralor.core.presentation.extensions.setupWithAdapter
import databinding.FlavorSelectionLayoutBinding
import decorations.ListDividerDecoration
import java.lang.ref.WeakReference
import navigation.WeakNavigationController
import org.koin.android.ext.android.inject
import resources.ColorIds
import resources.LayoutIds

class FlavorSelectionBottomSheetDialogFragment : DataBindingSheetFragment<FlavorSelectionLayoutBinding>(LayoutIds.flavor_selection_layout) {

    private val preferences: SharedPreferences by inject()

    private lateinit var flavorsAdapter: FlavorsAdapter

    override fun X0(bundle: Bundle?) {
        super.X0(bundle)
        navigationController = WeakNavigationController(WeakReference(Z1()))
    }

    override fun onBindingCreated(binding: FlavorSelectionLayoutBinding, savedInstanceState: Bundle?) {
        // Tapping any row persists that flavor and restarts immediately, with no confirmation;
        // tapping the current flavor still restarts.
        flavorsAdapter = FlavorsAdapter(Flavor.list) { flavor ->
            Flavor.setSelectedFlavor(preferences, flavor)

            // The selection is written to preferences first, so the restart with
            // reloadConfiguration = true follows the stored choice.
            navigationController.restartApp(reloadConfiguration = true)
            navigationController.navigateBack()
        }
        binding.flavorsRV.setupWithAdapter(context = requireContext(), adapter = flavorsAdapter)
        binding.flavorsRV.addDecoration(ListDividerDecoration(context = binding.flavorsRV.context, orientation = 1, dividerColor = ColorIds.divider))
    }

    companion object

}
