package com.ralralor.mec.social.presentation.channels.detail.feeds

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.mec.R
import databinding.ItemSocialBindingImpl

/** The posts of a feed: author, text, first image, likes; like, repost, the likers, the images, a hashtag and the action sheet per post. */
class SocialChannelFeedsAdapter(private val listener: Listener) : RecyclerView.Adapter<SocialChannelFeedsAdapter.Holder>() {

    interface Listener {
        fun onLike(feed: SocialFeed, position: Int)
        fun onRepost(feed: SocialFeed, position: Int)
        fun onMore(feed: SocialFeed, position: Int)

        /** A user named in a post ("@name") was tapped. */
        fun onMention(username: String)

        /** A post's images, its likers or a hashtag it carries ("#tag") were tapped. */
        fun onImages(feed: SocialFeed)

        fun onLikers(feed: SocialFeed, position: Int)

        fun onHashTag(hashTag: String)

        /** A post was tapped: its page. */
        fun onPost(feed: SocialFeed, position: Int)
    }

    class Holder(val binding: ItemSocialBindingImpl) : RecyclerView.ViewHolder(binding.root)

    private val items = mutableListOf<SocialFeed>()

    fun feeds(): List<SocialFeed> = items.toList()

    fun setFeeds(feeds: List<SocialFeed>?) {
        items.clear()
        feeds?.let(items::addAll)
        notifyDataSetChanged()
    }

    fun addFeed(feed: SocialFeed) {
        items.add(feed)
        notifyItemInserted(items.size - 1)
    }

    /** Drops the posts of a user (by the author's user id). */
    fun removeFeedsBy(userId: String) {
        if (items.removeAll { it.actor?.actorData?.id == userId }) notifyDataSetChanged()
    }

    /** Takes the reaction counts and own reactions of the given posts into the listed ones with the same id. */
    fun updateReactions(feeds: List<SocialFeed>) {
        feeds.forEach { changed ->
            val index = items.indexOfFirst { it.id == changed.id }
            if (index >= 0) {
                items[index].reactionCounts = changed.reactionCounts
                items[index].ownReactions = changed.ownReactions
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_social, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val feed = items[position]
        with(holder.binding) {
            textViewUsername.text = feed.getActorUsername()
            textViewContent.text = feed.getContent()
            textViewLikes.text = (feed.getClapCount() ?: 0).toString()
            textViewLikes.isSelected = !feed.ownReactions?.likes.isNullOrEmpty()
            val image = feed.feedData?.media?.firstOrNull()?.url
            imageViewPost.visibility = if (image == null) android.view.View.GONE else android.view.View.VISIBLE
            if (image != null) Glide.with(imageViewPost).load(image).into(imageViewPost)
            textViewLikes.setOnClickListener { listener.onLike(feed, holder.bindingAdapterPosition) }
            textViewRepost.setOnClickListener { listener.onRepost(feed, holder.bindingAdapterPosition) }
            imageViewMore.setOnClickListener { listener.onMore(feed, holder.bindingAdapterPosition) }
            imageViewPost.setOnClickListener { listener.onImages(feed) }
            textViewLikers.setOnClickListener { listener.onLikers(feed, holder.bindingAdapterPosition) }
            root.setOnClickListener { listener.onPost(feed, holder.bindingAdapterPosition) }
            val mention = MENTION.find(feed.getContent().orEmpty())
            val hashTag = HASHTAG.find(feed.getContent().orEmpty())
            textViewContent.setOnClickListener(when {
                mention != null -> android.view.View.OnClickListener { listener.onMention(mention.groupValues[1]) }
                hashTag != null -> android.view.View.OnClickListener { listener.onHashTag(hashTag.value) }
                else -> null
            })
        }
    }

    private companion object {
        /** The first user a post names: "@" and the username. */
        val MENTION = Regex("@(\\w+)")

        /** The first hashtag a post carries. */
        val HASHTAG = Regex("#\\w+")
    }
}
