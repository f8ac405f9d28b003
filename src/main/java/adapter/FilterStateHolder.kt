/*
 * Lists the filter's sections by title and marks the selected one. A tap calls applyTag, which
 * builds a new list with only that tag selected and assigns it to state. The state setter redraws
 * and, when the selected tag changed, calls onChange with the old and new selected sections.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.mec.shop.presentation.product.filter.FilterState

/** The product filter's sections, as a list; tapping one shows its page ([setOnChange] hears of the change). */
class FilterStateHolder : RecyclerView.Adapter<FilterStateHolder.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var onChange: ((FilterState?, FilterState) -> Unit)? = null

    var state: MutableList<FilterState> = mutableListOf()
        set(value) {
            val old = field.firstOrNull { it.selected }
            field = value
            notifyDataSetChanged()
            // Tags are compared, not objects, so tapping the section already shown fires no
            // change. A list with nothing selected fires nothing either.
            value.firstOrNull { it.selected }?.takeIf { it.tag != old?.tag }?.let { onChange?.invoke(old, it) }
        }

    fun setOnChange(listener: (FilterState?, FilterState) -> Unit) {
        onChange = listener
    }

    /** Shows the section of [tag]. */
    fun applyTag(tag: String) {
        state = state.map { it.copy(selected = it.tag == tag) }.toMutableList()
    }

    override fun getItemCount() = state.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 24, 24, 24)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val section = state[position]
        holder.text.setText(section.titleRes)
        holder.text.isSelected = section.selected
        holder.text.setOnClickListener { applyTag(section.tag) }
    }
}
