/*
 * Shows a fixed FAQ list given at construction, each row holding the question and then its answer
 * on the next line.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import faq.PcBuilderFaq

/** The PC builder's questions, each with its answer under it. */
class PcBuilderFaqAdapter(private val items: List<PcBuilderFaq>) : RecyclerView.Adapter<PcBuilderFaqAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 24, 24, 24)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = holder.text.context
        // Question and answer are string resource ids resolved with the row's context, so they
        // follow the app's current language.
        holder.text.text = context.getString(items[position].question) + "\n" + context.getString(items[position].answer)
    }
}
