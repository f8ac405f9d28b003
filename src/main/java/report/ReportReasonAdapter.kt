/*
 * Shows report reasons as inflated item_report_reason rows, each a TextView with the reason's
 * content; a tap passes that reason to onPicked.
 */
package report

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.ReportReason
import com.ralralor.mec.R

/** The reasons a report may give, each a row that picks it. */
class ReportReasonAdapter(private val onPicked: (ReportReason?) -> Unit) : RecyclerView.Adapter<ReportReasonAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<ReportReason> = emptyList()

    fun setItems(list: List<ReportReason>) {
        /**
         * The caller's list is kept by reference rather than copied.
         */
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_report_reason, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val reason = items[position]
        holder.text.text = reason.content
        // onPicked accepts a nullable reason, but here it only receives the bound entry, which is
        // never null.
        holder.text.setOnClickListener { onPicked(reason) }
    }
}
