/*
 * Shows one row per bundle slot, with the part looked up by optionId first in changedSelections
 * and then in the constructor's defaultSelections. Each bind builds a line of title, part name and
 * price. The power-supply slot wraps that line with wattage. A note is appended when another
 * chosen part's SKU is in this part's compatibility entry. submitOptions, setCompatibilityMap and
 * setWattage each redraw all rows, and a tap fires the click, selected (with false) and checked
 * listeners in that order.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.BundleOptionDetails
import com.ralralor.core.domain.model.shop.BundleOptions
import com.ralralor.mec.R

/**
 * The slots of a PC bundle, a row each with the part chosen for it (the changed choice, else the
 * default) and its price; a part that does not fit another chosen one is marked, the power
 * supply's row shows the build's wattage against its own. A tap opens the slot's options.
 */
class PcBuilderOptionsAdapter(private val defaultSelections: Map<String?, BundleOptionDetails?>) :
    RecyclerView.Adapter<PcBuilderOptionsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var options = listOf<BundleOptions>()
    /**
     * Replaced as a whole on each submitOptions; a slot missing here or mapped to null falls back
     * to its default.
     */
    private var changedSelections: Map<String?, BundleOptionDetails?> = emptyMap()
    private var compatibilityMap: Map<String, List<String>> = emptyMap()
    private var totalWattage = 0
    private var maxWattage = 0
    private var onOptionClick: (BundleOptions?) -> Unit = {}
    private var onOptionChecked: () -> Unit = {}
    private var onOptionSelected: (BundleOptions?, Boolean) -> Unit = { _, _ -> }

    fun setOnOptionClickListener(listener: (BundleOptions?) -> Unit) { onOptionClick = listener }
    fun setOnOptionCheckedListener(listener: () -> Unit) { onOptionChecked = listener }
    fun setOnOptionSelectedListener(listener: (BundleOptions?, Boolean) -> Unit) { onOptionSelected = listener }

    fun submitOptions(options: List<BundleOptions>, changedSelections: Map<String?, BundleOptionDetails?>) {
        this.options = options
        this.changedSelections = changedSelections
        notifyDataSetChanged()
    }

    fun setCompatibilityMap(map: Map<String, List<String>>) {
        compatibilityMap = map
        notifyDataSetChanged()
    }

    fun setWattage(total: Int, max: Int) {
        totalWattage = total
        maxWattage = max
        notifyDataSetChanged()
    }

    /**
     * E.g. with no changed entry for a slot whose default is part A, part A is shown, priced from
     * its actualPrice.
     */
    private fun chosen(option: BundleOptions) = changedSelections[option.optionId] ?: defaultSelections[option.optionId]

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 24, 24, 24)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = options[position]
        val part = chosen(option)
        val context = holder.text.context
        val chosenSkus = options.mapNotNull { chosen(it)?.sku }
        // The part's SKU looks up a list of SKUs it clashes with, and any chosen SKU in that list
        // marks the row. E.g. if X lists B and another slot chose B, X's row gets the note. A part
        // with no SKU or no entry is never marked.
        val misfit = chosenSkus.any { it in compatibilityMap[part?.sku].orEmpty() }
        var line = "${option.title}: ${part?.name.orEmpty()} · " +
            context.getString(R.string.dynamic_price, part?.actualPrice ?: 0.0, part?.currency.orEmpty())
        // The wattage string wraps the whole line built so far, taking the build's total and the
        // supply's maximum as further arguments.
        if (option.isPowerSupply == true) line = context.getString(R.string.pc_builder_wattage, line, totalWattage, maxWattage)
        if (misfit) line += " · " + context.getString(R.string.pc_builder_incompatible_message)
        holder.text.text = line
        holder.text.setOnClickListener {
            onOptionClick(option)
            onOptionSelected(option, false)
            onOptionChecked()
        }
    }
}
