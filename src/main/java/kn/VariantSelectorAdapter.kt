/*
 * Builds one horizontal row of text views per variant attribute, rebuilding its children on every
 * bind. Picks live in a map keyed by attribute code. A tap records the value, rebinds that row to
 * move the marker and then reports the pair to the listener. submitOptions and setProductType
 * redraw the whole list.
 */
package kn

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.ProductVariantAttrOption

/** One of a product's variant attributes (colour, size, ...) with its values, each flagged in stock or not. */
data class VariantOption(val code: String, val label: String?, val options: List<ProductVariantAttrOption>)

/**
 * A product's variant attributes, a row each with its values; a value in stock can be picked (the
 * picked one is marked). Clothing offers its size chart.
 */
class VariantSelectorAdapter : RecyclerView.Adapter<VariantSelectorAdapter.Holder>() {

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    private var options: List<VariantOption> = emptyList()
    /**
     * Attribute code to the id of its picked value: one pick per code, kept until another tap on
     * that attribute replaces it.
     */
    private val picked = mutableMapOf<String, Int>()
    private var onSelected: (VariantOption, ProductVariantAttrOption) -> Unit = { _, _ -> }
    private var onSizeChart: () -> Unit = {}
    private var clothing = false

    fun setOnVariantSelected(listener: (VariantOption, ProductVariantAttrOption) -> Unit) { onSelected = listener }

    fun setOnSizeChartClick(listener: () -> Unit) { onSizeChart = listener }

    fun submitOptions(options: List<VariantOption>) {
        this.options = options
        notifyDataSetChanged()
    }

    fun setProductType(fashion: Boolean, clothing: Boolean) {
        // The size chart shows only when both flags are true, so fashion false with clothing true
        // gives no chart.
        this.clothing = fashion && clothing
        notifyDataSetChanged()
    }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LinearLayout(parent.context).apply { setPadding(16, 8, 16, 8) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = options[position]
        val row = holder.row
        // Recycled rows still hold the views of the attribute they showed before, so they are
        // cleared first.
        row.removeAllViews()
        row.addView(TextView(row.context).apply { text = option.label.orEmpty() })
        option.options.forEach { value ->
            row.addView(TextView(row.context).apply {
                text = value.label
                setPadding(24, 8, 24, 8)
                isEnabled = value.inStock
                // With nothing picked for this code the lookup is null, so no value starts marked.
                isSelected = picked[option.code] == value.id
                setOnClickListener {
                    picked[option.code] = value.id
                    // Rebinding this row is what moves the marker to the tapped value.
                    notifyItemChanged(holder.bindingAdapterPosition)
                    onSelected(option, value)
                }
            })
        }
        if (clothing) row.addView(TextView(row.context).apply {
            setText(com.ralralor.mec.R.string.gift_size_chart)
            setOnClickListener { onSizeChart() }
        })
    }
}
