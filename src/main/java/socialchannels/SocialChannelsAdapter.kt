/*
 * Binds each SocialChannel of the submitted list to a selectable channel row; the list diff
 * matches rows by channel code, and a tap hands the row's code, shown name and follow flag to the
 * constructor's callback.
 */
package socialchannels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralralor.core.domain.model.social.SocialChannel
import com.ralralor.mec.R
import databinding.ItemSelectableChannelBindingImpl

/** The channel list: icon, name (or title of the user's own channel) and whether it is followed; a tap opens it. */
class SocialChannelsAdapter(private val onClick: (code: String?, name: String?, following: Boolean?) -> Unit) :
    ListAdapter<SocialChannel, SocialChannelsAdapter.Holder>(Diff) {

    class Holder(val binding: ItemSelectableChannelBindingImpl) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_selectable_channel, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val channel = getItem(position)
        with(holder.binding) {
            // The name falls back to the title when null, and the click passes the same fallback
            // as the name.
            textViewChannelName.text = channel.name ?: channel.title
            textViewFollowing.visibility = if (channel.following) View.VISIBLE else View.GONE
            // The icon falls back to the picture; if both are null, Glide shows the placeholder
            // given to fallback.
            val icon = channel.icon ?: channel.picture
            Glide.with(imageViewChannelIcon).load(icon).fallback(R.drawable.image_placeholder).into(imageViewChannelIcon)
            root.setOnClickListener { onClick(channel.code, channel.name ?: channel.title, channel.following) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<SocialChannel>() {
        /**
         * Rows with equal codes are treated as the same channel, so a changed name or follow flag
         * updates the row in place; areContentsTheSame then compares the whole objects with ==.
         */
        override fun areItemsTheSame(oldItem: SocialChannel, newItem: SocialChannel) = oldItem.code == newItem.code
        override fun areContentsTheSame(oldItem: SocialChannel, newItem: SocialChannel) = oldItem == newItem
    }
}
