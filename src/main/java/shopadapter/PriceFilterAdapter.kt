/*
 * Renders each preset price range as a full-width radio button built in code and keeps at most one
 * range selected. submitList replaces both the ranges and the selection. A tap moves the
 * selection, redraws every row and then reports the previous and new range to the listener.
 */
package shopadapter

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.FacetItem

/** Preset price ranges of the category filter, one of which can be picked; the change listener hears (before, now). */
class PriceFilterAdapter : RecyclerView.Adapter<PriceFilterAdapter.Holder>() {

    class Holder(val button: RadioButton) : RecyclerView.ViewHolder(button)

    private val items = mutableListOf<FacetItem.Price>()
    /**
     * Compared with equals while binding, so a selected value not in the list leaves every button
     * unchecked.
     */
    private var selected: FacetItem.Price? = null
    private var listener: ((FacetItem.Price?, FacetItem.Price) -> Unit)? = null

    fun setPriceChangeListener(listener: (FacetItem.Price?, FacetItem.Price) -> Unit) {
        this.listener = listener
    }

    fun submitList(prices: MutableList<FacetItem.Price>, selected: FacetItem.Price?) {
        items.clear()
        items.addAll(prices)
        this.selected = selected
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(RadioButton(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val price = items[position]
        holder.button.text = price.labelText
        holder.button.isChecked = price == selected
        holder.button.setOnClickListener {
            val old = selected
            // Tapping the range already selected still calls the listener, with the same value as
            // old and new.
            selected = price
            // A full redraw unchecks the previously selected row; radio buttons in separate rows
            // share no group to do that for them.
            notifyDataSetChanged()
            listener?.invoke(old, price)
        }
    }
}
