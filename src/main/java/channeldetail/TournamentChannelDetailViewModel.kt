package channeldetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.EsportApi
import com.ralralor.core.data.model.request.FollowTournamentRequest
import com.ralralor.core.domain.model.esport.FollowTournament
import com.ralralor.core.domain.model.esport.SingleSignResponse
import com.ralralor.core.domain.model.esport.TournamentChannel
import com.ralralor.core.domain.model.esport.TournamentChannelDetail
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/**
 * A tournament's page: its detail, the tournaments the user follows, follow and unfollow, and the sign-on
 * to its application site. Once both the detail and the follows are in, [linkData] gives the application
 * link once, so that a tournament without one can offer to follow it.
 */
class TournamentChannelDetailViewModel(private val api: EsportApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val tournamentDetailData = MutableLiveData<DataHolder<TournamentChannelDetail>>()
    val linkData = MutableLiveData<DataHolder<String?>>()
    val channelsData = MutableLiveData<DataHolder<List<TournamentChannel>>>()
    val followState = MutableLiveData<DataHolder<Boolean>>()
    val unfollowState = MutableLiveData<DataHolder<Boolean>>()
    val singleSignData = MutableLiveData<DataHolder<SingleSignResponse>>()

    var channelCode: String? = null
        private set
    val tournamentCode: String? get() = channelCode
    var tournamentName: String? = null
        private set
    var applicationLink: String? = null
        private set
    var announcementsCode: String? = null
        private set
    var discussionsCode: String? = null
        private set
    var coverPhoto: String? = null
        private set

    private var detailLoaded = false
    private var followingLoaded = false
    private var linkOffered = false

    fun setChannelCode(code: String?) {
        if (code != channelCode) {
            detailLoaded = false
            followingLoaded = false
            linkOffered = false
        }
        channelCode = code
    }

    fun setTournamentName(name: String) {
        tournamentName = name
    }

    fun setApplicationLink(link: String?) {
        applicationLink = link
        detailLoaded = true
        offerLink()
    }

    fun setAnnouncementsCode(code: String?) {
        announcementsCode = code
    }

    fun setDiscussionsCode(code: String?) {
        discussionsCode = code
    }

    fun setCoverPhoto(photo: String?) {
        coverPhoto = photo
    }

    /** Loads the tournament's detail again (after a follow, or for another tournament picked). */
    fun refreshState() {
        val code = channelCode ?: return
        load(errorHandler, tournamentDetailData) { api.tournament(code) }
    }

    fun loadFollowingChannels() = load(errorHandler, channelsData) { api.followed() }

    fun followChannel() {
        val code = channelCode ?: return
        load(errorHandler, followState) { api.follow(FollowTournamentRequest(listOf(FollowTournament(code)))).isSucceed == true }
    }

    fun unfollowChannel() {
        val code = channelCode ?: return
        load(errorHandler, unfollowState) { api.unfollow(mapOf("code" to code)).isSucceed == true }
    }

    /** The user applies: the backend signs them on to the application site. */
    fun markApplyClicked() {
        val code = channelCode ?: return
        load(errorHandler, singleSignData) { api.singleSign(mapOf("code" to code)) }
    }

    fun markFollowingLoaded() {
        followingLoaded = true
        offerLink()
    }

    private fun offerLink() {
        if (!detailLoaded || !followingLoaded || linkOffered) return
        linkOffered = true
        linkData.value = DataHolder.Success(applicationLink)
    }
}
