/*
 * Holds the models and list adapters of the new-post screen: a picked file's kind and location,
 * the users found for a mention, and the picked photos. MentionsAdapter and UploadsAdapter each
 * keep their own mutable list, which they change only through their own methods, and redraw the
 * whole list after every change. The photo list ends with one extra row that opens the picker,
 * shown only once a photo is in. A deleted photo leaves the list before deleteItem hears of it.
 */
package newpost

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralralor.core.domain.model.aup.SocialSearchUsers
import com.ralralor.mec.R
import databinding.ItemSocialNewPostImageBindingImpl

enum class UploadType { PHOTO }

/** A picked file of a new post; [path] is the file on the device. */
data class UploadItem(val type: UploadType, val data: Uri?, val path: String? = data?.path)

/** Users found for a mention; a tap hands on the username. */
class MentionsAdapter(private val onUser: (String) -> Unit) : RecyclerView.Adapter<MentionsAdapter.Holder>() {
    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    private val users = mutableListOf<SocialSearchUsers.SocialSearchUsersItem>()

    /**
     * Each call replaces the previous results rather than adding to them, so an empty list empties
     * the view.
     */
    fun setUsers(list: List<SocialSearchUsers.SocialSearchUsersItem>) {
        users.clear()
        users.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_post_mention, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val username = users[position].username
        holder.view.text = username
        // The listener captures the username of this bind, and a recycled holder gets a fresh
        // listener, so a tap never hands on a name from an earlier row.
        holder.view.setOnClickListener { onUser(username) }
    }
}

/** The photos picked for a new post, each with a delete button, then an item that adds one more. */
class UploadsAdapter(private val addClick: () -> Unit, private val deleteItem: (UploadItem) -> Unit) :
    RecyclerView.Adapter<UploadsAdapter.Holder>() {
    class Holder(val binding: ItemSocialNewPostImageBindingImpl) : RecyclerView.ViewHolder(binding.root)

    private val items = mutableListOf<UploadItem>()

    fun addItem(item: UploadItem) {
        items.add(item)
        notifyDataSetChanged()
    }

    /**
     * The add row is counted only once at least one photo is in. With two photos the count is 3:
     * positions 0 and 1 are photos and 2 is the add row. With none, the list shows nothing, so
     * adding the first photo is up to the screen.
     */
    override fun getItemCount() = if (items.isEmpty()) 0 else items.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_social_new_post_image, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getOrNull gives null for the position one past the last photo, and null picks the add
        // row.
        val item = items.getOrNull(position)
        with(holder.binding) {
            imageViewDelete.visibility = if (item == null) android.view.View.GONE else android.view.View.VISIBLE
            if (item == null) {
                imageViewUpload.setImageResource(R.drawable.ic_social_add_photo)
                root.setOnClickListener { addClick() }
            } else {
                Glide.with(imageViewUpload).load(item.data).into(imageViewUpload)
                // Holders move between photo rows and the add row, so the root's click from an
                // earlier add-row bind is cleared here, just as the add row hides the delete
                // button.
                root.setOnClickListener(null)
                imageViewDelete.setOnClickListener {
                    // The item leaves this adapter's own list before deleteItem runs, so the
                    // caller must not remove it here again. Removal is by equality, so the first
                    // equal item goes.
                    items.remove(item)
                    notifyDataSetChanged()
                    deleteItem(item)
                }
            }
        }
    }
}
