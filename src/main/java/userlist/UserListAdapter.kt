/*
 * Keeps two lists: users holds every submitted user, and shown holds the rows on screen. The
 * Filter rebuilds shown from users, and the own-profile flag changes how a missing follow state is
 * drawn. Each row's follow state is worked out at bind time and passed to followAction, so the
 * caller decides whether to follow or unfollow.
 */
package userlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.SocialUser
import com.ralralor.core.model.Session
import com.ralralor.mec.R

/**
 * The rows of a follow list: a user's name opens their profile ([clickAction]), the button follows or unfollows them
 * ([followAction] with whether they are followed now); the search filters the rows by name. The signed-in user's own
 * row has no button; on their own following list every row is followed.
 */
class UserListAdapter(
    private val clickAction: (String?, String?) -> Unit,
    private val followAction: (String, Boolean) -> Unit
) : RecyclerView.Adapter<UserListAdapter.Holder>(), Filterable {

    /**
     * The filter always searches this full list, never the filtered one.
     */
    private var users: List<SocialUser> = emptyList()
    /**
     * Row positions index this list; after filtering it holds only the matches.
     */
    private var shown: List<SocialUser> = emptyList()
    private var ownFollowingList = false

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val username: TextView = view.findViewById(R.id.textViewUsername)
        val follow: Button = view.findViewById(R.id.buttonFollow)
    }

    fun submitUsers(list: List<SocialUser>?) {
        // Copying keeps later changes to the caller's list out of the adapter; a null list clears
        // it. No notify call is made here.
        users = list.orEmpty().toList()
        shown = users
    }

    fun updateOwnProfile(ownProfile: Boolean) {
        ownFollowingList = ownProfile
        notifyDataSetChanged()
    }

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_list, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = shown[position]
        // true counts as followed, and so does null on the own following list; false never does.
        // For example, isFollowing null gives "Follow" elsewhere but "Following" when
        // ownFollowingList is set.
        val followed = user.isFollowing == true || (ownFollowingList && user.isFollowing == null)
        holder.username.text = user.username
        holder.username.setOnClickListener { clickAction(user.id, user.username) }
        // The button is hidden only when the row's id equals the signed-in user's id.
        holder.follow.visibility = if (user.id == Session.provideUserId()) View.GONE else View.VISIBLE
        holder.follow.setText(if (followed) R.string.button_following else R.string.button_follow)
        holder.follow.isSelected = followed
        // A row with a null id ignores taps. The callback gets the state shown, not the one to
        // switch to.
        holder.follow.setOnClickListener { user.id?.let { followAction(it, followed) } }
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(text: CharSequence?) = FilterResults().apply {
            // A blank or null query keeps every user. Otherwise the match is a case-insensitive
            // substring of the username, with a null name treated as empty, so "ab" matches
            // "Gabe".
            values = users.filter { text.isNullOrBlank() || it.username.orEmpty().contains(text, ignoreCase = true) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(text: CharSequence?, results: FilterResults?) {
            // If the results are not a list, every user is shown again.
            shown = results?.values as? List<SocialUser> ?: users
            notifyDataSetChanged()
        }
    }
}
