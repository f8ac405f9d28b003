/*
 * Custom vertical LinearLayout that shows one social comment: avatar, user name, time, auto-linked
 * text, up to two image thumbnails, a link-preview card that can switch to an inline YouTube
 * player, and follow, chat and reply controls. The init block inflates CommentBinding into this
 * view, wires the click handlers, and reads any XML attributes. After that, public setters store a
 * value in a field and refresh the matching views. Some setters only store state (setIsMyComment,
 * setIsQuizReply) that later calls read (updateChatVisibility, updateFollowVisibility,
 * setQuizSettings, showCommentSheet), so those setters must be called first. Clicks leave through
 * the nullable listener properties, while reply and bottom-sheet actions go to the function given
 * to bindReplyAction.
 */
package com.ralralor.mec.social.presentation.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import databinding.CommentBinding

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ralralor.core.domain.model.social.SocialFeedPreview
import com.ralralor.core.domain.model.social.SocialMedia
import com.ralralor.core.presentation.extensions.activityOf
import com.ralralor.core.presentation.extensions.applyPlaceholder as applyPlaceholders
import com.ralralor.core.presentation.extensions.circleCrop
import com.ralralor.core.presentation.extensions.getDrawableCompat as contextDrawable
import com.ralralor.core.presentation.extensions.glideWith
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.intoImageView
import com.ralralor.core.presentation.extensions.loadImage as loadUrl
import com.ralralor.core.presentation.extensions.setVisible as setVisibleIf
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.withOptions
import com.ralralor.core.presentation.extensions.withSize
import com.ralralor.core.presentation.view.bottomsheet.CommentBottomSheetDialogFragment

import cu.AutoLinkUtils

import rn.DotsItem as CommentUserAction

import ul.SocialUtils
import ul.format

import com.bumptech.glide.request.RequestOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

import io.github.armcha.autolink.MODE_HASHTAG
import io.github.armcha.autolink.MODE_MENTION
import io.github.armcha.autolink.MODE_URL
import io.github.armcha.autolink.Mode

import zt.R

class CommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CommentBottomSheetDialogFragment.CommentActionListener {

    /**
     * Assigned once in init, before any other code touches the views; the binding getter throws
     * IllegalStateException whenever this is still null.
     */
    private var _binding: CommentBinding? = null
    private val binding get() = _binding ?: throw IllegalStateException("Binding is null!!!")

    private var userRank: Int? = null
    private var profileImageUrl: String? = null
    private var commentText: String? = null
    /**
     * Null means the follow state is unknown: follow clicks are then ignored, and the bottom sheet
     * receives false.
     */
    private var following: Boolean? = null
    private var subComment: Boolean? = null
    private var socialPreview: SocialFeedPreview? = null
    private var linkType: Mode? = null
    private var isQuizReply: Boolean = false
    private var isMyComment: Boolean = false
    /**
     * Holds the listener added by the last openYoutubePreview call, so that the next call can
     * remove it before adding a new one.
     */
    private var youtubePlayerListener: AbstractYouTubePlayerListener? = null

    /**
     * Set by bindReplyAction and used both for the reply row and for actions coming back from the
     * bottom sheet.
     */
    private var userActionListener: ((CommentUserAction) -> Unit)? = null
    var onCardViewLinkPreviewClickListener: (() -> Unit)? = null
    var onCommentImageClickListener: (() -> Unit)? = null
    var onUserMentionClickListener: ((String) -> Unit)? = null
    var onSocialHashTagClickListener: ((String) -> Unit)? = null
    var onCommentUrlClickListener: ((String) -> Unit)? = null
    var onChatClickListener: (() -> Unit)? = null

    private var socialMediaList: List<SocialMedia> = ArrayList()

    init {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout's views become children of this
        // LinearLayout.
        _binding = CommentBinding.inflate(inflater, this, true)
        orientation = VERTICAL
        // Must run after inflation because it dereferences binding; at this point following is
        // still null, so the follow icon starts unselected.
        bindListeners()
        initAttrs(attrs)
    }

    // Listeners related --- START

