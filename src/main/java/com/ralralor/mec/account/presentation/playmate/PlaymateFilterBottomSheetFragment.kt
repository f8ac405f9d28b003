/*
 * Shows a bottom sheet list of filter choices. Which list it shows depends on the activity-scoped
 * ConnectGameModesViewModel. In language mode it lists a fixed set of languages; otherwise it
 * lists the servers of the currently selected game. Tapping an item passes it to the parent
 * fragment's LanguageListener, captured in onAttach, and closes the sheet. The dismiss button
 * closes the sheet without reporting anything.
 */
package com.ralralor.mec.account.presentation.playmate

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.domain.model.playmate.PlaymateFilterItem
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.setup
import io.PlaymateFilterBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.ralralor.mec.R.drawable as ImageTransforms
import com.ralralor.mec.R.layout as LayoutIds
import viewmodel.ConnectGameModesViewModel
import ui.PlaymateFilterAdapter

class PlaymateFilterBottomSheetFragment :
    DataBindingSheetFragment<PlaymateFilterBinding>(LayoutIds.playmateFilterBottomSheet) {

    interface LanguageListener { fun onLanguageSelected(item: PlaymateFilterItem?) }

    /**
     * Scoped to the host activity, so this sheet reads the same instance that other screens set
     * the filter mode and selected game on.
     */
    private val viewModel: ConnectGameModesViewModel by activityViewModel()

    private val adapter: PlaymateFilterAdapter by lazy {
        // Lazy creation means the adapter is first built during setup in onViewCreated; its click
        // lambda routes every tap to handleItemClick.
        PlaymateFilterAdapter { item ->
            handleItemClick(item)
        }
    }

    /**
     * Returns the listener captured in onAttach, or null when the parent does not implement
     * LanguageListener.
     */
    fun getListener(): LanguageListener? = listener

    private var listener: LanguageListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { di: DialogInterface? ->
            makeBackgroundTransparent(di)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Languages in language mode, otherwise the servers of the selected game
        val languageFilters = if (viewModel.isLanguageFilter()) {
            LANGUAGE_FILTERS
        } else {
            // With no selected game, or a game without servers, the result is null, and that null
            // is passed straight to submitItems.
            val platformsResponse = viewModel.getSelectedGame()

            // Each server keeps its id and name and gets no flag image, unlike the language
            // entries.
            platformsResponse?.servers?.map { server ->
                PlaymateFilterItem(id = server.id, itemName = server.name, countryFlag = null)
            }
        }

        binding.languageRecyclerView.let {
            it.setup(requireContext(), adapter = adapter)
            adapter.submitItems(languageFilters)
        }

        binding.dismissButton.setOnClickListener { handleDismissClick(it) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a parent that does not implement the interface leaves the listener null
        // instead of throwing.
        listener = parentFragment as? LanguageListener
    }

    private fun makeBackgroundTransparent(di: DialogInterface?) {
        val dlg = di as BottomSheetDialog
        // Returns early when the container is missing, leaving the default background.
        val container = dlg.findViewById<View?>(R.id.design_bottom_sheet) ?: return
        container.setBackgroundColor(Color.TRANSPARENT)

    }

    private fun handleDismissClick(view: View?) {
        dismiss()
    }

    private fun handleItemClick(item: PlaymateFilterItem) {
        // The sheet dismisses even when no listener is attached, so the tap is then lost.
        getListener()?.onLanguageSelected(item)
        dismiss()
    }

    companion object {
        /**
         * The "any" entry comes first and has no flag; the others pair a language code with a
         * drawable.
         */
        private val LANGUAGE_FILTERS = listOf(
            PlaymateFilterItem(id = "any", itemName = "Any", countryFlag = null),
            PlaymateFilterItem(id = "en", itemName = "English", countryFlag = ImageTransforms.englishFlag),
            PlaymateFilterItem(id = "ar", itemName = "Arabic", countryFlag = ImageTransforms.arabicFlag)
        )

        fun newInstance(): PlaymateFilterBottomSheetFragment {
            return PlaymateFilterBottomSheetFragment()
        }
    }
}
