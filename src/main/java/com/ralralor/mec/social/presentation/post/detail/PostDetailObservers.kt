package com.ralralor.mec.social.presentation.post.detail

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.social.SocialComment
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showProgress
import loading.LoadingController

/** The post page's observers of one call: progress on [view] and [activity], the loading and error of [loadingController], then [onSuccess]. */
internal open class PostDetailObserver<T>(
    private val view: View?,
    private val activity: AppCompatActivity?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val errorHandled: Boolean,
    private val showErrors: Boolean,
    private val onSuccess: (T?) -> Unit
) : Observer<DataHolder<T>> {
    override fun onChanged(holder: DataHolder<T>) {
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        activity?.showProgress(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> if (showLoading) loadingController.showLoading()
            is DataHolder.Fail -> {
                if (showLoading) loadingController.hideLoading()
                if (!errorHandled && showErrors) loadingController.showError(holder.e)
            }
            is DataHolder.Success -> {
                if (showLoading) loadingController.hideLoading()
                onSuccess(holder.data)
            }
        }
    }
}

/** A like or reaction was set or taken back: the feeds showing the post hear of it. */
private fun SocialPostDetailFragment.reactionChanged() {
    requireActivity().sendBroadcast(Intent("com.ralralor.core.presentation.BROADCAST_REACTION_CHANGE").apply {
        putExtra("channelCode", channelCode)
        putExtra("feedId", viewModel.getFeedId())
    })
}

internal class LikeObserver(
    view: View?, activity: AppCompatActivity?, showLoading: Boolean, loadingController: LoadingController,
    errorHandled: Boolean, showErrors: Boolean, fragment: SocialPostDetailFragment
) : PostDetailObserver<SocialFeed>(view, activity, showLoading, loadingController, errorHandled, showErrors, { fragment.reactionChanged() })

internal class ReactionObserver(
    view: View?, activity: AppCompatActivity?, showLoading: Boolean, loadingController: LoadingController,
    errorHandled: Boolean, showErrors: Boolean, fragment: SocialPostDetailFragment
) : PostDetailObserver<SocialFeed>(view, activity, showLoading, loadingController, errorHandled, showErrors, { fragment.reactionChanged() })

internal class CommentLikeObserver(
    view: View?, activity: AppCompatActivity?, showLoading: Boolean, loadingController: LoadingController,
    errorHandled: Boolean, showErrors: Boolean, fragment: SocialPostDetailFragment
) : PostDetailObserver<SocialFeed>(view, activity, showLoading, loadingController, errorHandled, showErrors, { fragment.reactionChanged() })

/** The post as changed elsewhere: shown again. */
internal class UpdatedFeedObserver(
    view: View?, activity: AppCompatActivity?, showLoading: Boolean, loadingController: LoadingController,
    errorHandled: Boolean, showErrors: Boolean, fragment: SocialPostDetailFragment
) : PostDetailObserver<SocialFeed>(view, activity, showLoading, loadingController, errorHandled, showErrors, { it?.let(fragment::bindFeed) })

/** The author followed or unfollowed from the post: the follow state comes with the view model's follow status. */
internal class FollowActorObserver(
    view: View?, activity: AppCompatActivity?, showLoading: Boolean, loadingController: LoadingController,
    errorHandled: Boolean, showErrors: Boolean, fragment: SocialPostDetailFragment
) : PostDetailObserver<DefaultSuccessResponse>(view, activity, showLoading, loadingController, errorHandled, showErrors, {})

/** A commenter followed or unfollowed from a comment's sheet: the comments show their authors' follow state again. */
internal class FollowUserObserver(
    view: View?, activity: AppCompatActivity?, showLoading: Boolean, loadingController: LoadingController,
    errorHandled: Boolean, showErrors: Boolean, fragment: SocialPostDetailFragment
) : PostDetailObserver<DefaultSuccessResponse>(view, activity, showLoading, loadingController, errorHandled, showErrors, {
    fragment.requireActivity().sendBroadcast(Intent("com.ralralor.core.presentation.BROADCAST_FOLLOW_STATE_CHANGE"))
})

/** A comment was added (the view model loads the comments again): the feeds showing the post hear of it. */
internal class CommentAddedObserver(
    view: View?, activity: AppCompatActivity?, showLoading: Boolean, loadingController: LoadingController,
    errorHandled: Boolean, showErrors: Boolean, fragment: SocialPostDetailFragment
) : PostDetailObserver<SocialComment>(view, activity, showLoading, loadingController, errorHandled, showErrors, {
    fragment.requireActivity().sendBroadcast(Intent("com.ralralor.core.presentation.BROADCAST_COMMENT_ADDED").apply {
        putExtra("channelCode", fragment.channelCode)
        putExtra("feedId", fragment.viewModel.getFeedId())
    })
})
