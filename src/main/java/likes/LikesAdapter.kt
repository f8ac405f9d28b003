/*
 * Keeps its own copy of the likers, replaced whole by submitList, and binds each one through a
 * data-binding layout. The follow button flips the liker's follow flag in place. It then reports
 * the new state with the liker's id and rebinds the row so its label changes.
 */
package likes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.SocialLike
import com.ralralor.core.model.Session
import com.ralralor.mec.R
import databinding.ItemPostLikeListBindingImpl

/** The likers of a post: a tap on one opens their profile ([showProfile]); their button follows or unfollows them ([toggleFollow]), a guest is sent to [showProfile] (to log in). */
class LikesAdapter(
    private val toggleFollow: (Boolean, Int?) -> Unit,
    private val showProfile: (Int?) -> Unit
) : RecyclerView.Adapter<LikesAdapter.Holder>() {

    class Holder(val binding: ItemPostLikeListBindingImpl) : RecyclerView.ViewHolder(binding.root)

    private val items = mutableListOf<SocialLike>()

    fun submitList(likes: List<SocialLike>) {
        items.clear()
        items.addAll(likes)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_post_like_list, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val actor = items[position].actor
        // A missing or non-numeric id becomes null and is passed on as such.
        val userId = actor?.actorData?.id?.toIntOrNull()
        with(holder.binding) {
            textViewUsername.text = actor?.actorData?.username
            buttonFollow.setText(if (actor?.isBeingFollowed == true) R.string.social_likes_following else R.string.social_likes_follow)
            root.setOnClickListener { showProfile(userId) }
            buttonFollow.setOnClickListener {
                // Without an actor the tap does nothing.
                actor ?: return@setOnClickListener
                // Guests get showProfile instead, and the flag stays as it was.
                if (!Session.isLoggedIn()) return@setOnClickListener showProfile(userId)
                // The flag is flipped before the callback, so toggleFollow receives the new state:
                // true means follow.
                actor.isBeingFollowed = !actor.isBeingFollowed
                toggleFollow(actor.isBeingFollowed, userId)
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }
}
