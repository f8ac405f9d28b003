/*
 * Shows each bundle option as a text row: its title, then the name of the detail that the caller
 * maps to its optionId. submit swaps the options and the map together and redraws all rows, so the
 * map must match the options given with it. Every row tap calls the same no-argument listener, so
 * the listener is not told which row was tapped.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.BundleOptionDetails
import com.ralralor.core.domain.model.shop.BundleOptions

/** A PC bundle's optional extras (assembly ...), each with the part added for it, if any. */
class PcBuilderSuggestionsAdapter : RecyclerView.Adapter<PcBuilderSuggestionsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var suggestions = listOf<BundleOptions>()
    /**
     * Keyed by optionId. A missing key or a null detail leaves just the title.
     */
    private var added: Map<String?, BundleOptionDetails?> = emptyMap()
    private var onItemClick: () -> Unit = {}

    fun setOnItemClickListener(listener: () -> Unit) { onItemClick = listener }

    fun submit(suggestions: List<BundleOptions>, added: Map<String?, BundleOptionDetails?>) {
        this.suggestions = suggestions
        this.added = added
        notifyDataSetChanged()
    }

    override fun getItemCount() = suggestions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 24, 24, 24)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val suggestion = suggestions[position]
        // listOfNotNull drops a null title or name. Both present give "title: name", one alone
        // shows with no colon, and neither gives an empty row.
        holder.text.text = listOfNotNull(suggestion.title, added[suggestion.optionId]?.name).joinToString(": ")
        holder.text.setOnClickListener { onItemClick() }
    }
}
