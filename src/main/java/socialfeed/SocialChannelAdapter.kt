/*
 * Binds each channel of the submitted list to a selectable row and marks the row whose code equals
 * selectedCode; a tap moves the selection to that channel, tells the selector, and redraws the
 * list so that only the new row stays marked.
 */
package socialfeed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralralor.core.domain.model.social.SocialChannel
import com.ralralor.mec.R
import databinding.ItemSelectableChannelBindingImpl
import selection.ChannelSelector

/** The game hub's channel strip: a tap selects a channel; the selected one (at first [selectedCode]) is marked. */
class SocialChannelAdapter(private var selectedCode: String?, private val selector: ChannelSelector<SocialChannel>) :
    ListAdapter<SocialChannel, SocialChannelAdapter.Holder>(Diff) {

    class Holder(val binding: ItemSelectableChannelBindingImpl) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_selectable_channel, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val channel = getItem(position)
        with(holder.binding) {
            textViewChannelName.text = channel.name
            textViewFollowing.visibility = if (channel.following) android.view.View.VISIBLE else android.view.View.GONE
            Glide.with(imageViewChannelIcon).load(channel.icon).fallback(R.drawable.image_placeholder).into(imageViewChannelIcon)
            // A channel with a null code is marked while selectedCode is null, since null == null.
            root.isSelected = channel.code == selectedCode
            root.setOnClickListener {
                selectedCode = channel.code
                selector.select(channel)
                // Every row is rebound because the diff compares channels only, not the selection,
                // so the previously marked row would otherwise keep isSelected.
                notifyDataSetChanged()
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<SocialChannel>() {
        /**
         * Rows match by channel code and contents compare with ==, so a new list with changed
         * fields updates rows in place.
         */
        override fun areItemsTheSame(oldItem: SocialChannel, newItem: SocialChannel) = oldItem.code == newItem.code
        override fun areContentsTheSame(oldItem: SocialChannel, newItem: SocialChannel) = oldItem == newItem
    }
}
