/*
 * Works like the price filter but for sale choices whose labels are string resources. submitList
 * sets the choices and the selection; a tap selects one, redraws every row and reports the old and
 * new choice to the listener. Clearing the selection and redrawing are separate calls, so
 * clearSelection must be followed by reset.
 */
package shopadapter

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import models.SaleFilterItem

/** The category filter's sale choices, one of which can be picked; the change listener hears (before, now). */
class SaleFilterAdapter : RecyclerView.Adapter<SaleFilterAdapter.Holder>() {

    class Holder(val button: RadioButton) : RecyclerView.ViewHolder(button)

    private val items = mutableListOf<SaleFilterItem>()
    private var selected: SaleFilterItem? = null
    private var listener: ((SaleFilterItem?, SaleFilterItem) -> Unit)? = null

    fun setSaleChangeListener(listener: (SaleFilterItem?, SaleFilterItem) -> Unit) {
        this.listener = listener
    }

    fun submitList(choices: MutableList<SaleFilterItem>, selected: SaleFilterItem?) {
        items.clear()
        items.addAll(choices)
        this.selected = selected
        notifyDataSetChanged()
    }

    fun clearSelection() {
        // Only forgets the choice; rows keep showing the old check until reset or another redraw.
        selected = null
    }

    /** Redraws the choices (none picked after [clearSelection]). */
    fun reset() = notifyDataSetChanged()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(RadioButton(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.button.setText(item.labelRes)
        // Equality with selected decides the check, so after clearSelection and a redraw no row is
        // checked.
        holder.button.isChecked = item == selected
        holder.button.setOnClickListener {
            val old = selected
            selected = item
            notifyDataSetChanged()
            // The listener runs after the redraw is requested; a repeat tap reports the same item
            // as old and new.
            listener?.invoke(old, item)
        }
    }
}
