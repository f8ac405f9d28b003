/*
 * Holds the state of one social post's page. The screen's setters record the post id, actor and
 * other context, and each server action runs through load into its own LiveData result. Posts
 * returned by loadFeed, likePost, reactToPost and quiz answers pass through showFeed. showFeed
 * keeps the post in socialFeed and publishes its header and, for a quiz, its quiz item, so the
 * quiz checks answer null until a post has been shown. Comments are paged: commentsPage, the two
 * guard flags and loadedComments together gate loadComments. setCommentsPage and reloadComments
 * restart the list from page one.
 */
package viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.social.SocialSearchUsers
import com.ralralor.core.domain.model.social.FollowStatus
import com.ralralor.core.domain.model.social.SocialComment
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.core.domain.model.social.SocialFeedDetailData
import com.ralralor.core.domain.model.social.SocialFeedPreview
import com.ralralor.core.domain.model.social.SocialPostReport
import com.ralralor.core.domain.model.social.UserBlockResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.ReportReason
import errors.ErrorHandler
import errors.load
import hn.SocialService
import items.PostHeaderItem
import items.QuizItem

/** A post's page: the post, its comments page by page, like and react, comment, delete, report, follow and block. */
class PostPreviewViewModel(private val api: SocialService, private val coreApi: CoreApi, private val errorHandler: ErrorHandler) : ViewModel() {
    /**
     * Post id used for comment paging and new comments; loadFeed takes its id as an argument and
     * does not store it here.
     */
    private var feedId: String? = null
    private var postTitle: String? = null
    private var channelType: String? = null
    private var feedOrder: Int = 0
    private var selectedTab: String? = null
    private var searchQuery: String? = null
    private var actorUserId: String? = null
    private var actorId: String? = null
    private var likeCount: Int? = null
    private var quizAnswered = false
    private var postContent: String? = null
    /**
     * Number of comment pages loaded so far; 0 means none, and loadComments asks for commentsPage
     * + 1, so the page numbers sent start at 1.
     */
    private var commentsPage = 0
    /**
     * Last post shown by showFeed; while it is null, isQuizPost and isQuizReplyEnabled return
     * null.
     */
    private var socialFeed: SocialFeed? = null
    /**
     * The screen reads these flags through commentsLoading() and commentsLastPage(); loadComments
     * returns early while either one is set.
     */
    private val commentsLoading = ObservableBoolean(false)
    private val commentsLastPage = ObservableBoolean(false)
    /**
     * Every comment fetched since the last reset, in page order.
     */
    private val loadedComments = mutableListOf<SocialComment>()

    private val feed = MutableLiveData<DataHolder<SocialFeed>>()
    private val feedPreview = MutableLiveData<DataHolder<SocialFeedPreview>>()
    private val comments = MutableLiveData<DataHolder<List<SocialComment>>>()
    /**
     * Set to true just before the list restarts, so the screen knows to drop the comments it
     * shows.
     */
    private val commentsReset = MutableLiveData<Boolean>()
    private val followStatus = MutableLiveData<FollowStatus>()
    private val followActorResult = MutableLiveData<DataHolder<DefaultSuccessResponse>>()
    private val followUserResult = MutableLiveData<DataHolder<DefaultSuccessResponse>>()
    private val likeResult = MutableLiveData<DataHolder<SocialFeed>>()
    private val commentLikeResult = MutableLiveData<DataHolder<SocialFeed>>()
    private val reactionResult = MutableLiveData<DataHolder<SocialFeed>>()
    private val updatedFeed = MutableLiveData<DataHolder<SocialFeed>>()
    private val postReport = MutableLiveData<DataHolder<SocialPostReport>>()
    private val reportCommentResult = MutableLiveData<DataHolder<SocialPostReport>>()
    private val deletePostResult = MutableLiveData<DataHolder<Boolean>>()
    private val deleteCommentResult = MutableLiveData<DataHolder<Boolean>>()
    private val blockUserResult = MutableLiveData<DataHolder<UserBlockResponse>>()
    private val searchUsers = MutableLiveData<DataHolder<SocialSearchUsers>>()
    private val mentionUsers = MutableLiveData<DataHolder<SocialSearchUsers>>()
    private val reportReasons = MutableLiveData<DataHolder<List<ReportReason>>>()
    private val commentAdded = MutableLiveData<DataHolder<SocialComment>>()
    private val postHeader = MutableLiveData<PostHeaderItem?>()
    private val quizItem = MutableLiveData<QuizItem?>()

