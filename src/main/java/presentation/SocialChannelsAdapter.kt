/*
 * Shows each channel as a check box and keeps the ticked codes in a set; every tick change reports
 * the whole set, in tick order, to onChange.
 */
package presentation

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.SocialChannel

/** The channels offered to follow, each ticked or not; every change hands on the ticked channels' codes (null when none is). */
class SocialChannelsAdapter(private val onChange: (List<String>?) -> Unit) : RecyclerView.Adapter<SocialChannelsAdapter.Holder>() {

    class Holder(val box: CheckBox) : RecyclerView.ViewHolder(box)

    private var channels: List<SocialChannel> = emptyList()
    /**
     * Not cleared by setChannels, so codes ticked before a new list stay ticked and are still
     * reported.
     */
    private val selected = linkedSetOf<String>()

    fun setChannels(channels: List<SocialChannel>?) {
        this.channels = channels.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount() = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(CheckBox(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val code = channels[position].code.orEmpty()
        // The listener is removed first so that restoring the tick on a recycled box does not
        // report a change.
        holder.box.setOnCheckedChangeListener(null)
        holder.box.text = channels[position].name
        holder.box.isChecked = code in selected
        holder.box.setOnCheckedChangeListener { _, checked ->
            if (checked) selected.add(code) else selected.remove(code)
            onChange(selected.toList().ifEmpty { null })
        }
    }
}
