/*
 * Shows a bottom sheet that renders an HTML-formatted description and lets the user open a web
 * page in their language or close the sheet. Once the binding is ready, onBindingReady fills the
 * description and then attaches the click handlers, which read the binding.
 */
package com.ralralor.mec.shop.presentation.product.mezaInfo

import android.os.Bundle
import androidx.core.text.HtmlCompat
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import km.FragmentBottomSheetMezaInfoPopUpBinding as FragmentMezaInfoBinding
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import com.ralralor.mec.R.style as StyleResources

class MezaInfoBottomSheetFragment : DataBindingSheetFragment<FragmentMezaInfoBinding>(
    LayoutIdConstants.fragment_bottom_sheet_meza_info_pop_up
) {

    /**
     * Styles the sheet's dialog with the bottom-sheet theme instead of the default one.
     */
    override fun getTheme() =
        StyleResources.BottomSheetDialogTheme

    override fun onBindingReady(binding: FragmentMezaInfoBinding, savedInstanceState: Bundle?) {
        // COMPACT mode turns the string's markup into styled text and separates block elements
        // with single line breaks rather than blank lines.
        binding.textViewDescription.text = HtmlCompat.fromHtml(
            getString(StringResources.meza_info_description),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        // ===== Listeners ====== //
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.textViewMoreInfo.setOnClickListener {
            // The Arabic page is used only when Session.lang matches the AR locale exactly; any
            // other value gets the English page.
            val cmsUrl = if (Session.lang.contentEquals(SupportedLanguage.AR.locale)) {
                "https://store.example/ar-sa/cms/meza-subscription"
            } else {
                "https://store.example/en-sa/cms/meza-subscription"
            }
            navigationController.openUrl(cmsUrl)
        }
        // Tapping the description opens the same page as the more-info link.
        binding.textViewDescription.setOnClickListener {
            val cmsUrl = if (Session.lang.contentEquals(SupportedLanguage.AR.locale)) {
                "https://store.example/ar-sa/cms/meza-subscription"
            } else {
                "https://store.example/en-sa/cms/meza-subscription"
            }
            navigationController.openUrl(cmsUrl)
        }
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
    }

    companion object
}