    fun setFeedId(id: String?) { feedId = id }
    fun getFeedId() = feedId
    fun setPostTitle(title: String?) { postTitle = title }
    fun getPostTitle() = postTitle
    fun setChannelType(type: String?) { channelType = type }
    fun getChannelType() = channelType
    fun setFeedOrder(order: Int) { feedOrder = order }
    fun setSelectedTab(tab: String?) { selectedTab = tab }
    fun getSelectedTab() = selectedTab
    fun setSearchQuery(query: String?) { searchQuery = query }
    fun setActorUserId(id: String?) { actorUserId = id }
    fun setActorId(id: String?) { actorId = id }
    fun setLikeCount(count: Int?) { likeCount = count }
    /**
     * Also clears the last-page flag and the collected comments; with 0, the next loadComments
     * fetches page 1 again.
     */
    fun setCommentsPage(page: Int) { commentsPage = page; commentsLastPage.set(false); loadedComments.clear() }
    fun getSocialFeed() = socialFeed
    fun currentFeed() = socialFeed
    fun getPostOwnerId() = actorUserId
    fun isQuizPost(): Boolean? = socialFeed?.let { it.getPostType() == SocialFeedDetailData.PostType.QUIZ }
    /**
     * For example, a quiz post not yet marked answered gives true, an answered one gives false,
     * and any other post gives false.
     */
    fun isQuizReplyEnabled(): Boolean? = isQuizPost()?.and(!quizAnswered)
    fun isQuizClosed() = socialFeed?.getQuizStatus() == SocialFeed.QuizStatus.QuizEnded
    fun setQuizAnswered(answered: Boolean) { quizAnswered = answered }
    fun clearQuizState() { quizAnswered = false; quizItem.value = null }
    fun setPostContent(content: String) { postContent = content }

    /** The post is shown: the comments of a post that is no quiz load from their first page. */
    fun onFeedLoaded() { if (isQuizPost() == false && commentsPage == 0) loadComments() }
    /**
     * The first of the user's own comments on the post is taken as the quiz answer.
     */
    fun getQuizAnswer(): String? = socialFeed?.fetchOwnComments()?.firstOrNull()?.commentContent
    /**
     * True while a like or unlike request, or a reaction request, still holds Loading.
     */
    fun isLikeInProgress() = likeResult.value is DataHolder.Loading || reactionResult.value is DataHolder.Loading
    fun commentsLoading() = commentsLoading
    fun commentsLastPage() = commentsLastPage

