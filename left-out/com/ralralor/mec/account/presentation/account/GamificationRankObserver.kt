/*
 * Shows the user's gamification level icon in the account header once the rank response succeeds.
 * It loads the icon path with Glide into the header image and then makes that image visible.
 * Loading and failure states only drive the shared indicators and the optional error display.
 */
package com.ralralor.mec.account.presentation.account

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.ralralor.core.domain.model.leaderboard.GamificationUserRankResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisible
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showProgress
import io.FragmentAccountBinding
import loading.LoadingController

class GamificationRankObserver(
    private val view: View?,
    private val progressDialog: b_2?,
    private val showLoadingState: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: AccountFragment
) : Observer<DataHolder<GamificationUserRankResponse>> {

    override fun onChanged(it: DataHolder<GamificationUserRankResponse>) {
        view?.setLoadingVisible(it is DataHolder.Loading)
        progressDialog?.showProgress(it is DataHolder.Loading)
        when (it) {
            is DataHolder.Loading -> {
                if (showLoadingState) loadingController.showLoading()
                val data = it.data
            }
            is DataHolder.Fail -> {
                if (showLoadingState) loadingController.hideLoading()
                if (!suppressError && showError) loadingController.showError(it.e)
                val error = it.e
            }
            is DataHolder.Success -> {
                if (showLoadingState) loadingController.hideLoading()
                val data = it.data
                // A Success with null data leaves the icon untouched, in whatever visibility it
                // already had.
                if (data != null) {
                    (fragment.binding as FragmentAccountBinding).accountHeader.levelIcon.let { rankIconImageView ->
                        Glide.with(rankIconImageView.context)
                            .load(data.level.iconPath)
                            .into(rankIconImageView)
                        // show() runs right after the load is queued. Glide loads asynchronously,
                        // so the view can become visible before the image arrives.
                        rankIconImageView.show()
                    }
                }
            }
        }
    }
}
