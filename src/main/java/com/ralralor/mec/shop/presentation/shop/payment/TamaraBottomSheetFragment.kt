/*
 * Shows a bottom sheet with the Tamara monthly price and localized terms and Shariah links. On
 * binding it takes pcModel from PcBuilderViewModel and calls calculateTotal with its actual price.
 * It then reads perMonthTotal for the price text. The terms string's placeholders are filled with
 * links before markdown-style links are turned into HTML anchors.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.formatAmount
import km.FragmentTamaraBottomSheetFragmentBinding as FragmentTamaraBottomSheetBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import pcbuilder.PcBuilderViewModel
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import com.ralralor.mec.R.style as StyleResources

class TamaraBottomSheetFragment : DataBindingSheetFragment<FragmentTamaraBottomSheetBinding>(LayoutIdConstants.fragment_tamara_bottom_sheet_fragment) {
    override fun getTheme(): Int = StyleResources.bottom_sheet_theme
    private val viewModel by viewModel<PcBuilderViewModel>()

    companion object {
        fun newInstance() = TamaraBottomSheetFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener { dialog -> setTransparentBackground(dialog) }
            // Opens the sheet fully expanded rather than at its peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onBindingReady(binding: FragmentTamaraBottomSheetBinding, savedInstanceState: Bundle?) {
        super.onBindingReady(binding, savedInstanceState)

        val pcModel = viewModel.pcModel
        // Called before perMonthTotal is read below; the false argument is passed through
        // unchanged.
        viewModel.calculateTotal(pcModel?.actualPrice, false)

        binding.buttonClose.setOnClickListener {
            dismiss()
        }

        binding.textPrice.text = getString(
            StringResources.tamara_sheet_monthly_price,
            viewModel.perMonthTotal?.formatAmount(pcModel?.currency, true) ?: ""
        )

        // Links
        val isAr = Session.lang == SupportedLanguage.AR.locale
        // Arabic uses the site root, while every other language inserts an "en/" path segment; the
        // Shariah link follows the same rule.
        val termsUrl = "https://www.tamara.co/${if (isAr) "" else "en/"}terms-and-conditions.html"
        val shariahUrl = "https://www.tamara.co/${if (!isAr) "en/" else ""}shariah-compliance.html"

        // Needed so the anchors produced below respond to taps.
        binding.textTerms.movementMethod = LinkMovementMethod.getInstance()
        // Placeholders are replaced first so the regex sees real URLs. It turns "[Terms](x)" into
        // "<a target='blank' href='x'>Terms</a>", and fromHtml then renders the anchors.
        binding.textTerms.text = HtmlCompat.fromHtml(
            getString(StringResources.tamara_sheet_terms).replace("{{terms_and_conditions_link}}", termsUrl)
                .replace("{{sharia_compliant_link}}", shariahUrl).replace("\\[([^\\[]+)]\\(([^)]+)\\)".toRegex(), "<a target='blank' href='$2'>$1</a>"),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
    }
}
