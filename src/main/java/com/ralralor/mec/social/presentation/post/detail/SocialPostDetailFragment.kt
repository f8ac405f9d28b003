/*
 * Shows one social post on its own screen and lets the user like, comment on, share, report,
 * delete or answer it. The screen arguments are copied into the injected PostPreviewViewModel in
 * onCreate. onStart loads the feed, its preview and the report reasons, and onResume loads
 * comments for posts known not to be quizzes. The results come back through LiveData observers,
 * many of which are observer classes handed this fragment, and reach bindFeed, setComments and
 * initQuizIfRequired. Those feed a ConcatAdapter whose rows follow the order adapters were added.
 * Most user actions check login first, sending logged-out users to login with a destination, and
 * then check socialStatus, where any non-null value blocks the action with a toast.
 */
package com.ralralor.mec.social.presentation.post.detail

import adapters.PostFooterAdapter
import adapters.PostHeaderAdapter
import adapters.PostQuizAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import chat.createChannel
import chat.openChannel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralralor.core.domain.model.social.FeedChannelType
import com.ralralor.core.domain.model.social.FollowStatus
import com.ralralor.core.domain.model.social.ReportType
import com.ralralor.core.domain.model.social.SocialComment
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.core.model.ReportReason
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.gone
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.i18n
import com.ralralor.core.presentation.extensions.setup
import com.ralralor.core.presentation.extensions.visible
import com.ralralor.core.presentation.extensions.showToast as toast
import com.ralralor.core.presentation.navigation.feature.SocialChannelDetailFrag
import com.ralralor.core.presentation.navigation.feature.TournamentChannels
import com.ralralor.mec.social.presentation.channels.detail.UserPostActionBottomSheetDialogFragment
import directions.DeepLinkBuilder
import directions.DeepLinkType
import directions.LinkDirections
import directions.PostCommentDestination
import directions.PostLikeDestination
import directions.UserActionDestination
import rn.DotsItem
import io.getstream.chat.android.client.models.Channel
import items.PostHeaderItem
import items.QuizAnswerItem
import items.QuizItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import databinding.FragmentPostDetailBindingImpl as FragmentSocialPostDetailBinding
import livedata.observeNonNull as observeValue
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pagination.PaginationListener
import postdetail.PostDetailViewModel
import postdetail.SocialEvents
import postdetail.SocialPostEvents
import resources.R
import share.ShareIntentFactory
import viewmodel.PostPreviewViewModel

/**
 * Implements the callback interfaces of the report, own-post and user-action sheets, the comment
 * adapter and the new-comment sheet, so those dialogs report their choices back here.
 */
