/*
 * Shows a component's description as HTML-rendered text. newInstance stores the description in the
 * arguments under one key, and the fragment reads it lazily on first use.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.ralralor.core.presentation.binding.DataBindingFragment
import km.FragmentPcBuilderComponentProductDescriptionBinding
import com.ralralor.mec.R.layout as LayoutIdConstants

class PcBuilderComponentProductDescriptionFragment : DataBindingFragment<FragmentPcBuilderComponentProductDescriptionBinding>(LayoutIdConstants.fragment_pc_builder_component_product_description) {
    private val descriptionArg by lazy { arguments?.getString("product_description") }
    companion object{
        fun newInstance(description: String?) = PcBuilderComponentProductDescriptionFragment().apply {
            arguments = bundleOf(
                "product_description" to description
            )
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        descriptionArg?.let {
            // Legacy mode puts blank lines between block elements; a null description leaves the
            // text view as the layout set it.
            binding.descriptionText.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }
}
