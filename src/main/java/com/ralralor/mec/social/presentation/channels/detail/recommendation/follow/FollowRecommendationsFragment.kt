/*
 * Shows a list of follow recommendations with a progress indicator, lets the user follow or
 * unfollow an entry, and logs each toggle as an analytics event. The view model supplies two
 * observed streams: the full recommendation list wrapped in a DataHolder, and single follow
 * updates that patch one item in the adapter. Observers are registered in onPreViewCreated, while
 * the adapter is built and loading is requested in onPostViewCreated, so both observers reach the
 * adapter through safe calls. The options menu wires profile and chat actions and, for a logged-in
 * session, collects the chat message count into a badge on the profile item.
 */
package com.ralralor.mec.social.presentation.channels.detail.recommendation.follow

import android.view.Menu
import android.view.MenuInflater
import androidx.lifecycle.lifecycleScope
import chat.ChatMessageCounter
import com.ralralor.core.domain.model.social.FollowRecommendation
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.findChatItem
import com.ralralor.core.presentation.extensions.findProfileItem
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.setup
import databinding.FragmentFollowRecommendationsBindingImpl as FollowRecommendationsBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import event.observeEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import profile.openProfile
import recommendations.FollowRecommendationsAdapter
import recommendations.FollowRecommendationsViewModel
import analytics.AnalyticsScreen
import social.R

class FollowRecommendationsFragment :
    DataBindingFragment<FollowRecommendationsBinding>(R.layout.fragment_follow_recommendations) {

    private val viewModel: FollowRecommendationsViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<FollowRecommendationsViewModel>()
    }

    fun getTitleRes(): Int =
        R.string.follow_recommendations_title

    fun getIconRes(): Int =
        R.drawable.ic_follow_recommendations

    /**
     * Null until initRecommendationList runs, which is why every use goes through a safe call.
     */
    private var adapter: FollowRecommendationsAdapter? = null

    private var menu: Menu? = null

    /**
     * Holds the running badge collector so that a later menu creation can cancel it before
     * starting another.
     */
    private var chatCountJob: Job? = null

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        initRecommendationList()
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        observeRecommendations()
        observeSelection()
    }

    private fun initRecommendationList() {
        // Item actions go two ways: a follow toggle goes to toggleFollow, and the second callback
        // opens its message as a link only when it is non-null.
        adapter = FollowRecommendationsAdapter(requireContext(), ::toggleFollow) { message ->
            message?.let { navigator.openLink(it) }
        }
        binding.recommendationList.setup(requireContext(), adapter = adapter)
        viewModel.loadRecommendations()
    }

    private fun observeSelection() {
        // An update is handed to updateRecommendation only when getContentIfNotHandled yields
        // content, so a single item changes without reloading the list.
        viewModel.followUpdates().observeEvent(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { adapter?.updateRecommendation(it) }
        }
    }

    private fun observeRecommendations() {
        val progressBar = binding.progressBar
        viewModel.recommendations().observe(viewLifecycleOwner) { holder ->
            progressBar.setVisible(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Fail -> showError(holder.e)
                is DataHolder.Success ->
                    adapter?.setRecommendations(holder.data?.recommendations?.toMutableList())
                else -> Unit
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Stored so the badge collector can look up the profile item after this method returns.
        this.menu = menu

        menu.findProfileItem()?.onItemClickListener = {
            openProfile(this, navigator, screen = AnalyticsScreen.profile, context = requireContext())
        }

        menu.findChatItem()?.onItemClickListener = {
            navigator.openChat()
        }

        initChatMessageCount()
    }

    private fun initChatMessageCount() {
        // Sessions that are not logged in get no badge collector at all.
        if (Session.isLoggedIn()) {
            // Cancelling first keeps only one collector running if the menu is created again.
            chatCountJob?.cancel()
            chatCountJob = lifecycleScope.launch {
                ChatMessageCounter.countFlow().collect { count ->
                    menu?.findProfileItem()?.setBadgeCount(count)
                }
            }
        }
    }

    private fun toggleFollow(recommendation: FollowRecommendation) {
        // The event names the action being taken, so an entry with isFollowing true logs Unfollow
        // and one with false logs Follow, before the view model changes the state.
        if (recommendation.isFollowing) {
            trackUnfollow(recommendation.id)
        } else {
            trackFollow(recommendation.id)
        }

        viewModel.changeFollowState(recommendation)
    }

    private fun trackUnfollow(id: String) {
        // Both tracking methods tag the event with the user_recommendation screen name and the
        // recommended user's id.
        AnalyticsEvents.Event.Unfollow()
            .withParams(
                screen = AnalyticsScreen.user_recommendation.name,
                userId = id
            )
            .track()
    }

    private fun trackFollow(id: String) {
        AnalyticsEvents.Event.Follow()
            .withParams(
                screen = AnalyticsScreen.user_recommendation.name,
                userId = id
            )
            .track()
    }

    companion object Factory {

        fun newInstance(): FollowRecommendationsFragment {
            return FollowRecommendationsFragment()
        }
    }
}