    private fun bindListeners() {
        binding.llReply.setOnClickListener { onNewCommentClick(it) }
        binding.cardViewLinkPreview.setOnClickListener { onLinkPreviewClick(it) }
        binding.imageViewCommentDetailFirstImage.setOnClickListener { onFirstImageClick(it) }
        binding.imageViewCommentDetailSecondImage.setOnClickListener { onSecondImageClick(it) }
        binding.buttonThreeMore.setOnClickListener { onMoreImagesClick(it) }
        binding.imageViewChat.setOnClickListener { onChatClick(it) }

        binding.textViewCommentText.onAutoLinkClick { match ->
            // Drop the leading marker character (@ or #) of the matched text
            val matchedText = match.originalText.trim().removeRange(0, 1)
            // A mention goes to the mention listener, whether or not XML attributes set linkType.
            if (match.mode == MODE_MENTION) {
                onUserMentionClickListener?.invoke(matchedText)
            } else {
                when (match.mode) {
                    MODE_HASHTAG -> onSocialHashTagClickListener?.invoke(matchedText)
                    // URLs pass the full original text through SocialUtils.normalizeUrl rather
                    // than the stripped matchedText.
                    MODE_URL -> onCommentUrlClickListener?.invoke(SocialUtils.normalizeUrl(match.originalText))
                    else -> Unit
                }
            }
        }

        // CommentUrlFilter maps YouTube links to an empty string and leaves other URLs unchanged.
        binding.textViewCommentText.attachUrlProcessor(CommentUrlFilter)

        // This is reapplied on every call, which is why setFollowing runs bindListeners again
        // after changing following.
        binding.imageViewFollow.isSelected = following == true
    }

    fun setCommentUserFollowListener(listener: ((Boolean) -> Unit)?) {
        binding.imageViewFollow.setOnClickListener {
            // following is read at click time, not when the listener is registered; while it is
            // null, the click returns without calling the listener.
            listener?.invoke(following ?: return@setOnClickListener)
        }
    }

    fun setAvatarClickListener(listener: ((View) -> Unit)?) {
        binding.imageViewProfile.setOnClickListener { listener?.invoke(it) }
    }

    private fun onAvatarTap(view: View) {

    }

    private fun initAttrs(attrs: AttributeSet?) {
        attrs?.let { it ->
            var typedArray: TypedArray? = null
            try {
                // Only runs when the view comes from XML; with null attrs, no text, avatar or
                // linkType is set here.
                typedArray = context.obtainStyledAttributes(it, R.styleable.CommentView, 0, 0)
                commentText = typedArray?.getString(R.styleable.CommentView_commentText)
                profileImageUrl = typedArray?.getString(R.styleable.CommentView_profileImageUrl)
                setCommentText(commentText)
                setImageProfile(profileImageUrl)
                // Any later setAvatarClickListener call replaces this handler, because a view
                // holds only one click listener.
                binding.imageViewProfile.setOnClickListener { onAvatarTap(it) }
                // Runs after setCommentText so that detection sees the text taken from the XML
                // attribute.
                linkType = AutoLinkUtils.detectLinkType(binding.textViewCommentText)
            } catch (e: Exception) {
                // Attribute errors are ignored
            } finally {
                // Recycling in finally releases the TypedArray even when reading an attribute
                // threw.
                typedArray?.recycle()
            }
        }
    }

    private fun onNewCommentClick(view: View) {
        // The reply row always sends NewCommentAction, through the same listener that receives
        // bottom-sheet actions.
        userActionListener?.invoke(CommentUserAction.NewCommentAction)
    }

    private fun onLinkPreviewClick(view: View) {
        // Non-null only when SocialUtils finds a YouTube video id in the preview URL; a null
        // preview or null URL gives null.
        val youtubeUrl = socialPreview?.url?.let { SocialUtils.youtubeVideoId(it) }

        if (youtubeUrl != null) {
            openYoutubePreview()
        } else {
            onCardViewLinkPreviewClickListener?.invoke()
        }
    }

    private fun onFirstImageClick(view: View) {
        onCommentImageClickListener?.invoke()
    }

    private fun onSecondImageClick(view: View) {
        onCommentImageClickListener?.invoke()
    }

    private fun onMoreImagesClick(view: View) {
        // Both thumbnails and the more-images button fire the same listener and pass no index.
        onCommentImageClickListener?.invoke()
    }

    private fun onChatClick(view: View?) {
        onChatClickListener?.invoke()
    }

    // Listeners related --- END

