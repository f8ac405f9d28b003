package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list of one-line text rows, one per item; the subclass says what a row shows and what a tap does. */
abstract class TextRowsAdapter<T> : RecyclerView.Adapter<TextRowsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items = mutableListOf<T>()

    open fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    fun rows(): List<T> = items

    /** Redraws the row of [item], whose state changed. */
    fun updateItem(item: T) = notifyItemChanged(items.indexOf(item))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(32, 24, 32, 24)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = label(item)
        holder.text.setOnClickListener { onPicked(item) }
    }

    protected abstract fun label(item: T): CharSequence?

    protected abstract fun onPicked(item: T)
}
