/*
 * Shows an instalment plan's payments in a diffing list. DiffUtil matches rows by date and redraws
 * only the rows whose data changed. Each row shows an optional icon, the date, and a price
 * formatted in the item's currency.
 */
package installments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.PaymentTabbyInstallments
import com.ralralor.core.presentation.extensions.formatPrice
import com.ralralor.mec.R

/** An instalment plan's payments, one row each: its mark, its date and its amount (the first, today's; the others, the monthly one). */
class InstallmentAdapter : ListAdapter<PaymentTabbyInstallments, InstallmentAdapter.Holder>(Same) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.imageViewInstallment)
        val date: TextView = view.findViewById(R.id.textViewInstallmentDate)
        val amount: TextView = view.findViewById(R.id.textViewInstallmentAmount)
    }

    private object Same : DiffUtil.ItemCallback<PaymentTabbyInstallments>() {
        /**
         * Two payments with the same date count as the same row. Whether the row is redrawn
         * depends on equality of the whole item.
         */
        override fun areItemsTheSame(oldItem: PaymentTabbyInstallments, newItem: PaymentTabbyInstallments) = oldItem.installmentDate == newItem.installmentDate
        override fun areContentsTheSame(oldItem: PaymentTabbyInstallments, newItem: PaymentTabbyInstallments) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_installment, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        item.icon?.let(holder.icon::setImageResource)
        holder.date.text = item.installmentDate
        // Position 0 shows todayPayment, and every later row shows otherPayments. For example,
        // four rows give one todayPayment followed by three otherPayments. A null amount leaves
        // the text empty.
        holder.amount.text = (if (position == 0) item.todayPayment else item.otherPayments)?.formatPrice(item.currency)
    }
}
