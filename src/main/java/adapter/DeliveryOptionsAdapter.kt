package adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.DeliveryOption
import java.text.DateFormat
import java.util.Date

/**
 * The delivery options of the address step (standard, express, ...), with their price and, for the
 * city's delivery [date], the day; a tap picks one and hands on its title and its carrier and method codes.
 * When the options come, the one picked before (else the first) is picked and handed on.
 */
class DeliveryOptionsAdapter : RecyclerView.Adapter<DeliveryOptionsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var options: List<DeliveryOption> = emptyList()
    private var date: Date? = null
    private var selected = -1
    private var listener: ((String?, Pair<String, String>) -> Unit)? = null

    fun setOnOptionSelectedListener(listener: (String?, Pair<String, String>) -> Unit) {
        this.listener = listener
    }

    fun update(list: List<DeliveryOption>, deliveryDate: Date?) {
        val picked = options.getOrNull(selected)
        options = list
        date = deliveryDate
        selected = if (list.isEmpty()) -1 else maxOf(0, list.indexOfFirst { it.carrierCode == picked?.carrierCode && it.methodCode == picked?.methodCode })
        notifyDataSetChanged()
        list.getOrNull(selected)?.let(::handOn)
    }

    private fun handOn(option: DeliveryOption) =
        listener?.invoke(option.methodTitle, Pair(option.carrierCode.orEmpty(), option.methodCode.orEmpty()))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        setPadding(32, 24, 32, 24)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun getItemCount() = options.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = options[position]
        val day = date?.let { " · " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }.orEmpty()
        holder.text.text = "${option.methodTitle.orEmpty()} ${option.amount ?: 0.0}$day"
        holder.text.setBackgroundColor(if (position == selected) Color.parseColor("#FFE8E5FD") else Color.TRANSPARENT)
        holder.text.setOnClickListener {
            selected = holder.bindingAdapterPosition
            notifyDataSetChanged()
            handOn(option)
        }
    }
}
