package adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.AddressGet
import com.ralralor.core.domain.model.shop.AddressType
import com.ralralor.mec.R

/** A row of a checkout address group: a saved address to pick, or the row that opens the form for a new one. */
sealed class AddressItem {
    class Selectable(val address: AddressGet) : AddressItem()
    object AddAddress : AddressItem()
}

/**
 * The saved addresses of a checkout address group (shipping or billing) and its "new address" row;
 * one row is picked at a time. A shipped cart needs a street address, so every saved one is offered.
 */
class AddressAdapter(
    private val addressType: AddressType,
    private val isShippingRequired: Boolean,
    private val isDigitalDelivery: Boolean,
    private val isPickupAvailable: Boolean,
    private val isGiftOrder: Boolean,
    private val onItemClick: (AddressItem, Int) -> Unit,
) : RecyclerView.Adapter<AddressAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<AddressItem> = emptyList()
    private var selected = -1
    private var onAddressSelected: ((AddressGet) -> Unit)? = null

    fun setOnAddressSelectedListener(listener: (AddressGet) -> Unit) {
        onAddressSelected = listener
    }

    fun setItems(list: List<AddressItem>) {
        items = list
        selected = -1
        notifyDataSetChanged()
    }

    /** The saved [addresses] and the new-address row; with [selectable], the row at [position] (else the primary address) is picked. */
    fun setAddresses(addresses: List<AddressGet>, selectable: Boolean, position: Int?) {
        setItems(addresses.map { AddressItem.Selectable(it) } + AddressItem.AddAddress)
        if (!selectable || addresses.isEmpty()) return
        val pick = position?.takeIf { it in addresses.indices } ?: addresses.indexOfFirst { it.isPrimaryAddress == true }.coerceAtLeast(0)
        select(pick)
    }

    private fun select(position: Int) {
        selected = position
        notifyDataSetChanged()
        val item = items[position]
        onItemClick(item, position)
        if (item is AddressItem.Selectable) onAddressSelected?.invoke(item.address)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        setPadding(32, 24, 32, 24)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = holder.text.context
        holder.text.text = when (val item = items[position]) {
            is AddressItem.Selectable -> item.address.let { a ->
                listOfNotNull("${a.firstName.orEmpty()} ${a.lastName.orEmpty()}".trim(), a.street?.joinToString(", "), a.city, a.telephone).joinToString("\n")
            }
            AddressItem.AddAddress -> context.getString(R.string.shop_button_add_address)
        }
        holder.text.setBackgroundColor(if (position == selected) Color.parseColor("#FFE8E5FD") else Color.TRANSPARENT)
        holder.text.setOnClickListener { holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { select(it) } }
    }
}
