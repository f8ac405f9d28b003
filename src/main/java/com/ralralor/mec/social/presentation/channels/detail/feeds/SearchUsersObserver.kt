/*
 * Opens a profile from a user-search result. On success it looks for the entry whose username
 * matches the fragment's searchUsername. If that entry has an id, it shows the auth activity's
 * dialog for that id and logs the profile open. An empty result shows a no-results toast instead.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import loading.LoadingCallback as LoadingController
import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.aup.SocialSearchUsers
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.applyDataState as bindState
import com.ralralor.core.presentation.extensions.showToast
import social.R

class SearchUsersObserver(
    private val view: View?,
    private val useLoading: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: SocialDetailFeedFragment
) : Observer<DataHolder<SocialSearchUsers>> {
    override fun onChanged(holder: DataHolder<SocialSearchUsers>) {
        view?.bindState(holder)
        // The loader follows useLoading; an error is shown only when silent is false and showError
        // is true.
        when (holder) {
            is DataHolder.Loading -> {
                if (useLoading) loadingController.showLoading()
            }
            is DataHolder.Fail -> {
                if (useLoading) loadingController.hideLoading()
                if (!silent && showError) {
                    loadingController.showError(holder.e)
                }
            }
            is DataHolder.Success -> {
                if (useLoading) loadingController.hideLoading()
            }
        }
        if (holder is DataHolder.Success) {
            // data must be non-null on success here or the !! throws; a size of 0 takes the toast
            // branch.
            if (holder.data!!.size > 0) {
                val user =
                    holder.data?.find { it.username == fragment.searchUsername }
                user?.let {
                    user.id?.let {
                        // it is the non-null id; user.id is read again for the analytics call
                        // below.
                        fragment.authActivity.showAuthDialog(it)
                        fragment.socialAnalytics.logOpenProfile(
                            fragment.socialViewModel.channelId,
                            user.id,
                            fragment.socialViewModel.contentType,
                            fragment.socialViewModel.channelName
                        )
                    }
                }
            } else {
                fragment.context?.showToast(fragment.getString(R.string.error_message_no_results))
            }
        }
    }
}
