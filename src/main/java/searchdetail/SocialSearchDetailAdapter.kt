/*
 * Shows search results as rows of names and rebinds the whole list whenever setItems replaces it.
 * Each row's tap reports that row's id and name, either of which may be null, to the callback
 * given at construction.
 */
package searchdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.SocialSearchItem
import com.ralralor.mec.R
import databinding.ItemSocialSearchBindingImpl

/** One tab's search results by name; a tap hands on the result's id and name. */
class SocialSearchDetailAdapter(private val onClick: (id: String?, name: String?) -> Unit) :
    RecyclerView.Adapter<SocialSearchDetailAdapter.Holder>() {

    class Holder(val binding: ItemSocialSearchBindingImpl) : RecyclerView.ViewHolder(binding.root)

    private var items: List<SocialSearchItem> = emptyList()

    /**
     * A null list shows as empty rather than failing.
     */
    fun setItems(list: List<SocialSearchItem>?) {
        items = list.orEmpty()
        /**
         * Redraws every row, since no diff is taken between the old and new list.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_social_search, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.textViewSearchName.text = item.name
        // Captures the item bound at this moment, so a recycled row reports the result it now
        // shows.
        holder.binding.root.setOnClickListener { onClick(item.id, item.name) }
    }
}
