package com.ralralor.mec.account.presentation.playmate

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The requests screen's two tabs: the incoming requests of [userId] and their match history. */
class PlaymateRequestPagerAdapter(
    private val tabs: List<String>,
    private val userId: String,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var incoming: PlaymateIncomingRequestsFragment? = null

    override fun getCount() = tabs.size

    override fun getPageTitle(position: Int) = tabs[position]

    override fun getItem(position: Int): Fragment =
        if (position == 0) PlaymateIncomingRequestsFragment.create() else PlaymateMatchHistoryFragment.create()

    override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { if (it is PlaymateIncomingRequestsFragment) incoming = it }

    /** Reject-all was tapped: no row stays highlighted. */
    fun onRejectAllClicked() {
        incoming?.takeIf { it.isAdded }?.requestsAdapter?.refresh()
    }

    /** The stand-in turned every request down: the list is asked for again (now empty). */
    fun onAllRequestsRejected() {
        incoming?.takeIf { it.isAdded }?.requestsViewModel?.loadRequests(userId)
    }
}
