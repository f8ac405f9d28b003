/*
 * Shows the sale filter's choices as full-width radio buttons, with each button's checked state
 * read from the shared ChannelSelector. submitItems replaces the list. A tap tells the selector to
 * select that item, then redraws every row so all the checks follow the selector again.
 */
package adapters

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import models.SaleFilterItem
import selection.ChannelSelector

/** The sale filter's choices, one of which can be picked ([selector]). */
class SaleAdapter(private val selector: ChannelSelector<SaleFilterItem>) : RecyclerView.Adapter<SaleAdapter.Holder>() {

    class Holder(val button: RadioButton) : RecyclerView.ViewHolder(button)

    private val items = mutableListOf<SaleFilterItem>()

    /**
     * Copies the choices into the adapter's own list, so later changes to the caller's list show
     * only after the next call.
     */
    fun submitItems(choices: List<SaleFilterItem>) {
        items.clear()
        items.addAll(choices)
        notifyDataSetChanged()
    }

    /** Nothing shows picked any more. */
    fun reset() = notifyDataSetChanged()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(RadioButton(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.button.setText(item.labelRes)
        // The check is read from the selector on every bind, so a recycled holder does not keep
        // the state of the row it showed before.
        holder.button.isChecked = selector.isSelected(item)
        holder.button.setOnClickListener {
            selector.select(item)
            // Redraws the whole list, not just this row, so every other row's check is also read
            // again from the selector after the pick.
            notifyDataSetChanged()
        }
    }
}