    private fun openYoutubePreview() {
        hide(binding.linearLayoutPreviewInfo)
        hide(binding.relativeLayoutThumbnail)
        (binding.activityOf() as FragmentActivity).lifecycle.addObserver(binding.youtubePlayerView)
        show(binding.youtubePlayerView)
        // Without this removal, each tap would leave one more listener attached, and each of them
        // would load the video when the player is ready.
        youtubePlayerListener?.let { binding.youtubePlayerView.removeYouTubePlayerListener(it) }
        val listener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youTubePlayer.loadVideo(
                    socialPreview?.url?.let { SocialUtils.youtubeVideoId(it) } ?: return,
                    0f
                )
            }
        }
        youtubePlayerListener = listener
        binding.youtubePlayerView.addYouTubePlayerListener(listener)
    }


    private fun showCommentSheet(
        isComment: Boolean,
        fragmentManager: FragmentManager,
        view: View
    ) {

        val commentSheet = CommentBottomSheetDialogFragment.newInstance(
            isComment = isComment,
            isSubComment = subComment ?: false,
            isFollowing = following ?: false,
            isQuizReply = isQuizReply
        )
        // Makes the sheet report the chosen action back through onUserAction.
        commentSheet.setActionListener(this)
        commentSheet.show(fragmentManager, "CommentBottomSheetDialogFragment")

    }

    private fun applyUserRank() {
        userRank?.let {

        }
    }

    private fun updateImages() {
        // With 0 items every image view is hidden; with 1 the full-size view is used; with 2 or
        // more the two small views are used. Only the first two URLs are ever loaded.
        when(socialMediaList.count()) {
            0 -> {
                hide(binding.imageViewCommentDetailFirstImageFullSize)
                hide(binding.imageViewCommentDetailFirstImage)
                hide(binding.imageViewCommentDetailSecondImage)
                hide(binding.buttonThreeMore)
            }
            1 -> {
                // Rounded corners with a radius of 14 are applied to each loaded comment image.
                val options = RequestOptions.bitmapTransform(RoundedCorners(14))
                loadUrl(context.glideWith(), socialMediaList.first().url)
                    .applyPlaceholders()
                    .withOptions(options)
                    .intoImageView(binding.imageViewCommentDetailFirstImageFullSize)
                show(binding.imageViewCommentDetailFirstImageFullSize)
                hide(binding.imageViewCommentDetailFirstImage)
                hide(binding.imageViewCommentDetailSecondImage)
                hide(binding.buttonThreeMore)
            }
            2 -> {
                val options = RequestOptions.bitmapTransform(RoundedCorners(14))
                loadUrl(context.glideWith(), socialMediaList.first().url)
                    .applyPlaceholders()
                    .withOptions(options)
                    .intoImageView(binding.imageViewCommentDetailFirstImage)
                loadUrl(context.glideWith(), socialMediaList[1].url)
                    .applyPlaceholders()
                    .withOptions(options)
                    .intoImageView(binding.imageViewCommentDetailSecondImage)
                show(binding.imageViewCommentDetailFirstImage)
                show(binding.imageViewCommentDetailSecondImage)
                hide(binding.buttonThreeMore)
                hide(binding.imageViewCommentDetailFirstImageFullSize)
            }
            else -> {
                // With 3 or more items, for example 5, items 0 and 1 are shown and the more-images
                // button appears for the rest.
                val options = RequestOptions.bitmapTransform(RoundedCorners(14))

                loadUrl(context.glideWith(), socialMediaList.first().url)
                    .applyPlaceholders()
                    .withOptions(options)
                    .intoImageView(binding.imageViewCommentDetailFirstImage)

                loadUrl(context.glideWith(), socialMediaList[1].url)
                    .applyPlaceholders()
                    .withOptions(options)
                    .intoImageView(binding.imageViewCommentDetailSecondImage)

                show(binding.imageViewCommentDetailFirstImage)
                show(binding.imageViewCommentDetailSecondImage)
                show(binding.buttonThreeMore)

                hide(binding.imageViewCommentDetailFirstImageFullSize)
            }
        }
    }

    private fun bindPreview() {
        // The card is shown only when the preview has a URL, and the header only when it has a
        // name; a null preview makes both checks false and skips the block below, so the old texts
        // stay set.
        setVisibleIf(binding.cardViewLinkPreview, socialPreview?.url != null)
        setVisibleIf(binding.linkPreviewHeader, socialPreview?.name != null)
        socialPreview?.let {
            if (it.name != null) {
                with(binding.textViewPreviewName) {
                    text = it.name
                }
                // The favicon is loaded into the header only when a name is present.
                loadUrl(binding.imageViewPreviewFavicon.context.glideWith(), it.favIcon)
                    .applyPlaceholders()
                    .into(binding.imageViewPreviewFavicon)
            }
            with(binding.textViewPreviewTitle) {
                // The title and description are assigned even when they are null.
                text = it.title
            }
            with(binding.textViewPreviewDesc) {
                text = it.desc
            }
            loadUrl(binding.imageViewPreviewThumbnail.context.glideWith(), it.imageUrl)
                .applyPlaceholders()
                .into(binding.imageViewPreviewThumbnail)

            // Unlike the other preview images, this load applies no placeholders.
            loadUrl(binding.imageViewPreviewThumbnailIcon.context.glideWith(), it.favIcon)
                .into(binding.imageViewPreviewThumbnailIcon)
        }
    }

    //Public API here ---> START

    fun updateChatVisibility() {
        // Depends on setIsMyComment having been called first; the chat icon is visible only on
        // other users' comments.
        setVisibleIf(binding.imageViewChat, !isMyComment)
    }

    fun setIsMyComment(isMyComment: Boolean) {
        this.isMyComment = isMyComment
    }

    fun setIsQuizReply(isQuizReply: Boolean) {
        this.isQuizReply = isQuizReply
    }

    fun setUserRank(rank: Int?) {
        userRank = rank
        applyUserRank()
    }

    fun setIsSubComment(isSubComment: Boolean?) {
        subComment = isSubComment
        isSubComment?.let {
            // A null argument leaves the reply row's visibility unchanged; sub-comments hide it.
            setVisibleIf(binding.llReply, !it)
        }
    }

    fun setSocialMediaList(list: List<SocialMedia>?) {
        // A null list is ignored, so the previous list and its images stay on screen.
        if (list != null) {
            socialMediaList = list
            updateImages()
        }
    }

    fun setSocialCommentPreview(preview: SocialFeedPreview?) {
        socialPreview = preview
        bindPreview()
    }

    fun hideLinkPreview() {
        hide(binding.cardViewLinkPreview)
    }

    fun setQuizSettings(isQuizCompleted: Boolean) {
        setVisibleIf(binding.tvQuizWinner, isQuizCompleted)
        // Reads the isQuizReply field, so setIsQuizReply must run before this method.
        setVisibleIf(binding.imageViewReply, !isQuizReply)
        setVisibleIf(binding.textViewReply, !isQuizReply)
        if(isQuizReply) {
            // The background is changed only for quiz replies, using the winner background once
            // the quiz is completed; otherwise the current background is kept.
            val background = if (isQuizCompleted) {
                R.drawable.quiz_winner_background
            } else {
                R.drawable.quiz_reply_background
            }
            binding.viewBackground.background = context.contextDrawable(background)
        }
    }

    fun setFollowing(isFollowing: Boolean?) {
        following = isFollowing
        // Rebinds every listener, so the follow icon's selected state reflects the new value.
        bindListeners()
    }

    fun updateFollowVisibility() {
        // Like the chat icon, this relies on isMyComment having been set first.
        setVisibleIf(binding.imageViewFollow, !isMyComment)
    }

    fun bindReplyAction(fragmentManager: FragmentManager, action: ((CommentUserAction) -> Unit)?, isComment: Boolean) {
        // Replaces any earlier action listener; each tap on the button opens a new sheet in the
        // given FragmentManager.
        userActionListener = action
        binding.buttonShowCommentSheet.setOnClickListener {
            showCommentSheet(isComment, fragmentManager, it)
        }

    }

    fun setImageProfile(imageProfile: String?) {
        // A null URL leaves whatever avatar is already loaded.
        imageProfile?.let { url ->
            circleCrop(loadUrl(binding.imageViewProfile.context.glideWith(), url))
                .withSize()
                .intoImageView(binding.imageViewProfile)
        }
    }

    /**
     * Called by the comment sheet when the user picks an action; forwards it to the registered listener
     */
    override fun onUserAction(userAction: CommentUserAction) {
        userActionListener?.invoke(userAction)
    }

    fun setTextViewUserName(userName: String?) {
        userName?.let {
            binding.textViewUserName.text = it
        }
    }

    fun setTextViewCommentTime(comment: String?) {
        comment?.let {
            // The raw string goes through the format extension with numberFormat and smallFormat
            // on and largeFormat off; a null value leaves the old time.
            binding.textViewCommentTime.text = it.format(
                numberFormat = true,
                largeFormat = false,
                smallFormat = true,
                context = context
            )
        }
    }

    fun setCommentText(commentText: String?) {
        // A null value leaves the current text in place instead of clearing it.
        commentText?.let { binding.textViewCommentText.text = it }
    }
}
