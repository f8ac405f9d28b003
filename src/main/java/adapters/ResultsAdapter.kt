package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Keyword tags of the search box; the shop keeps none for now, so it shows none. */
class ResultsAdapter : RecyclerView.Adapter<ResultsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val keywords = mutableListOf<String>()

    override fun getItemCount() = keywords.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = keywords[position]
    }
}
