/*
 * Keeps its own copy of the recommended users and binds each into an inflated
 * item_follow_recommendation row. setRecommendations replaces the whole list, while
 * updateRecommendation swaps in one changed recommendation by id so that only its row is redrawn.
 * A tap on the follow button hands onToggle the recommendation exactly as it was bound. The row
 * changes only when an updated recommendation comes back through updateRecommendation.
 */
package recommendations

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.FollowRecommendation
import com.ralralor.mec.R
import databinding.ItemFollowRecommendationBinding

/** The recommended users: name and a follow/following toggle; [onLink] is handed links a row opens. */
class FollowRecommendationsAdapter(
    private val context: Context,
    private val onToggle: (FollowRecommendation) -> Unit,
    private val onLink: (String?) -> Unit
) : RecyclerView.Adapter<FollowRecommendationsAdapter.Holder>() {

    class Holder(val binding: ItemFollowRecommendationBinding) : RecyclerView.ViewHolder(binding.root)

    private val items = mutableListOf<FollowRecommendation>()

    fun setRecommendations(list: MutableList<FollowRecommendation>?) {
        items.clear()
        /**
         * A null list leaves the adapter empty.
         */
        list?.let(items::addAll)
        notifyDataSetChanged()
    }

    /** Puts the changed recommendation in place of the one with its id. */
    fun updateRecommendation(recommendation: FollowRecommendation) {
        // Only the first entry with that id is replaced; an unknown id changes nothing.
        val index = items.indexOfFirst { it.id == recommendation.id }
        if (index >= 0) {
            items[index] = recommendation
            notifyItemChanged(index)
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemFollowRecommendationBinding(null, LayoutInflater.from(context).inflate(R.layout.item_follow_recommendation, parent, false)))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            textViewUsername.text = item.username
            buttonFollow.text = context.getString(if (item.isFollowing) R.string.following else R.string.follow)
            // Selection drives the button's state-based look, so a followed user looks different
            // as well as reading differently.
            buttonFollow.isSelected = item.isFollowing
            buttonFollow.setOnClickListener { onToggle(item) }
        }
    }
}