    fun getFeed(): LiveData<DataHolder<SocialFeed>> = feed
    fun getFeedPreview(): LiveData<DataHolder<SocialFeedPreview>> = feedPreview
    fun getComments(): LiveData<DataHolder<List<SocialComment>>> = comments
    fun getCommentsReset(): LiveData<Boolean> = commentsReset
    fun getFollowStatus(): LiveData<FollowStatus> = followStatus
    fun getFollowActorResult(): LiveData<DataHolder<DefaultSuccessResponse>> = followActorResult
    fun getFollowUserResult(): LiveData<DataHolder<DefaultSuccessResponse>> = followUserResult
    fun getLikeResult(): LiveData<DataHolder<SocialFeed>> = likeResult
    fun getCommentLikeResult(): LiveData<DataHolder<SocialFeed>> = commentLikeResult
    fun getReactionResult(): LiveData<DataHolder<SocialFeed>> = reactionResult
    fun getUpdatedFeed(): LiveData<DataHolder<SocialFeed>> = updatedFeed
    fun getPostReport(): LiveData<DataHolder<SocialPostReport>> = postReport
    fun getReportCommentResult(): LiveData<DataHolder<SocialPostReport>> = reportCommentResult
    fun getDeletePostResult(): LiveData<DataHolder<Boolean>> = deletePostResult
    fun getDeleteCommentResult(): LiveData<DataHolder<Boolean>> = deleteCommentResult
    fun getBlockUserResult(): LiveData<DataHolder<UserBlockResponse>> = blockUserResult
    fun getSearchUsers(): LiveData<DataHolder<SocialSearchUsers>> = searchUsers
    fun getMentionUsers(): LiveData<DataHolder<SocialSearchUsers>> = mentionUsers
    fun getReportReasons(): LiveData<DataHolder<List<ReportReason>>> = reportReasons
    fun getCommentAddedResult(): LiveData<DataHolder<SocialComment>> = commentAdded
    fun getPostHeader(): LiveData<PostHeaderItem?> = postHeader
    fun getQuizItem(): LiveData<QuizItem?> = quizItem

    /** The post; its header (and a quiz post's quiz) are shown from it. */
    fun loadFeed(id: String?) = load(errorHandler, feed) { showFeed(api.post(id.orEmpty())) }

    /**
     * Makes no network call: the preview is built from the arguments, with id as the url and
     * channelCode as the title.
     */
    fun loadFeedPreview(channelCode: String?, id: String?) = load(errorHandler, feedPreview) { SocialFeedPreview(url = id, title = channelCode) }

    /**
     * Gives an empty list when the static content or its reasons are missing.
     */
    fun loadReportReasons() = load(errorHandler, reportReasons) { coreApi.reportTypes().staticContent?.reportReasons.orEmpty() }

    /** The next page (from 1) of the comments; all loaded so far are handed on. */
    fun loadComments() {
        // A call made while a page is in flight, or after the last page, is ignored, so the same
        // page is never requested twice at once.
        if (commentsLoading.get() || commentsLastPage.get()) return
        commentsLoading.set(true)
        load(errorHandler, comments) {
            try {
                // Requests page commentsPage + 1 of 20 items; after two pages, for example, page 3
                // is requested.
                val page = api.comments(feedId.orEmpty(), commentsPage + 1, COMMENTS_PAGE)
                // The counter advances only once the call has returned, so a failed request leaves
                // it as it was. A page with fewer than 20 items (say 7) sets the last-page flag,
                // while exactly 20 leaves it open.
                commentsPage++
                if (page.size < COMMENTS_PAGE) commentsLastPage.set(true)
                loadedComments.addAll(page)
                // Each page is appended and a copy of the whole list is emitted, so the screen
                // gets every comment so far, and later pages do not change a list it already
                // holds.
                loadedComments.toList()
            } finally {
                // Cleared in finally, so a thrown error does not leave the guard set and block all
                // further pages.
                commentsLoading.set(false)
            }
        }
    }

    fun likePost(channelCode: String?, id: String?) = load(errorHandler, likeResult) {
        // The like is toggled from the post as last shown: any own like means unlike. With no post
        // shown yet, the post counts as not liked and a like is sent.
        val liked = socialFeed?.ownReactions?.likes.isNullOrEmpty().not()
        showFeed(if (liked) api.unlike(id.orEmpty()) else api.like(id.orEmpty()))
    }

    /**
     * Sends a like for the post; the post returned goes through showFeed like any other.
     */
    fun reactToPost(channelCode: String?, id: String?, reaction: String) = load(errorHandler, reactionResult) { showFeed(api.like(id.orEmpty())) }

