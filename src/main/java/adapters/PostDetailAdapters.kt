/*
 * Builds the post detail page from small adapters, each showing one list of items in a fixed
 * layout. PostPartAdapter holds the list, inflates the layout and leaves each row to its
 * subclass's bind. The header adapter fills its row through bindPost, which wires the author,
 * follow button, text, first image, likes, comment count and more button to the callbacks passed
 * in. The quiz and footer adapters fill only the answer text view of the footer layout, and
 * release empties a list.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.core.model.Session
import com.ralralor.mec.R
import items.PostHeaderItem
import items.QuizAnswerItem
import items.QuizItem

/** A list of the given items, each shown by [bind] in a row of [layout]. */
abstract class PostPartAdapter<T>(private val layout: Int) : RecyclerView.Adapter<PostPartAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Replaced whole by submitList, which redraws every row.
     */
    private var items: List<T> = emptyList()

    fun submitList(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * Submits an empty list, leaving no rows.
     */
    fun release() = submitList(emptyList())

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    /**
     * Subclasses get the row view itself and look up their child views by id on every bind.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) = bind(holder.itemView, items[position])

    abstract fun bind(view: View, item: T)
}

/** Shows a post: author (with follow), text (its links), first image, likes (like or unlike) and its actions. */
internal fun bindPost(
    view: View, feed: SocialFeed, isFollowing: Boolean,
    onUserProfileClicked: (String) -> Unit, onFollowClicked: (String, Boolean) -> Unit, onLikeClicked: (String?) -> Unit,
    onImagesSelected: (List<String>) -> Unit, onLinkClicked: (String) -> Unit, onMore: () -> Unit, onHashTag: (String) -> Unit
) {
    // Null when the feed has no actor data; then taps on the name and the follow button do
    // nothing.
    val authorId = feed.actor?.actorData?.id
    view.findViewById<TextView>(R.id.textViewUsername).apply {
        text = feed.getActorUsername()
        setOnClickListener { authorId?.let(onUserProfileClicked) }
    }
    view.findViewById<TextView>(R.id.buttonFollow).apply {
        // Hidden when the post has no author id, or when the author is the user given by
        // Session.provideUserId.
        visibility = if (authorId == null || authorId == Session.provideUserId()) View.GONE else View.VISIBLE
        setText(if (isFollowing) R.string.unfollow else R.string.follow)
        // Passes the follow state from bind time, so the callback learns whether this tap is an
        // unfollow.
        setOnClickListener { authorId?.let { onFollowClicked(it, isFollowing) } }
    }
    view.findViewById<TextView>(R.id.textViewContent).apply {
        text = feed.getContent()
        // Only the first link and the first hashtag are used, and a link wins. Text with both
        // opens the link on a tap, and text with neither gets no click listener.
        val link = feed.getContent()?.let { LINK.find(it)?.value }
        val hashTag = feed.getContent()?.let { HASHTAG.find(it)?.value }
        setOnClickListener(when {
            link != null -> View.OnClickListener { onLinkClicked(link) }
            hashTag != null -> View.OnClickListener { onHashTag(hashTag) }
            else -> null
        })
    }
    // Media entries without a url are dropped, and a null feedData or media gives an empty list.
    val images = feed.feedData?.media?.mapNotNull { it.url }.orEmpty()
    view.findViewById<ImageView>(R.id.imageViewPost).apply {
        visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        // Only the first image is loaded, but a tap hands on every url, and the listener stays set
        // even while the view is hidden.
        if (images.isNotEmpty()) Glide.with(this).load(images.first()).into(this)
        setOnClickListener { onImagesSelected(images) }
    }
    view.findViewById<TextView>(R.id.textViewLikes).apply {
        // A missing count shows as 0.
        text = (feed.getClapCount() ?: 0).toString()
        // Marked when the user's own likes list has any entries.
        isSelected = !feed.ownReactions?.likes.isNullOrEmpty()
        // The callback gets null here, not an id.
        setOnClickListener { onLikeClicked(null) }
    }
    view.findViewById<TextView>(R.id.textViewComments).text = feed.getCommentCount().toString()
    view.findViewById<View>(R.id.imageViewMore).setOnClickListener { onMore() }
}

private val LINK = Regex("https?://\\S+")
/**
 * Matches a # followed by word characters: letters, digits or underscore.
 */
private val HASHTAG = Regex("#\\w+")

/** The post at the top of its page. */
class PostHeaderAdapter(
    private val onUserProfileClicked: (String) -> Unit,
    private val onFollowClicked: (String, Boolean) -> Unit,
    private val submitCommentFromDialog: (String) -> Unit,
    private val onLikeClicked: (String?) -> Unit,
    private val onImagesSelected: (List<String>) -> Unit,
    private val onLinkClicked: (String) -> Unit,
    private val onMore: () -> Unit = {},
    private val onHashTag: (String) -> Unit = {}
) : PostPartAdapter<PostHeaderItem>(R.layout.item_post_detail_header) {
    // Uses only the item's feed and follow state, forwarding the rest of the callbacks to
    // bindPost.
    override fun bind(view: View, item: PostHeaderItem) =
        bindPost(view, item.feed, item.isFollowing, onUserProfileClicked, onFollowClicked, onLikeClicked, onImagesSelected, onLinkClicked, onMore, onHashTag)
}

/** A quiz post's question: the post, and a reply that opens the comment sheet. */
class PostQuizAdapter(
    private val onUserProfileClicked: (String) -> Unit,
    private val onFollowClicked: (String, Boolean) -> Unit,
    private val onLikeClicked: (String?) -> Unit,
    private val onImagesSelected: (List<String>) -> Unit,
    private val onShare: () -> Unit,
    private val openNewComment: (String?) -> Unit,
    private val onLinkClicked: (String) -> Unit,
    private val onUrlClicked: (String?, String?) -> Unit,
    private val submitCommentFromDialog: (String) -> Unit,
    private val showSocialStatus: () -> Unit
) : PostPartAdapter<QuizItem>(R.layout.item_post_detail_footer) {
    override fun bind(view: View, item: QuizItem) {
        // Every quiz row shows the same reply label, and a tap calls openNewComment with null.
        view.findViewById<TextView>(R.id.textViewAnswer).apply {
            setText(R.string.social_quiz_reply)
            setOnClickListener { openNewComment(null) }
        }
    }
}

/** The user's answer to a quiz, under the post. */
class PostFooterAdapter(
    private val openNewComment: (String?) -> Unit,
    private val onLikeClicked: (String?) -> Unit
) : PostPartAdapter<QuizAnswerItem>(R.layout.item_post_detail_footer) {
    override fun bind(view: View, item: QuizAnswerItem) {
        // Shows the item's answer text and nothing else.
        view.findViewById<TextView>(R.id.textViewAnswer).text = item.answer
    }
}
