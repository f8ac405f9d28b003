package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.BundleOptionDetails
import com.ralralor.core.domain.model.shop.BundleOptions

/** A PC build's parts, a row a slot (its title and the part chosen), then its extras. */
class SpecAdapter : RecyclerView.Adapter<SpecAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val rows = mutableListOf<String>()
    private var chosen: Map<String?, BundleOptionDetails?> = emptyMap()

    fun clear() {
        rows.clear()
        notifyDataSetChanged()
    }

    /** The slots of [options] among [optionIds], each with its part in [chosen]. */
    fun bindOptions(options: List<BundleOptions>?, optionIds: List<String?>, chosen: Map<String?, BundleOptionDetails?>) {
        this.chosen = chosen
        options.orEmpty().filter { it.optionId in optionIds }.forEach { rows += "${it.title}: ${chosen[it.optionId]?.name.orEmpty()}" }
        notifyDataSetChanged()
    }

    /** Extras added to the build, with their part. */
    fun setOptions(options: List<BundleOptions>?) {
        options.orEmpty().forEach { rows += "${it.title}: ${chosen[it.optionId]?.name.orEmpty()}" }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 8, 24, 8)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = rows[position]
    }
}
