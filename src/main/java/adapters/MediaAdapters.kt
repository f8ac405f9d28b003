/*
 * Three ListAdapters for shared media, all diffing by plain equality through SameItem. Photo paths
 * are loaded with Glide into 240-pixel squares, video paths are shown by file name, and sounds are
 * shown by date and duration with their icon. Only the photo list reports taps, passing the tapped
 * path to the listener.
 */
package adapters

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralralor.core.domain.model.social.MediaGallerySound

/**
 * Equal items count as the same row with the same contents, so a list update changes only rows
 * whose values were added, removed or moved. For strings this compares the text.
 */
private class SameItem<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    /**
     * Silences lint's warning about using == in areContentsTheSame.
     */
    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

/** The shared photos (files on the device), one square each; a tap hands the photo's path on. */
class PhotoAdapter : ListAdapter<String, PhotoAdapter.Holder>(SameItem()) {
    /**
     * Empty by default, so taps before a listener is set do nothing.
     */
    private var onClick: (String) -> Unit = {}

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setOnItemClickListener(listener: (String) -> Unit) {
        onClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context).apply {
        // Fixed at 240 by 240 pixels, with center crop filling the square.
        layoutParams = RecyclerView.LayoutParams(240, 240)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val path = getItem(position)
        Glide.with(holder.image).load(path).into(holder.image)
        holder.image.setOnClickListener { onClick(path) }
    }
}

/** The shared videos (files on the device), one row each. */
class VideoAdapter : ListAdapter<String, VideoAdapter.Holder>(SameItem()) {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Shows only the part after the last slash; a path with no slash shows whole.
        holder.text.text = getItem(position).substringAfterLast('/')
    }
}

/** The shared sounds: when each was sent, its length and time. */
class SoundAdapter : ListAdapter<MediaGallerySound, SoundAdapter.Holder>(SameItem()) {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val sound = getItem(position)
        holder.text.text = "${sound.date} · ${sound.duration}"
        // sound.icon is placed as the start drawable, and 0 leaves the other three sides empty.
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(sound.icon, 0, 0, 0)
    }
}
