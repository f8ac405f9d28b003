/*
 * Shows the saved cards as rows built in code, each with one text line and a delete button, and
 * passes a delete tap to the listener the screen sets. submitList copies the list it is given, so
 * the diff always compares two separate lists. Rows are matched by card id and redrawn when the
 * last four digits change.
 */
package cards

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.CreditCard
import com.ralralor.mec.R

/** The saved cards (type and last four digits), each with a delete button. */
class CreditCardAdapter : ListAdapter<CreditCard, CreditCardAdapter.Holder>(DIFF) {

    class Holder(row: LinearLayout, val text: TextView, val delete: Button) : RecyclerView.ViewHolder(row)

    /**
     * Does nothing until the screen calls setOnDeleteClickListener, so a tap before then is
     * ignored.
     */
    private var onDelete: (View, Int, CreditCard) -> Unit = { _, _, _ -> }

    fun setOnDeleteClickListener(listener: (View, Int, CreditCard) -> Unit) {
        onDelete = listener
    }

    /** The screen hands the same list again after removing a card from it: a copy is diffed. */
    override fun submitList(list: List<CreditCard>?) = super.submitList(list?.toList())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(parent.context).apply { setPadding(32, 16, 32, 16) }
        val text = TextView(parent.context)
        val delete = Button(parent.context).apply { setText(R.string.deleteCardPositiveButton) }
        row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(delete)
        return Holder(row, text, delete)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val card = getItem(position)
        // A card with type "visa" and last four "1234" shows as "VISA •••• 1234"; a null type or
        // null digits show as empty text.
        holder.text.text = "${card.type.orEmpty().uppercase()} •••• ${card.last4Digits.orEmpty()}"
        // The position is read when the tap happens, through bindingAdapterPosition, so it follows
        // later moves; it is RecyclerView.NO_POSITION if the row is no longer bound.
        holder.delete.setOnClickListener { onDelete(it, holder.bindingAdapterPosition, card) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CreditCard>() {
            override fun areItemsTheSame(old: CreditCard, new: CreditCard) = old.id == new.id
            // Only the id and the last four digits are compared, so a change in the card type
            // alone leaves the row as it was drawn.
            override fun areContentsTheSame(old: CreditCard, new: CreditCard) = old.id == new.id && old.last4Digits == new.last4Digits
        }
    }
}
