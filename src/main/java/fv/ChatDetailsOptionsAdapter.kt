/*
 * Shows a chat's detail options as list rows and passes taps to listener lambdas set by the host.
 * setOptions replaces the whole list and redraws it. Each row's view type is its item type's
 * ordinal, so a SWITCH item gets a Switch view and every other item gets a plain TextView. Binding
 * sets the title, padding and an optional start icon, then wires the row to the mute listener or
 * to the listener for its option type. Listeners start as no-ops and are read when the tap
 * happens, so they can be set before or after setOptions.
 */
package fv

import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.ChatDetailItemType
import com.ralralor.core.domain.model.social.ChatDetailOptionType
import com.ralralor.core.domain.model.social.ChatDetailsOptionModel

/** A chat's details as rows: headers, options (each calls its listener) and the mute switch. */
class ChatDetailsOptionsAdapter : RecyclerView.Adapter<ChatDetailsOptionsAdapter.Holder>() {
    private val options = mutableListOf<ChatDetailsOptionModel>()
    private var onMuteToggle: (Boolean) -> Unit = {}
    private var onMediaGalleryClick: () -> Unit = {}
    private var onLeaveClick: () -> Unit = {}
    private var onDeleteClick: () -> Unit = {}
    private var onReportClick: () -> Unit = {}
    private var onBlockClick: () -> Unit = {}

    /**
     * The row is typed as a TextView because Switch is a subclass of TextView, so one holder fits
     * both row kinds.
     */
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setOptions(list: List<ChatDetailsOptionModel>) {
        options.clear()
        options.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnMuteToggle(listener: (Boolean) -> Unit) { onMuteToggle = listener }

    fun setOnMediaGalleryClick(listener: () -> Unit) { onMediaGalleryClick = listener }

    fun setOnLeaveClick(listener: () -> Unit) { onLeaveClick = listener }

    fun setOnDeleteClick(listener: () -> Unit) { onDeleteClick = listener }

    fun setOnReportClick(listener: () -> Unit) { onReportClick = listener }

    fun setOnBlockClick(listener: () -> Unit) { onBlockClick = listener }

    override fun getItemCount() = options.size

    override fun getItemViewType(position: Int) = options[position].itemType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(if (viewType == ChatDetailItemType.SWITCH.ordinal) Switch(parent.context) else TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = options[position]
        holder.text.text = option.title
        holder.text.setPadding(32, 24, 32, 24)
        option.icon?.let { holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
        val row = holder.text
        // A switch row reports mute on or off from its checked state and gets no click listener,
        // because the early return skips that wiring.
        if (row is Switch) return row.setOnCheckedChangeListener { _, on -> onMuteToggle(on) }
        row.setOnClickListener {
            // Option types without a matching listener here do nothing when tapped.
            when (option.optionType) {
                ChatDetailOptionType.MEDIA_GALLERY -> onMediaGalleryClick()
                ChatDetailOptionType.LEAVE -> onLeaveClick()
                ChatDetailOptionType.DELETE -> onDeleteClick()
                ChatDetailOptionType.REPORT -> onReportClick()
                ChatDetailOptionType.BLOCK -> onBlockClick()
                else -> Unit
            }
        }
    }
}
