/*
 * Shows a fixed size chart in a bottom sheet with a close button and an HTML-formatted note.
 * onCreateDialog opens the sheet fully expanded and calls setTransparentBackground each time it is
 * shown. onBindingReady then wires the close button, attaches one SizeAdapter and submits a header
 * row followed by six size rows. The adapter and the row list are each built once per fragment
 * through lazy factory objects.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import adapters.SizeAdapter
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import com.ralralor.mec.R.style as ThemeResources
import sizechart.SizeDataRow
import sizechart.SizeHeaderRow
import sizechart.SizeRow
import km.FragmentProductSizeChartSheetBinding as SizeChartSheetBinding

class ProductSizeChartSheetFragment : DataBindingSheetFragment<SizeChartSheetBinding>(LayoutIdConstants.fragment_product_size_chart_sheet) {

    /**
     * Each lazy runs its factory object on first access and keeps the result, so the adapter and
     * the rows are created once per fragment instance.
     */
    private val sizeAdapterLazy = lazy(SizeAdapterFactory)
    private val sizeRowsLazy = lazy(SizeRowsProvider)

    private val sizeAdapter: SizeAdapter
        get() = sizeAdapterLazy.value

    private val sizeRows: List<SizeRow>
        get() = sizeRowsLazy.value

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onSheetShown(di: DialogInterface) {
        setTransparentBackground(di)
    }

    override fun getTheme() =
        ThemeResources.SHEET_THEME

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener(::onSheetShown)

        // Expanded state skips the collapsed peek height, so the whole chart is visible when the
        // sheet opens.
        return dialog.apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onBindingReady(binding: SizeChartSheetBinding, savedInstanceState: Bundle?) {
        super.onBindingReady(binding, savedInstanceState)

        binding.apply {
            buttonClose.setOnClickListener(::onCloseClicked)
            recyclerViewSizeChart.adapter = sizeAdapter
            // The adapter is attached before the list is submitted. sizeRows returns the same list
            // instance on every binding.
            sizeAdapter.submitList(sizeRows)

            // FROM_HTML_MODE_COMPACT separates block elements with single line breaks instead of
            // blank lines.
            textSizeChartNote.text = HtmlCompat.fromHtml(
                getString(StringResources.SIZE_CHART_NOTE),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        }
    }

    private object SizeAdapterFactory : Function0<SizeAdapter> {
        override fun invoke(): SizeAdapter {
            return SizeAdapter()
        }
    }

    private object SizeRowsProvider : Function0<List<SizeRow>> {
        override fun invoke(): List<SizeRow> {
            // The header comes first, then one row per size from XS to XXL, each holding a size
            // label and two centimetre ranges.
            return listOf(
                SizeHeaderRow(),
                SizeDataRow("XS", "116cm - 120cm", "80cm - 84cm"),
                SizeDataRow("S", "120cm - 124cm", "84cm - 88cm"),
                SizeDataRow("M", "124cm - 128cm", "88cm - 92cm"),
                SizeDataRow("L", "128cm - 132cm", "92cm - 96cm"),
                SizeDataRow("XL", "132cm - 136cm", "96cm - 100cm"),
                SizeDataRow("XXL", "136cm - 140cm", "100cm - 104cm"),
            )
        }
    }

    companion object {
        fun newInstance(): ProductSizeChartSheetFragment {
            return ProductSizeChartSheetFragment()
        }
    }
}
