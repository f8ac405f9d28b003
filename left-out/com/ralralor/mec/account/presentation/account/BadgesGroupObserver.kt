/*
 * Turns each state of a badge list request into screen updates. Every state first toggles the view
 * and activity loading indicators, and a null state matches no branch. Loading and Fail only drive
 * the optional progress display and error reporting. Success maps each response into a BadgeItem
 * with a group colour and tint and stores the list in the fragment's view model. It then reads
 * that list back, grouped by group name, and uses it with the selected group id to build the
 * adapter's sections, so the store must come first.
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

class BadgesGroupObserver(
    private val view: View?,
    private val activity: b_2?,
    private val showProgress: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showErrors: Boolean,
    private val fragment: AccountFragment
) : Observer<DataHolder<List<GamificationBadgesResponse>?>?> {

    override fun onChanged(t: DataHolder<List<GamificationBadgesResponse>?>?) {
        // Any state other than Loading, null included, switches these indicators off.
        view?.setLoadingVisible(t is DataHolder.Loading)
        activity?.setActivityLoading(t is DataHolder.Loading)
        when (t) {
            is DataHolder.Loading -> {
                if (showProgress) loadingController.showLoading()
                t.data
            }

            is DataHolder.Fail -> {
                if (showProgress) loadingController.hideLoading()
                // For example, suppressError=false with showErrors=false hides the progress
                // display but shows no error.
                if (!suppressError && showErrors) loadingController.showError(t.e)
                t.e
            }

            is DataHolder.Success -> {
                if (showProgress) loadingController.hideLoading()
                // A null response list is stored as null. Each badge gets two new resolvers, each
                // holding a weak reference to the current content binding: one gives the colour
                // for the badge's group name and the other gives the tint.
                fragment.forwardViewModel().setBadgeItems(t.data?.map { it ->
                    BadgeItem(
                        it.id,
                        it.icon,
                        it.order,
                        it.name,
                        groupColor = GroupColorResolver(
                            WeakReference(fragment.contentBinding())
                        ).color(it.groupName),
                        groupTint = GroupColorResolver(
                            WeakReference(fragment.contentBinding())
                        ).tint(it.groupName)
                    )
                })

                // Hand the adapter the sections built from the badges grouped by group name.
                fragment.forwardBadgesAdapter().submitSections(
                    fragment.forwardViewModel().buildBadgeSections(
                        fragment.forwardViewModel().getBadgeItems()?.groupBy { it.groupName },
                        fragment.forwardViewModel().getSelectedGroupId()
                    )
                )
            }
        }
    }
}
