/*
 * Shows each option as a check box and keeps the ticked ids in an insertion-ordered set. Each tick
 * change reports them through onChange, and getSelectedOptions reads them at any time.
 */
package presentation

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.account.SurveyOptions

/** A question's options, each one ticked or not; every change hands on the ticked option ids (null when none is). */
class SurveyAdapter(private val onChange: (List<Int>?) -> Unit) : RecyclerView.Adapter<SurveyAdapter.Holder>() {

    class Holder(val box: CheckBox) : RecyclerView.ViewHolder(box)

    private var options: List<SurveyOptions> = emptyList()
    private val selected = linkedSetOf<Int>()

    fun setOptions(options: List<SurveyOptions>?) {
        this.options = options.orEmpty()
        /**
         * A new option list starts with nothing ticked.
         */
        selected.clear()
        notifyDataSetChanged()
    }

    fun getSelectedOptions(): List<Int>? = selected.toList().ifEmpty { null }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(CheckBox(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Option ids are turned into Int for the set and the report.
        val id = options[position].id.toInt()
        // Detaching the listener before setting isChecked keeps the rebinding of a recycled box
        // from reporting a change.
        holder.box.setOnCheckedChangeListener(null)
        holder.box.text = options[position].label
        holder.box.isChecked = id in selected
        holder.box.setOnCheckedChangeListener { _, checked ->
            if (checked) selected.add(id) else selected.remove(id)
            onChange(getSelectedOptions())
        }
    }
}
