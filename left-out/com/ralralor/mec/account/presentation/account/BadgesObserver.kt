/*
 * Handles each state of a badge list request for the account screen. Every state toggles the view
 * and activity loading indicators, and Loading and Fail only drive the optional progress display
 * and error reporting. Success replaces the view model's badge items with ones built from the
 * response, then notifies the view model that the badges changed.
 */
package com.ralralor.mec.account.presentation.account

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import badges.BadgeItem
import com.ralralor.core.domain.model.leaderboard.GamificationBadgesResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setActivityLoading
import com.ralralor.core.presentation.extensions.setLoadingVisible
import groups.GroupColorResolver
import java.lang.ref.WeakReference
import loading.LoadingController

class BadgesObserver(
    private val view: View?,
    private val activity: b_2?,
    private val showProgress: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showErrors: Boolean,
    private val fragment: AccountFragment
) : Observer<DataHolder<List<GamificationBadgesResponse>?>?> {
    override fun onChanged(t: DataHolder<List<GamificationBadgesResponse>?>?) {
        view?.setLoadingVisible(t is DataHolder.Loading)
        activity?.setActivityLoading(t is DataHolder.Loading)
        when (t) {
            is DataHolder.Loading -> {
                if (showProgress) loadingController.showLoading()
                t.data
            }

            is DataHolder.Fail -> {
                if (showProgress) loadingController.hideLoading()
                if (!suppressError && showErrors) loadingController.showError(t.e)
                t.e
            }

            is DataHolder.Success -> {
                if (showProgress) loadingController.hideLoading()

                // Unlike the grouped observer, each BadgeItem here is given only a group colour,
                // resolved through a resolver that holds a weak reference to the content binding.
                // A null response list is passed on as null.
                fragment.forwardViewModel().updateBadgeItems(t.data?.map { it ->
                    BadgeItem(
                        it.id,
                        it.icon,
                        it.order,
                        it.name,
                        groupColor = GroupColorResolver(
                            WeakReference(fragment.contentBinding())
                        ).color(it.groupName)
                    )
                })

                // This runs after the update, so the notification comes after the new items are
                // stored.
                fragment.forwardViewModel().notifyBadgesChanged()
            }
        }
    }

}