    /** A new comment; the list starts again from its first page to show it (a quiz's answer: the post is loaded again, with the answer and result). */
    fun addComment(content: String) = load(errorHandler, commentAdded) {
        // A quiz answer reloads the whole post so the answer and result appear in it; any other
        // comment restarts the list from page 1. Either step finishes before the new comment
        // becomes the result.
        api.addComment(feedId.orEmpty(), mapOf("content" to content)).also { if (isQuizPost() == true) showFeed(api.post(feedId.orEmpty())) else reloadComments() }
    }

    /**
     * The result is true once the delete call returns without throwing.
     */
    fun deletePost(channelCode: String?, id: String?) = load(errorHandler, deletePostResult) { api.deletePost(id.orEmpty()); true }

    fun deleteComment(channelCode: String?, id: String?, parentCommentId: String?, subCommentId: String?) = load(errorHandler, deleteCommentResult) {
        // The sub-comment id is sent when present, else the parent comment's id.
        api.deleteComment(id.orEmpty(), subCommentId ?: parentCommentId.orEmpty())
        reloadComments()
        true
    }

    fun reportPost(postId: String?, parentCommentId: String?, subCommentId: String?, reason: String?, issue: String?) =
        load(errorHandler, if (parentCommentId == null && subCommentId == null) postReport else reportCommentResult) {
            // The comment field carries the sub-comment id, else the parent's id, else null for a
            // post report.
            api.report(postId.orEmpty(), mapOf("reason" to reason, "issue" to issue, "comment" to (subCommentId ?: parentCommentId)))
        }

    fun blockUser(userId: String) = load(errorHandler, blockUserResult) { api.block(userId) }

    /**
     * The status reaches the screen only through followStatus; the holder given to load is a new
     * one that nothing here keeps.
     */
    fun fetchFollowStatus(userId: String) = load(errorHandler, MutableLiveData()) {
        // Only isFollowing == true counts as following; false and null both give NOT_FOLLOWING.
        val status = if (api.user(userId).isFollowing == true) FollowStatus.FOLLOWING else FollowStatus.NOT_FOLLOWING
        followStatus.postValue(status)
    }

    fun updateFollowStatus(status: FollowStatus) {
        // Nothing changes while no header has been shown.
        postHeader.value = postHeader.value?.copy(isFollowing = status == FollowStatus.FOLLOWING)
    }

    fun followActor(userId: String, isFollowing: Boolean) = load(errorHandler, followActorResult) {
        (if (isFollowing) api.unfollowUser(userId) else api.followUser(userId)).also {
            // isFollowing is the state before the tap: true sends unfollow, false sends follow,
            // and afterwards followStatus is set to the opposite state.
            followStatus.postValue(if (isFollowing) FollowStatus.NOT_FOLLOWING else FollowStatus.FOLLOWING)
        }
    }

    fun followUser(userId: String, isFollowing: Boolean?) = load(errorHandler, followUserResult) {
        // A null isFollowing counts as not following, so a follow is sent.
        if (isFollowing == true) api.unfollowUser(userId) else api.followUser(userId)
    }

    /** The page's list is emptied (the page number too) and the comments load again from the first page. */
    private fun reloadComments() {
        commentsReset.value = true
        setCommentsPage(0)
        loadComments()
    }

    /**
     * Keeps the post and rebuilds the header around it, carrying over the follow flag already
     * shown (false before any header). postValue lets this run from any thread.
     */
    private fun showFeed(post: SocialFeed): SocialFeed {
        socialFeed = post
        postHeader.postValue(PostHeaderItem(post, postHeader.value?.isFollowing ?: false))
        // A quiz post also gets a new QuizItem; any other post leaves an earlier quiz item as it
        // is.
        if (isQuizPost() == true) quizItem.postValue(QuizItem(post))
        return post
    }

    private companion object {
        /**
         * The page size, and also the limit below which a page counts as the last one.
         */
        const val COMMENTS_PAGE = 20
    }
}
