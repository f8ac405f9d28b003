/*
 * Handles the DataHolder states of a user search. On success it opens the profile whose username
 * exactly equals the fragment's searchQuery, where the other search observer matches postTitle
 * instead. Progress on the root view and activity shows only during Loading, and the
 * LoadingController reacts only as its flags allow. An empty result shows a no-results toast, and
 * a result without an exact match does nothing.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showProgress
import com.ralralor.core.domain.model.social.SocialSearchUsers
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.mec.R.string as StringResIds

/**
 * Observer for handling UI state changes during user search by the search query.
 */
class UserSearchTagObserver(
    private val rootView: View?,
    private val activity: AppCompatActivity?,
    private val autoShowHideLoadingOnStatusLoading: Boolean,
    private val loadingView: LoadingController,
    private val hideShowErrorOnStatusError: Boolean,
    private val showErrorView: Boolean,
    private val fragment: SocialPostDetailFragment
) : Observer<DataHolder<SocialSearchUsers>> {

    override fun onChanged(holder: DataHolder<SocialSearchUsers>) {
        // Called on every state with a Loading check, so Fail and Success both switch off
        // indicators turned on earlier.
        if (rootView != null) rootView.setLoadingVisibility(holder is DataHolder.Loading)
        if (activity != null) activity.showProgress(holder is DataHolder.Loading)

        when (holder) {
            is DataHolder.Loading -> {
                if (autoShowHideLoadingOnStatusLoading) loadingView.showLoading()
            }
            is DataHolder.Fail -> {
                val error = holder.e
                if (autoShowHideLoadingOnStatusLoading) loadingView.hideLoading()
                // The error appears only when error hiding is off and the error view is enabled.
                if (!hideShowErrorOnStatusError && showErrorView) loadingView.showError(error)
            }
            is DataHolder.Success -> {
                val success = holder.data
                if (autoShowHideLoadingOnStatusLoading) loadingView.hideLoading()

                // A null data object or item list makes the !! throw. Zero items means no search
                // hit, which leads to the toast below.
                val hasResults = success?.items?.size!! > 0
                if (hasResults) {
                    // The match is exact and case-sensitive. For searchQuery "bob" and usernames
                    // "Bob" and "bob", the second item's userId is taken, and the first equal
                    // username wins.
                    val userId = success?.items?.find { item ->
                        item?.username == fragment.searchQuery
                    }?.userId
                    // A null userId, from no match or a matched item without an id, skips both
                    // navigation and tracking.
                    if (userId != null) {
                        fragment.navigator.openUserProfile(userId)
                        fragment.events.trackProfileOpened(userId, fragment.viewModel.getFeedId())
                    }
                } else {
                    fragment.requireContext().showToast(fragment.getString(StringResIds.errorNoResults))
                }
            }
        }
    }
}
