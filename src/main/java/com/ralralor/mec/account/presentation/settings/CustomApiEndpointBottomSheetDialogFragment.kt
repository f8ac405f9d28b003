/*
 * Lets the user type an API base URL and, on confirm, stores it through Flavor and restarts the
 * app with its configuration reloaded. The text field starts at the injected mec_url value, and
 * each edit overwrites the endpoint field. The button handler reads that field, so the value saved
 * is whatever the field last held.
 */
package com.ralralor.mec.account.presentation.settings

import android.content.SharedPreferences
import android.os.Bundle
import com.ralralor.core.model.Flavor
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.onTextChanged
import xk.FragmentBottomSheetCustomApiEndpointBinding as FlavorSettingsLayoutBinding
import java.lang.ref.WeakReference
import navigation.WeakNavigationController
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import com.ralralor.mec.R.layout as LayoutIds

class CustomApiEndpointBottomSheetDialogFragment : DataBindingSheetFragment<FlavorSettingsLayoutBinding>(LayoutIds.fragment_bottom_sheet_custom_api_endpoint) {

    private val preferences: SharedPreferences by inject()
    private val mecUrl: String by inject(named("mec_url"))
    /**
     * Read once when the fragment is constructed, so confirming without typing saves this default
     * unchanged.
     */
    private var endpoint = mecUrl

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        navigationController = WeakNavigationController(WeakReference(requireActivity()))
    }

    override fun onBindingReady(binding: FlavorSettingsLayoutBinding, savedInstanceState: Bundle?) {
        binding.inputUri.setText(endpoint)
        binding.inputUri.onTextChanged {
            endpoint = it
        }
        binding.setCustomBaseUrlBT.setOnClickListener {
            Flavor.setCustomApiEndpoint(preferences, endpoint)

            navigationController.restartApp(reloadConfiguration = true)
            navigationController.navigateBack()
        }
    }

    companion object

}
