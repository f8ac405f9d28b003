/*
 * Shows each saved address as one multi-line text row and hands the tapped address to onSelected.
 * setAddresses replaces the whole list, treats null as empty, and redraws all rows.
 */
package addresslist

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.AddressGet
import com.ralralor.mec.R

/** The address book's rows: name, street, city and phone of each saved address; a tap hands the address to [onSelected]. */
class AddressDetailAdapter(private val onSelected: (AddressGet) -> Unit) : RecyclerView.Adapter<AddressDetailAdapter.Holder>() {

    private var addresses: List<AddressGet> = emptyList()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setAddresses(list: List<AddressGet>?) {
        addresses = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        setPadding(32, 24, 32, 24)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun getItemCount() = addresses.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val a = addresses[position]
        // Only an explicit true marks the primary address; false and null add nothing. For a
        // primary address, the first line becomes the name followed by " · " and the primary
        // label.
        val primary = if (a.isPrimaryAddress == true) " · " + holder.text.context.getString(R.string.shop_address_primary) else ""
        // Missing names become empty and trim drops the spare space, so first name "A" with no
        // last name gives "A". Street parts are joined with commas. A null street, city or phone
        // leaves that line out, while a missing name still gives an empty first line.
        holder.text.text = listOfNotNull("${a.firstName.orEmpty()} ${a.lastName.orEmpty()}".trim() + primary, a.street?.joinToString(", "), a.city, a.telephone)
            .joinToString("\n")
        holder.text.setOnClickListener { onSelected(a) }
    }
}
