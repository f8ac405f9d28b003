/*
 * Loads the channel list, the signed-in user's profile and the followed channels into three
 * LiveData, each through the shared load helper with this view model's error handler. It also
 * keeps screen state between them: a copy of the channel list, the set of followed codes, the
 * profile picture and the tab position. refresh starts the list over and clears the followed codes
 * first.
 */
package socialchannels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.domain.model.social.SocialChannel
import com.ralralor.core.domain.model.social.SocialUser
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import errors.ErrorHandler
import errors.load
import hn.SocialService

/** A page of the channel list: all channels, then (signed in) the user's profile and followed channels. */
class SocialChannelsViewModel(private val api: SocialService, private val errorHandler: ErrorHandler) : ViewModel() {
    private val channels = MutableLiveData<DataHolder<List<SocialChannel>>>()
    private val userProfile = MutableLiveData<DataHolder<SocialUser>>()
    private val followedChannels = MutableLiveData<DataHolder<List<SocialChannel>>>()
    /**
     * Both a null list and null entries are allowed; the list stays null until setChannelList is
     * called.
     */
    private var channelList: MutableList<SocialChannel?>? = null
    private val followedCodes = mutableSetOf<String>()
    private var profilePicture: String? = null
    private var tabPosition = 0

    /**
     * Binds errorHandler, so each call below only names its target and its API call.
     */
    private fun <T> load(target: MutableLiveData<DataHolder<T>>, call: suspend () -> T) = load(errorHandler, target, call)

    fun getChannels(): LiveData<DataHolder<List<SocialChannel>>> = channels
    fun getUserProfile(): LiveData<DataHolder<SocialUser>> = userProfile
    fun getFollowedChannels(): LiveData<DataHolder<List<SocialChannel>>> = followedChannels

    fun refresh() {
        // Cleared before the reload so that codes from the previous list are not kept.
        followedCodes.clear()
        load(channels) { api.channels() }
    }

    fun loadUserProfile() {
        // Without a user id nothing loads, and userProfile keeps its last value.
        val userId = Session.provideUserId() ?: return
        load(userProfile) { api.user(userId) }
    }

    fun loadFollowedChannels() = load(followedChannels) { api.followedChannels() }

    fun setChannelList(list: MutableList<SocialChannel>?) {
        // Stores a copy, so later changes to the caller's list do not reach it.
        channelList = list?.toMutableList()
    }

    fun getChannelList(): List<SocialChannel?>? = channelList

    /**
     * Returns the set itself: callers add or remove codes in place, and refresh empties it.
     */
    fun getFollowedCodes(): MutableSet<String> = followedCodes

    fun setProfilePicture(picture: String?) {
        profilePicture = picture
    }

    fun getProfilePicture() = profilePicture

    fun setTabPosition(position: Int) {
        tabPosition = position
    }
}
