/*
 * Lists the parts offered for one slot of a PC builder. Each row is built in code from a text
 * label and a details button, and the slot's pick is kept in step with a shared FacetSelector.
 * setItems fills the list, and setSelectedItem moves the selector's mark from the old pick to the
 * new one. A tap on a row's text updates the pick and the selector, unless the part is out of
 * stock, and then reports compatibility to two callbacks. The details button only hands the part
 * to the item-click callback. With isToggle, tapping a picked part unpicks it.
 */
package ym

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.BundleOptionDetails
import com.ralralor.mec.R
import yj.FacetSelector

/**
 * One slot's parts, in their groups (points 3: fits, 5: may not fit the parts chosen for the other
 * slots, 7: out of stock), each with its price and a details button. A tap on a part in stock
 * picks it (or, for an optional extra, adds or drops it).
 */
class PcBuilderAdapter(private val selector: FacetSelector<BundleOptionDetails>, private val isToggle: Boolean) :
    RecyclerView.Adapter<PcBuilderAdapter.Holder>() {

    /**
     * The row is a LinearLayout, horizontal by default. The text gets zero width and weight 1, so
     * it fills whatever space the button leaves.
     */
    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val text = TextView(row.context)
        val details = Button(row.context).apply { setText(R.string.pc_builder_details) }

        init {
            row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(details)
        }
    }

    private var items = listOf<BundleOptionDetails>()
    private var selectedItem: BundleOptionDetails? = null
    /**
     * The callbacks start as no-ops, so taps made before the screen sets them do nothing.
     */
    private var onItemClick: (BundleOptionDetails?) -> Unit = {}
    private var onCompatibilityChanged: (Boolean) -> Unit = {}
    private var onIncompatible: (Int, BundleOptionDetails?, Boolean) -> Unit = { _, _, _ -> }

    fun setOnItemClickListener(listener: (BundleOptionDetails?) -> Unit) { onItemClick = listener }
    fun setOnCompatibilityChangedListener(listener: (Boolean) -> Unit) { onCompatibilityChanged = listener }
    fun setOnIncompatibleListener(listener: (Int, BundleOptionDetails?, Boolean) -> Unit) { onIncompatible = listener }

    fun setItems(items: List<BundleOptionDetails>) {
        this.items = items
        notifyDataSetChanged()
    }

    // The picks of the other slots and the mandatory flag come with the groups' points already.
    fun setSelectedComponents(selected: Map<String?, BundleOptionDetails?>) = Unit
    fun setDefaultComponents(defaults: Map<String?, BundleOptionDetails?>) = Unit
    fun setIncompatibleProducts(incompatible: Map<String, List<String>>?) = Unit
    fun setMandatory(isMandatory: Boolean?) = Unit

    fun setSelectedItem(item: BundleOptionDetails?) {
        // The previous pick is cleared in the selector first, so it does not stay marked alongside
        // the new one. Passing null only clears.
        selectedItem?.let { selector.set(listOf(it), false) }
        selectedItem = item
        item?.let { selector.set(listOf(it), true) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LinearLayout(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 16, 24, 16)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val context = holder.row.context
        // The group note comes from the points. A 5 adds the may-not-fit note and a 7 the
        // out-of-stock note. A 3, or any other value, adds nothing.
        val group = when (item.points) {
            5 -> " · " + context.getString(R.string.pc_builder_may_not_fit)
            7 -> " · " + context.getString(R.string.pc_builder_out_of_stock)
            else -> ""
        }
        val mark = if (item.id == selectedItem?.id) "✓ " else ""
        // A missing price shows as 0.0 and a missing currency as empty, so the format string
        // always gets both arguments.
        holder.text.text = mark + item.name + " · " + context.getString(R.string.dynamic_price, item.actualPrice ?: 0.0, item.currency.orEmpty()) + group
        holder.details.setOnClickListener { onItemClick(item) }
        holder.text.setOnClickListener {
            if (item.isOutOfStock()) return@setOnClickListener
            // picked is false only when the adapter toggles and the part is already selected. For
            // example, isToggle true with the part selected gives false, so selectedItem becomes
            // null and the selector drops the part. Without isToggle every tap picks.
            val picked = !(isToggle && selector.isSelected(item))
            selectedItem = if (picked) item else null
            selector.toggle(item, picked)
            // Compatibility is recomputed from the points at tap time: a part in group 5 becomes
            // incompatible, and onIncompatible gets true. Both callbacks fire on every accepted
            // tap, an unpick included.
            item.isCompatible = item.points != 5
            onCompatibilityChanged(item.isCompatible)
            onIncompatible(position, item, !item.isCompatible)
            // The whole list is redrawn so the check mark also leaves the previous pick's row.
            notifyDataSetChanged()
        }
    }
}