class SocialPostDetailFragment :
    DataBindingFragment<FragmentSocialPostDetailBinding>(R.layout.fragment_post_detail),
    MyPostBottomSheetDialogFragment.Listener,
    PostReportBottomSheetDialogFragment.ReportListener,
    CommentAdapter.CommentActions,
    UserPostActionBottomSheetDialogFragment.ActionListener,
    SocialNewCommentBottomSheet.Listener {

    /**
     * Created in initView holding the header and quiz adapters. setComments appends
     * commentAdapter, and onQuizAnswerSubmitted swaps the quiz and comments for footerAdapter.
     */
    internal var adapter: ConcatAdapter? = null

    /**
     * Set in onCreate with "" as the default, and Bundle.getString returns that default for a
     * missing or null key, so after onCreate with arguments this holds "" rather than null.
     */
    internal var channelCode: String? = null
    internal var feedChannelId: String? = null
    internal var userId: String? = null
    /**
     * Localized restriction text from the session. A non-null value means the user is restricted,
     * and every gated action shows it through showSocialStatus instead of acting.
     */
    private var socialStatus: String? = null
    internal var postType: String? = null
    /**
     * While true, the follow-status observer neither broadcasts nor forwards the status.
     * onFollowClicked clears it before each follow request so that request's result goes through.
     */
    internal var isUpdatingLike: Boolean = false
    internal var searchQuery: String? = null
    private var allowComments: Boolean? = null
    private var content: String? = null
    internal var isOwnPost: Boolean = false
    /**
     * Makes the quiz result overlay open at most once per fragment instance, even when the quiz
     * LiveData emits again.
     */
    private var quizResultShown: Boolean = false

    /**
     * Resolved lazily from Koin by inject, whereas feedDelegate is an Android ViewModel obtained
     * through viewModel().
     */
    internal val viewModel: PostPreviewViewModel by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    internal val feedDelegate: PostDetailViewModel by viewModel()
    private val shareIntentBuilder: ShareIntentFactory by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    internal val linkHelper: LinkDirections by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val deepLinkBuilder: DeepLinkBuilder by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    // Shares the post, or tells the user why they may not act while their social status is restricted.
    private var retryAction: () -> Unit = {
        if (socialStatus != null) {
            showSocialStatus()
        } else {
            // The link carries the feed id and channel code, and !! throws if either is still null
            // at share time.
            val uri = deepLinkBuilder.build(
                DeepLinkType.Post,
                mapOf("id" to viewModel.getFeedId()!!, "channel" to channelCode!!)
            )
            val intent = shareIntentBuilder.createShareIntent(
                uri.toString(),
                getString(R.string.social_share_post_title)
            )
            // createShareIntent can return null; then nothing is launched, but the share is still
            // recorded below.
            if (intent != null) {
                startActivity(intent)
            }
            events.onShare(viewModel.getFeedId())
        }
    }

    /**
     * Built on first access, which can come from setComments, the comments-reset observer or
     * initQuizIfRequired. The adapter's callbacks all route back into this fragment.
     */
    internal val commentAdapter: CommentAdapter by lazy {
        CommentAdapter(
            childFragmentManager, this, ::openNewComment, ::onUserProfileClicked, ::submitCommentFromDialog,
            ::onLinkClicked, ::onImagesSelected, ::onFollowClicked, ::onLikeClicked, ::onUrlClicked,
            ::showSocialStatus
        )
    }
    private val postHeaderAdapter: PostHeaderAdapter by lazy {
        PostHeaderAdapter(
            ::onUserProfileClicked, ::onFollowClicked, ::submitCommentFromDialog, ::onLikeClicked,
            ::onImagesSelected, ::onLinkClicked, MoreOptionsHandler(this)::onMoreOptionsClicked, HashtagClickHandler(this)
        )
    }
    /**
     * Receives retryAction as a value when first built, so its share button runs the same
     * share-or-restriction logic as the share event.
     */
    private val quizAdapter: PostQuizAdapter by lazy {
        PostQuizAdapter(
            ::onUserProfileClicked, ::onFollowClicked, ::onLikeClicked, ::onImagesSelected, retryAction,
            ::openNewComment, ::onLinkClicked, ::onUrlClicked, ::submitCommentFromDialog, ::showSocialStatus
        )
    }
    /**
     * Added to the list only after a quiz answer, replacing the quiz row.
     */
    private val footerAdapter: PostFooterAdapter by lazy {
        PostFooterAdapter(::openNewComment, ::onLikeClicked)
    }

    /**
     * Assigned in onCreate; any use before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var events: SocialEvents
    /**
     * Holds the last report sheet opened by showReportDialog or the comment report action.
     * onReportSubmitted dismisses it, so a sheet must have been assigned first.
     */
    internal lateinit var postReportDialog: PostReportBottomSheetDialogFragment
    internal var postTitle: String? = null
    internal var feedType: String? = null
    internal var feedPostId: String? = null
    /**
     * Starts empty; whatever list it holds when a report sheet opens is handed to that sheet.
     */
    internal var reportReasons: List<ReportReason> = arrayListOf()

    /**
     * Keys written here must match the ones onCreate reads. feedOrder is stored only when
     * non-null, and getInt then yields 0, so createInstance(..., feedOrder = null, ...) leads to
     * setFeedOrder(0).
     */
    companion object FACTORY {
        fun createInstance(
            channelCode: String?,
            feedId: String?,
            postDetailTitle: String?,
            channelType: String?,
            feedOrder: Int?,
            channel_selected_tab: String?
        ) = SocialPostDetailFragment().apply {
            arguments = Bundle().apply {
                putString("channel-code", channelCode)
                putString("feed-id", feedId)
                putString("post-detail-title", postDetailTitle)
                putString("channel-type", channelType)
                putString("channel_selected_tab", channel_selected_tab)
                feedOrder?.let { putInt("feed-order", it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            channelCode = bundle.getString("channel-code", "")
            viewModel.setFeedId(bundle.getString("feed-id", ""))
            viewModel.setPostTitle(bundle.getString("post-detail-title", ""))
            viewModel.setChannelType(bundle.getString("channel-type", ""))
            viewModel.setFeedOrder(bundle.getInt("feed-order"))
            viewModel.setSelectedTab(bundle.getString("channel_selected_tab", ""))
        }
        // Built after the arguments are read so the analytics events get this post's channel type,
        // channel code and selected tab.
        events = SocialPostEvents(viewModel.getChannelType(), channelCode, viewModel.getSelectedTab())
    }

    override fun initView() {
        super.initView()

        adapter = ConcatAdapter()
        // Read on every view creation, so a restriction lifted or imposed while the screen was
        // away takes effect when the view is rebuilt.
        socialStatus = Session.getUserSocialStatus()?.i18n(requireContext())
        binding.userImage = Session.provideUserData()?.profilePicture

        adapter?.addAdapter(postHeaderAdapter)
        adapter?.addAdapter(quizAdapter)

        binding.recyclerView.apply {
            setup(requireContext(), adapter = this@SocialPostDetailFragment.adapter)
            // Supplies the loading flag, the load-next call and the last-page flag. The page index
            // the listener passes is ignored, and loadComments is called without it.
            PaginationListener(
                this,
                { viewModel.commentsLoading().get() },
                { _: Int -> viewModel.loadComments() },
                { viewModel.commentsLastPage().get() }
            )
        }

        binding.constraintNewComment.setOnClickListener(::onCommentFieldClick)

        // The inline quiz reply box never takes input itself; focusing it or pressing send opens
        // the new-comment sheet.
        binding.layoutQuizReply.apply {
            editTextComment.setOnFocusChangeListener(::onCommentFocusChanged)
            buttonSend.setOnClickListener(::onSendClick)
        }
    }

    private fun onCommentFieldClick(v: View) {
        openNewComment()
    }

    private fun onCommentFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Focus is dropped at once so the field can gain focus again. The listener only fires
            // on a focus change, so a later tap would otherwise not reopen the sheet.
            binding.layoutQuizReply.editTextComment.clearFocus()
            openNewComment()
        }
    }

    private fun onSendClick(v: View) {
        openNewComment()
    }

    override fun observeData() {
        super.observeData()

        viewModel.getFollowActorResult().observe(
            viewLifecycleOwner,
            FollowActorObserver(null, null, true, this, false, true, this)
        )

        viewModel.getFeed().observe(
            viewLifecycleOwner,
            FeedDetailObserver(binding.progressBarContent, null, false, this, true, true, this, this)
        )

        viewModel.getFeedPreview().observe(
            viewLifecycleOwner,
            FeedPreviewObserver(null, null, false, this, false, true, this)
        )

        viewModel.getComments().observe(
            viewLifecycleOwner,
            CommentsObserver(binding.progressBarContent, null, false, this, false, true, this)
        )

        // FOLLOWING and NOT_FOLLOWING send the same broadcast and other values send none. Every
        // value that passes the login and isUpdatingLike check is forwarded to updateFollowStatus.
        viewModel.getFollowStatus().observeValue(viewLifecycleOwner) { status: FollowStatus ->
            if (!isUpdatingLike && Session.isLoggedIn()) {
                when (status) {
                    FollowStatus.FOLLOWING -> {
                        requireActivity().sendBroadcast(
                            Intent("com.ralralor.core.presentation.BROADCAST_FOLLOW_STATE_CHANGE")
                        )
                    }

                    FollowStatus.NOT_FOLLOWING -> {
                        requireActivity().sendBroadcast(
                            Intent("com.ralralor.core.presentation.BROADCAST_FOLLOW_STATE_CHANGE")
                        )
                    }

                    else -> {}
                }
                viewModel.updateFollowStatus(status)
            }
        }

        viewModel.getPostReport().observe(
            viewLifecycleOwner,
            ReportObserver(binding.progressBarContent, null, false, this, false, true, this)
        )

        viewModel.getDeletePostResult().observe(
            viewLifecycleOwner,
            DeleteObserver(binding.progressBarContent, null, false, this, false, true, this)
        )

        viewModel.getLikeResult().observe(
            viewLifecycleOwner,
            LikeObserver(null, null, true, this, false, true, this)
        )

        viewModel.getCommentLikeResult().observe(
            viewLifecycleOwner,
            CommentLikeObserver(null, null, true, this, false, true, this)
        )

        viewModel.getUpdatedFeed().observe(
            viewLifecycleOwner,
            UpdatedFeedObserver(null, null, true, this, false, true, this)
        )

        viewModel.getDeleteCommentResult().observe(
            viewLifecycleOwner,
            DeleteCommentObserver(binding.progressBarContent, null, false, this, false, true, this)
        )

        viewModel.getSearchUsers().observe(
            viewLifecycleOwner,
            UserSearchTagObserver(null, null, false, this, false, true, this)
        )

        viewModel.getMentionUsers().observe(
            viewLifecycleOwner,
            UserSearchResultObserver(null, null, false, this, false, true, this)
        )

        viewModel.getReportCommentResult().observe(
            viewLifecycleOwner,
            ReportObserver(binding.progressBarContent, null, false, this, false, true, this)
        )

        viewModel.getBlockUserResult().observe(
            viewLifecycleOwner,
            BlockUserObserver(binding.progressBarContent, null, false, this, false, true, this)
        )

        // Observed with the view lifecycle as owner, like the other results.
        viewModel.getReportReasons().observe(
            viewLifecycleOwner,
            ReportReasonsObserver(null, null, false, this, false, true, this)
        )

        viewModel.getFollowUserResult().observe(
            viewLifecycleOwner,
            FollowUserObserver(null, null, false, this, false, true, this)
        )

        viewModel.getReactionResult().observe(
            viewLifecycleOwner,
            ReactionObserver(null, null, false, this, false, true, this)
        )

        // Opens the rewards screen only while the event still has unhandled content, so a
        // redelivered event does not reopen it. The ended flag is true only for QuizEnded, and a
        // null feed gives false.
        feedDelegate.getQuizRewardsEvent().observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) {
                navigator.openQuizRewards(
                    viewModel.getSocialFeed()?.getQuizRewards(),
                    channelCode,
                    viewModel.getFeedId(),
                    viewModel.getSocialFeed()?.getQuizStatus() == SocialFeed.QuizStatus.QuizEnded,
                    viewModel.getSocialFeed()?.getContent()
                )
            }
        }

        // Runs the same share-or-restriction logic as the quiz share button.
        feedDelegate.getShareEvent().observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) {
                retryAction()
            }
        }

        // A reset starts paging again from page 0 and empties the list, with a full redraw because
        // the removed range is not tracked.
        viewModel.getCommentsReset().observeValue(viewLifecycleOwner) { reset: Boolean? ->
            if (reset == true) {
                viewModel.setCommentsPage(0)
                commentAdapter.clearComments()
                commentAdapter.notifyDataSetChanged()
            }
        }

        // The header adapter always holds exactly one item, the latest header.
        viewModel.getPostHeader().observeValue(viewLifecycleOwner) { header: PostHeaderItem? ->
            if (header != null) {
                postHeaderAdapter.submitList(listOf(header))
            }
        }

        viewModel.getQuizItem().observeValue(viewLifecycleOwner) { quiz: QuizItem? ->
            if (quiz != null) {
                quizAdapter.submitList(listOf(quiz))
                // The quiz part under the list: the time left to the result, the rewards and share buttons.
                feedDelegate.setResultTime(quiz.feed.getQuizRemainingTimeInMs())
                binding.quizPartResult.visible()
                // An ended quiz (on opening, or ended by the user's answer) shows its result over the page.
                if (quiz.feed.getQuizStatus() == SocialFeed.QuizStatus.QuizEnded && !quizResultShown) {
                    quizResultShown = true
                    navigator.openQuizResult(quiz.feed.getQuizRewards(), quiz.feed.getQuizBundleSku(), quiz.feed.getQuizWinners())
                }
            }
        }

        viewModel.getCommentAddedResult().observe(
            viewLifecycleOwner,
            CommentAddedObserver(null, null, false, this, false, true, this)
        )
    }

    /**
     * launchWhenStarted defers hiding the spinner until the fragment is at least started, since
     * the chat callback may arrive while it is stopped.
     */
    private fun launchCoroutineAndHideProgress() {
        lifecycleScope.launchWhenStarted {
            binding.progressBarContent.hide()
        }
    }

    private fun showSocialStatus() {
        events.onSocialStatusRestricted()
        // Expects socialStatus to be set; the callers in this class check it for null first.
        requireContext().toast(socialStatus!!, Toast.LENGTH_LONG)
    }

    /**
     * Chooses the return tab by comparing the channel type with FeedChannelType.Social.name. A
     * "Social" channel returns to SocialChannelDetailFrag, and any other value, null included,
     * returns to TournamentChannels. Logged-out users go to login with that destination;
     * restricted users get the toast.
     */
    internal fun openNewComment(quotedCommentUId: String? = null) {
        val tab = if (viewModel.getChannelType() == FeedChannelType.Social.name) {
            SocialChannelDetailFrag.destinationName()
        } else {
            TournamentChannels.destinationName()
        }
        val channelData = PostCommentDestination(
            viewModel.getFeedId(),
            channelCode,
            viewModel.getChannelType(),
            tab
        )
        if (Session.isLoggedIn()) {
            if (socialStatus != null) {
                showSocialStatus()
            } else {
                SocialNewCommentBottomSheet.newInstance(
                    channelCode,
                    viewModel.getFeedId(),
                    userId,
                    quotedCommentUId,
                    viewModel.getChannelType(),
                    postTitle = viewModel.getPostTitle(),
                    isQuiz = viewModel.isQuizPost() ?: false,
                    content = viewModel.getSocialFeed()?.getContent()
                ).show(childFragmentManager, SocialNewCommentBottomSheet::class.simpleName)
            }
        } else {
            navigator.openLogin(channelData)
        }
    }

    /**
     * Handles the action picked in the post action sheet: 0 blocks the user, 2 opens the report dialog.
     */
    private fun handleBottomSheetAction(
        item: Int,
        feedPostId: String?,
        postAuthorName: String?,
        bottomSheetDialogFragment: BottomSheetDialogFragment
    ) {
        // Values other than 0 and 2 do nothing. Both handled actions show the restriction toast
        // first when socialStatus is set.
        when (item) {
            0 -> if (socialStatus != null) {
                showSocialStatus()
            } else if (feedPostId != null) {
                viewModel.blockUser(feedPostId)
            }

            2 -> if (socialStatus != null) {
                showSocialStatus()
            } else if (viewModel.getFeedId() != null) {
                showReportDialog(postAuthorName, bottomSheetDialogFragment)
            }
        }
    }

    private fun showReportDialog(
        postAuthorName: String?,
        bottomSheetDialogFragment: BottomSheetDialogFragment
    ) {
        // The reported name falls back to the feed id when no author name is given. No comment ids
        // are passed because the whole feed is reported.
        postReportDialog = PostReportBottomSheetDialogFragment.newInstance(
            postAuthorName ?: viewModel.getFeedId(),
            null,
            null,
            ReportType.feed.name,
            reportReasons
        )
        postReportDialog.show(childFragmentManager, "ReportBottomSheetDialogFragment")
        // The action sheet is dismissed only after the report sheet is shown, so the two sheets
        // replace each other without a gap.
        bottomSheetDialogFragment.dismiss()
    }

    override fun onTextEntered(post: String?) {
        viewModel.setSearchQuery(post)
        searchQuery = post
    }

    /**
     * ConcatAdapter does not add an adapter it already holds, so later pages only update the
     * comment list.
     */
    internal fun setComments(comments: List<SocialComment>) {
        adapter?.addAdapter(commentAdapter)
        commentAdapter.updateComments(comments)
        binding.textViewNoComments.hide()
    }

    internal fun bindFeed(item: SocialFeed) {
        // The post's type as the backend names it (regular, quiz, ...), for the block message.
        postType = com.google.gson.Gson().toJson(item.getPostType()).trim('"')
        val socialFeedDetail = item.socialFeedDetail
        if (socialFeedDetail != null) {
            // toString on a null id gives the text "null", so a post without actor data stores
            // "null" as the actor user id.
            viewModel.setActorUserId(item.actor?.actorData?.id.toString())
            viewModel.setActorId(item.actor?.id)
            viewModel.setLikeCount(item.reactionCounts?.like)
            val socialFeedDetailData = socialFeedDetail.socialFeedDetailData
            if (socialFeedDetailData != null) {
                allowComments = socialFeedDetailData.allowComments
                content = socialFeedDetailData.content
                // Only an explicit false disables commenting; null leaves the comment field
                // visible.
                if (socialFeedDetailData.allowComments == false) {
                    binding.textViewNoComments.text = getString(R.string.social_text_post_no_longer_allow_comments)
                    binding.constraintNewComment.hide()
                }
            }
        }

        // userId and isOwnPost are set only when actor data exists. checkQuizState then fetches
        // the follow status only for someone else's post.
        item.actor?.actorData?.let { actorData ->
            userId = actorData.id.toString()
            isOwnPost = userId == Session.provideUserId()
            checkQuizState()
        }

        AnalyticsEvents.Event.PostDetailViewed().setParams(
            viewModel.getFeedId(),
            userId,
            viewModel.getPostOwnerId(),
            channelCode,
            viewModel.getSocialFeed()?.getPostType()?.name
        ).send()
    }

    /**
     * The comment row, the new-comment field and the no-comments text are removed 100 ms later on
     * lifecycleScope, so a comment adapter added in that window is removed too. An ended quiz also
     * hides the reply box at once, and a running quiz keeps it.
     */
    internal fun initQuizIfRequired(feed: SocialFeed) {
        lifecycleScope.launch {
            delay(100)

            binding.apply {
                adapter?.removeAdapter(commentAdapter)
                constraintNewComment.gone()
                textViewNoComments.gone()
            }
        }
        when (feed.getQuizStatus()) {
            SocialFeed.QuizStatus.QuizEnded -> binding.layoutQuizReply.root.gone()
            SocialFeed.QuizStatus.QuizGoingOn -> {}
            else -> {}
        }
    }

    /**
     * Reports a comment with the sub_comment type, the parent and sub-comment ids, and the current
     * feed id. Follow and report need login, while delete is sent directly.
     */
    override fun onDotsItemSelected(
        selectedDotsItem: DotsItem,
        selectedUserId: Int?,
        subCommentId: String?,
        parentCommentId: String?,
        isFollowing: Boolean?
    ) {
        when (selectedDotsItem) {
            DotsItem.FollowAction -> {
                val destination = UserActionDestination()
                if (Session.isLoggedIn()) {
                    // A null selectedUserId becomes the text "null" here.
                    viewModel.followUser(selectedUserId.toString(), isFollowing)
                } else {
                    navigator.openLogin(destination)
                }
            }

            DotsItem.PostReportAction -> {
                val destination = UserActionDestination()
                if (Session.isLoggedIn()) {
                    postReportDialog = PostReportBottomSheetDialogFragment.newInstance(
                        viewModel.getFeedId(),
                        parentCommentId,
                        subCommentId,
                        ReportType.sub_comment.name,
                        reportReasons
                    )
                    postReportDialog.show(childFragmentManager, "ReportBottomSheetDialogFragment")
                } else {
                    navigator.openLogin(destination)
                }
            }

            DotsItem.DeleteCommentAction -> {
                viewModel.deleteComment(channelCode, viewModel.getFeedId(), parentCommentId, subCommentId)
            }

            else -> {
            }
        }
    }

    /**
     * Fetches the author's follow status, only for a logged-in user viewing someone else's post.
     */
    private fun checkQuizState() {
        if (!isOwnPost && Session.isLoggedIn()) {
            viewModel.fetchFollowStatus(userId.toString())
        }
    }

    /**
     * A tap while a like is in flight is dropped. An empty or null reaction sends a plain like,
     * and any other value is sent as that reaction.
     */
    private fun onLikeClicked(reaction: String?) {
        val destination = PostLikeDestination()
        if (Session.isLoggedIn()) {
            if (viewModel.isLikeInProgress()) {
                return
            }
            if (reaction.isNullOrEmpty()) {
                viewModel.likePost(channelCode, viewModel.getFeedId())
            } else {
                viewModel.reactToPost(channelCode, viewModel.getFeedId(), reaction)
            }
        } else {
            navigator.openLogin(destination)
        }
    }

    /**
     * Runs on every start, so returning from login, a chat or a comment sheet reloads the post and
     * its report reasons.
     */
    override fun onStart() {
        super.onStart()
        viewModel.loadFeed(viewModel.getFeedId())
        viewModel.loadFeedPreview(channelCode, viewModel.getFeedId())
        viewModel.loadReportReasons()
    }

    override fun onResume() {
        super.onResume()
        // Comments load only when the post is known not to be a quiz; a null (still unknown)
        // result skips loading as well.
        if (viewModel.isQuizPost() == false) viewModel.loadComments()
    }

    override fun onReportSubmitted(
        postId: String?,
        parentCommentId: String?,
        subCommentId: String?,
        issue: String?,
        postReportReason: String?
    ) {
        viewModel.reportPost(postId, parentCommentId, subCommentId, postReportReason, issue)
        postReportDialog.dismiss()
    }

    /**
     * 1 shares the post unless the user is restricted, 2 deletes it without a restriction check,
     * and other values do nothing.
     */
    override fun onMyPostActionSelected(action: Int) {
        if (action == 1) {
            if (socialStatus != null) {
                showSocialStatus()
            } else {
                val url = "https://social.example/post?id=${viewModel.getFeedId()}&channel=$channelCode"
                val intent = shareIntentBuilder.createShareIntent(url, getString(R.string.social_share_post_title))
                if (intent != null) {
                    startActivity(intent)
                }
                events.onShare(viewModel.getFeedId())
            }
        } else if (action == 2) {
            viewModel.deletePost(channelCode, viewModel.getFeedId())
        }
    }

    /**
     * A new handler wraps this fragment on every call; each of these one-line overrides delegates
     * the same way.
     */
    override fun onLinkClicked(url: String) = UrlClickHandler(this).onUrlClicked(url)

    override fun onUserProfileClicked(id: String) = UserSelectedHandler(this).onUserSelected(id, null)

    override fun onImagesSelected(imageList: List<String>) = ImagesPickedHandler(this)(imageList)

    override fun onFollowClicked(id: String, isFollowing: Boolean) {
        val destination = UserActionDestination()
        if (Session.isLoggedIn()) {
            isUpdatingLike = false
            viewModel.followActor(id, isFollowing)
        } else {
            navigator.openLogin(destination)
        }
    }

    /**
     * handleBottomSheetAction receives userId as the id passed to blockUser, and refId as the
     * author name for the report sheet.
     */
    override fun onAction(
        action: Int,
        userId: String?,
        feedId: String?,
        refId: String?,
        sheetDialogFragment: BottomSheetDialogFragment,
        feedPosition: Int?,
        targetUserName: String?
    ) {
        handleBottomSheetAction(action, userId, refId, sheetDialogFragment)
    }

    /**
     * The answer is recorded, then the quiz and comment rows are swapped for a footer showing that
     * answer. The list scrolls back to the header because the row count changes.
     */
    override fun onQuizAnswerSubmitted() {
        viewModel.setQuizAnswered(true)
        footerAdapter.submitList(listOf(QuizAnswerItem(viewModel.getQuizAnswer())))
        adapter?.apply {
            removeAdapter(quizAdapter)
            removeAdapter(commentAdapter)
            addAdapter(footerAdapter)
        }
        binding.apply {
            layoutQuizReply.root.hide()
            textViewNoComments.hide()
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onUrlClicked(url: String?, title: String?) = ExternalLinkHandler(this).onOpenLink(url, title)

    /**
     * The adapters are released before super while the view still exists.
     */
    override fun onDestroyView() {
        postHeaderAdapter.release()
        footerAdapter.release()
        super.onDestroyView()
    }

    /**
     * Opens a one-to-one chat with the given id as the only member, with isGroupChat set to false.
     * On success the chat opens only while the fragment is still added. On failure the spinner
     * hides and an error toast shows. onChatClicked is recorded right away, before either callback
     * runs.
     */
    internal fun submitCommentFromDialog(quotedCommentUId: String) {
        val extraData = LinkedHashMap<String, Any>()
        extraData["isGroupChat"] = false
        val members = mutableListOf(quotedCommentUId)

        createChannel(
            members,
            requireContext(),
            { createdChannel: Channel ->
                launchCoroutineAndHideProgress()
                if (isAdded) {
                    requireActivity().openChannel(createdChannel)
                    events.onChatOpened(createdChannel.cid)
                }
            },
            { _ ->
                if (isAdded) {
                    binding.progressBarContent.hide()
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.social_comment_add_error_label),
                        Toast.LENGTH_LONG
                    ).show()
                }
            },
            extraData = extraData
        )

        events.onChatClicked()
    }

    override fun onCommentTextChanged(text: String?) {
        // Both ids are asserted non-null, and !! throws if the post owner or channel code is
        // missing when text changes.
        navigator.openPostUser(text, viewModel.getPostOwnerId()!!, channelCode!!)
    }
}
