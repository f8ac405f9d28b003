/*
 * Loads the recommendation list into recommendations through the shared load helper and changes
 * one user's follow state inside viewModelScope. When a follow or unfollow succeeds, it records
 * the new state in SocialCache and posts a copy with the flipped flag as a one-shot Event on
 * followUpdates. A screen can pass that copy to the adapter's updateRecommendation. Exceptions
 * thrown by the call go to the error handler; an answer that is not a success posts nothing.
 */
package recommendations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.domain.model.social.FollowRecommendation
import com.ralralor.core.domain.model.social.FollowRecommendations
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import event.Event
import hn.SocialService
import kotlinx.coroutines.launch

/** The users recommended to follow, and following or unfollowing one of them. */
class FollowRecommendationsViewModel(private val api: SocialService, private val errorHandler: ErrorHandler) : ViewModel() {
    private val recommendations = MutableLiveData<DataHolder<FollowRecommendations>>()
    private val followUpdates = MutableLiveData<Event<FollowRecommendation>>()

    fun recommendations(): LiveData<DataHolder<FollowRecommendations>> = recommendations

    /** Each recommendation whose follow state changed, once. */
    fun followUpdates(): LiveData<Event<FollowRecommendation>> = followUpdates

    fun loadRecommendations() = load(errorHandler, recommendations) { api.followRecommendations() }

    /** Follows the user if not followed yet, else unfollows; the list then shows the new state. */
    fun changeFollowState(recommendation: FollowRecommendation) {
        viewModelScope.launch {
            try {
                // The wanted state is the opposite of the one the recommendation was bound with,
                // so true means a follow request is sent.
                val follow = !recommendation.isFollowing
                // A null isSucceed counts as failure, the same as false.
                val done = (if (follow) api.followUser(recommendation.id) else api.unfollowUser(recommendation.id)).isSucceed == true
                if (done) {
                    SocialCache.setFollowingUser(recommendation.id, follow)
                    // copy leaves the original recommendation untouched; only the posted copy
                    // carries the new state.
                    followUpdates.value = Event(recommendation.copy(isFollowing = follow))
                }
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }
    }
}
