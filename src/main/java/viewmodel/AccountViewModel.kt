/*
 * Runs two flows on remote APIs: password recovery, and a gamer profile page (your own or another
 * user's). Most calls go through the shared load of errors, which is given the LiveData a screen
 * observes and the suspend call to run. loadUserData and changeFollow set their LiveData
 * themselves. The profile's context lives in plain vars that screens set: userId, isOwnProfile,
 * username and platformItems. Several read-only properties are only other names for these vars.
 * updateEmail must run before checkEmail, because checkEmail sends the stored address.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.data.api.PasswordApi
import com.ralralor.core.data.model.request.CheckEmailRequest
import com.ralralor.core.data.model.request.ForgotPasswordRequest
import com.ralralor.core.data.model.request.ResetPasswordRequest
import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.iAm.CheckMailAndUserNameResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import kotlinx.coroutines.launch
import com.ralralor.core.data.api.SecurityApi
import com.ralralor.core.data.api.LeaderboardApi
import com.ralralor.core.data.api.UploadFileRequest
import com.ralralor.core.data.model.request.UnblockUserRequest
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.account.ReportTypesResponse
import com.ralralor.core.domain.model.aup.AdvancedUserProfileResponse
import com.ralralor.core.domain.model.aup.UploadFileResponse
import com.ralralor.core.domain.model.leaderboard.GamificationBadgesResponse
import com.ralralor.core.domain.model.leaderboard.GamificationUserRankResponse
import com.ralralor.core.domain.model.leaderboard.LeaderBoardUserRankResponse
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.core.domain.model.playmate.GetGameInfoResponse
import com.ralralor.core.domain.model.social.FollowStatus
import com.ralralor.core.domain.model.social.SocialPostReport
import com.ralralor.core.domain.model.social.UserBlockCheckResponse
import com.ralralor.core.domain.model.social.UserBlockResponse
import com.ralralor.core.model.Session
import com.ralralor.core.model.UserData
import hn.SocialService

/**
 * A forgotten password: whether the e-mail has an account, the reset code sent (again), the new password set.
 * A gamer profile (own or another user's): the profile, its counts, follow and block state, badges, connected games,
 * photo and voice intro uploads, report.
 */
class AccountViewModel(
    private val api: CoreApi, private val passwordApi: PasswordApi, private val errorHandler: ErrorHandler,
    private val social: SocialService, private val security: SecurityApi, private val leaderboards: LeaderboardApi,
    private val games: com.ralralor.core.data.api.GamesApi
) : ViewModel() {

    /**
     * Written only through updateEmail; checkEmail sends whatever it holds, null included.
     */
    var email: String? = null
        private set

    /**
     * Private so that screens observe it only through the read-only getter below.
     */
    private val checkEmailResponse = MutableLiveData<DataHolder<CheckMailAndUserNameResponse?>>()
    private val remindPasswordResponse = MutableLiveData<DataHolder<DefaultSuccessResponse?>>()
    /**
     * Unlike the two above, screens get this LiveData as mutable.
     */
    val sendVerificationResult = MutableLiveData<DataHolder<DefaultSuccessResponse?>>()
    val resetPasswordResult = MutableLiveData<DataHolder<DefaultSuccessResponse?>>()

    fun getCheckEmailResponse(): LiveData<DataHolder<CheckMailAndUserNameResponse?>> = checkEmailResponse
    fun getRemindPasswordResponse(): LiveData<DataHolder<DefaultSuccessResponse?>> = remindPasswordResponse

    /**
     * Binds this view model's errorHandler to the shared load, so each loader below names only the
     * LiveData to fill and the call to run.
     */
    private fun <T> load(target: MutableLiveData<DataHolder<T>>, call: suspend () -> T) = load(errorHandler, target, call)

    fun updateEmail(email: String?) {
        this.email = email
    }

    /**
     * Reads the email property rather than taking a parameter, so call updateEmail first.
     */
    fun checkEmail() = load(checkEmailResponse) { api.checkEmail(CheckEmailRequest(email)) }

    /**
     * Takes the address directly; the stored email plays no part here.
     */
    fun sendResetLink(email: String) = load(remindPasswordResponse) { passwordApi.sendResetLink(ForgotPasswordRequest(email)) }

    /**
     * A null address is sent as an empty string.
     */
    fun resendCode(email: String?) = load(sendVerificationResult) { passwordApi.resendCode(ForgotPasswordRequest(email.orEmpty())) }

    /**
     * All three values go into the request as given; password and confirmation are not compared
     * here.
     */
    fun resetPassword(token: String, password: String, confirmation: String) =
        load(resetPasswordResult) { passwordApi.resetPassword(ResetPasswordRequest(token, password, confirmation)) }

    // ---- gamer profile ----
    var selectedTab: String? = null
    var selectedGame: String? = null
    /**
     * The viewed profile's user; accountId and profileUid read it, and reportUser reports it.
     */
    var userId: String? = null
    /**
     * isCurrentUser and isOwnAccount both return this value, so they can never differ.
     */
    var isOwnProfile = false
    /**
     * Kept in step by loadUserData, checkBlockStatus, blockUser and unblockUser; the last two set
     * it only once their call returns without throwing.
     */
    var isUserBlocked = false
    /**
     * Set to true by the action from getRemoveApiGamePostRefreshAction; nothing in this class sets
     * it back to false.
     */
    var reloadConnectedGames = false
    var profilePicture: String? = null
    /**
     * Returned by getMemberId.
     */
    var username: String? = null
    /**
     * Keyed by game id, as getGameName looks it up; gamesMap exposes the same map read-only.
     */
    var platformItems: HashMap<String, PlatformResult.PlatformResultItem>? = null

    /** The account whose games are shown: the profile's own. */
    val accountId: String? get() = userId
    val isCurrentUser: Boolean get() = isOwnProfile
    val isOwnAccount: Boolean get() = isOwnProfile
    val profileUid: String? get() = userId
    val gamesMap: Map<String, PlatformResult.PlatformResultItem>? get() = platformItems

    /** The earned badges of the profile's user, once loaded. */
    val badges: List<GamificationBadgesResponse>? get() = (userBadges.value as? DataHolder.Success)?.data

    /**
     * Starts as UNKNOWN. It is UPDATING while a follow change is in flight, or after
     * loadFollowStatus for another user. A failed change restores the previous value.
     */
    val followStatus = MutableLiveData<FollowStatus>(FollowStatus.UNKNOWN)
    /**
     * Set to true when uploadPhoto starts, or through setRefreshOnResume.
     */
    val refreshOnResume = MutableLiveData(false)
    /**
     * Written directly by loadUserData (Loading, then Success or Fail), not through load.
     */
    val userData = MutableLiveData<DataHolder<UserData>>()
    /**
     * Filled from the security profile by loadIamAccountInfo; advancedUserProfile below has the
     * same type but comes from the social profile in loadUserData.
     */
    val iamAccountInfo = MutableLiveData<DataHolder<AdvancedUserProfileResponse>>()
    val advancedUserProfile = MutableLiveData<DataHolder<AdvancedUserProfileResponse>>()
    val gamificationBadges = MutableLiveData<DataHolder<List<GamificationBadgesResponse>>>()
    /**
     * Filled by loadUserProfile; badges reads it only while it holds a Success.
     */
    val userBadges = MutableLiveData<DataHolder<List<GamificationBadgesResponse>>>()
    val platforms = MutableLiveData<DataHolder<Map<String, PlatformResult>>>()
    val profilePhotoUpload = MutableLiveData<DataHolder<UploadFileResponse>>()
    /**
     * Filled by uploadFile; uploadFileResult is the same LiveData.
     */
    val soundRecordUpload = MutableLiveData<DataHolder<UploadFileResponse>>()
    /** The recorder's name for [soundRecordUpload]. */
    val uploadFileResult: LiveData<DataHolder<UploadFileResponse>> get() = soundRecordUpload
    val blockUserResult = MutableLiveData<DataHolder<UserBlockResponse>>()
    val unblockUserResult = MutableLiveData<DataHolder<UserBlockResponse>>()
    val blockCheckResult = MutableLiveData<DataHolder<UserBlockCheckResponse>>()
    /**
     * Filled by loadConnectedGames; each game in the list also starts its own gameInfo load.
     */
    val connectedGames = MutableLiveData<DataHolder<List<ConnectGame>>>()
    /**
     * One LiveData for all games: each connected game's load writes into it, so it holds whichever
     * load wrote last.
     */
    val gameInfo = MutableLiveData<DataHolder<GetGameInfoResponse>>()
    val userRank = MutableLiveData<DataHolder<LeaderBoardUserRankResponse>>()
    /**
     * Filled by loadAdvancedProfile for the session's user, not for the viewed profile.
     */
    val gamificationRank = MutableLiveData<DataHolder<GamificationUserRankResponse>>()
    /**
     * Set to the viewed user id each time loadUserData succeeds in fetching the profile.
     */
    val profileIamAccountId = MutableLiveData<String>()
    /**
     * Posted true by loadIamAccountInfo once security.profile() returns; resultLiveData hands out
     * this same LiveData.
     */
    val iamAccountReady = MutableLiveData<Boolean>()

    /** Raised by a sheet whose change the profile shows (the play time saved): the profile reloads its account data. */
    fun resultLiveData() = iamAccountReady
    val chatAllowed = MutableLiveData<DataHolder<Boolean>>()
    val reportResult = MutableLiveData<DataHolder<SocialPostReport>>()
    /**
     * Read through getReportReasons, which gives null until the load succeeds.
     */
    private val reportReasons = MutableLiveData<DataHolder<ReportTypesResponse>>()

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setRefreshOnResume(refresh: Boolean) = refreshOnResume.setValue(refresh)

    /** The profile of [userId] as its page shows it: names, picture, voice intro, counts, the caller's follow and block. */
    fun loadUserData(userId: String) = viewModelScope.launch {
        // Loading is shown before the request; the other LiveData keep their earlier values until
        // it answers.
        userData.value = DataHolder.Loading()
        try {
            // This one request supplies the profile, the block state and the follow state.
            val profile = social.profile(userId)
            // Comparing with true makes a null isBlocked count as not blocked.
            isUserBlocked = profile.isBlocked == true
            // A null isFollowing gives NOT_FOLLOWING.
            followStatus.value = if (profile.isFollowing == true) FollowStatus.FOLLOWING else FollowStatus.NOT_FOLLOWING
            profileIamAccountId.value = userId
            // The profile (its username) before the counts, whose empty posts tab names the user.
            advancedUserProfile.value = DataHolder.Success(profile)
            // userId.toInt() throws for a non-numeric id such as "abc". In that case
            // advancedUserProfile is already Success while userData turns to Fail below.
            userData.value = DataHolder.Success(UserData(id = userId.toInt(), firstname = profile.firstName, lastname = profile.lastName, social = profile.social))
        } catch (e: Exception) {
            // If the profile call itself fails, followStatus, isUserBlocked and
            // advancedUserProfile keep their earlier values.
            userData.value = DataHolder.Fail(errorHandler.handle(e))
        }
    }

    /**
     * A null id starts nothing and returns null. The rank's badges are turned into earned badges
     * by asEarned.
     */
    fun loadUserProfile(userId: String?) = userId?.let { id -> load(userBadges) { leaderboards.userRank(id).badges.map { it.asEarned() } } }

    /**
     * Starts nothing when the session has no user id; otherwise the profile and the badges load
     * side by side.
     */
    fun loadOwnUserData() = Session.provideUserId()?.let { loadUserData(it); loadUserProfile(it) }

    /**
     * The ready flag is posted inside the call, only when security.profile() returns without
     * throwing.
     */
    fun loadIamAccountInfo() = load(iamAccountInfo) { security.profile().also { iamAccountReady.postValue(true) } }

    /**
     * Uses the session's id, so the rank is always the caller's own.
     */
    fun loadAdvancedProfile() = Session.provideUserId()?.let { id -> load(gamificationRank) { leaderboards.userRank(id) } }

    fun loadFollowStatus(userId: String) {
        // Makes no request. For another user it only marks the status UPDATING; for the caller's
        // own id (say "12" when the session is "12") the status is left as it was.
        if (userId != Session.provideUserId()) followStatus.value = FollowStatus.UPDATING
    }

    fun follow(userId: String?) = changeFollow(userId, true)

    fun unfollow(userId: String?) = changeFollow(userId, false)

    /**
     * A null id starts nothing and returns null.
     */
    private fun changeFollow(userId: String?, follow: Boolean) = userId?.let { id ->
        viewModelScope.launch {
            // Kept so that a failed call can put the status back.
            val before = followStatus.value
            followStatus.value = FollowStatus.UPDATING
            try {
                if (follow) social.followUser(id) else social.unfollowUser(id)
                // Set only after the call succeeds. The reload that follows fetches the profile
                // again and sets followStatus from the server's answer.
                followStatus.value = if (follow) FollowStatus.FOLLOWING else FollowStatus.NOT_FOLLOWING
                loadUserData(id)
            } catch (e: Exception) {
                followStatus.value = before
                // The error goes through errorHandler, but no LiveData shows a failure; only the
                // restored status does.
                errorHandler.handle(e)
            }
        }
    }

    /**
     * Reads the whole profile again and wraps its isBlocked; a null counts as not blocked.
     */
    fun checkBlockStatus(userId: String) = load(blockCheckResult) { UserBlockCheckResponse(social.profile(userId).isBlocked).also { isUserBlocked = it.isUserBlocked == true } }

    fun blockUser(userId: String) = load(blockUserResult) { social.block(userId).also { isUserBlocked = true } }

    /**
     * Unblocking goes through the security API, while blocking goes through the social service.
     */
    fun unblockUser(userId: String) = load(unblockUserResult) { security.unblock(UnblockUserRequest(userId)).also { isUserBlocked = false } }

    /** The games the account connected, then its account in each ([gameInfo]: in-game name, rank) for the profile's rows. */
    fun loadConnectedGames(accountId: String?) = accountId?.let { id ->
        load(connectedGames) { social.connectedGames(id).onEach { game -> load(gameInfo) { games.gameInfo(id, game.gameId) } } }
    }

    /**
     * Another name for loadConnectedGames.
     */
    fun loadGames(accountId: String?) = loadConnectedGames(accountId)

    fun loadPlatforms(accountId: String?) = load(platforms) { social.platforms() }

    fun getGameStatistic(gameId: String?, statistics: com.ralralor.core.domain.model.playmate.user_game_data.Statistics?): String? = statistics?.toString()

    /**
     * Null while platformItems is unset or has no entry for gameId.
     */
    fun getGameName(gameId: String?): String? = platformItems?.get(gameId)?.name

    /** A chat is allowed with a member other than the caller. */
    /** Registers [members] with the chat service; a chat is allowed once they are, between two of them at least. */
    fun checkChatMembers(members: List<String>) = load(errorHandler, chatAllowed) {
        // For a list with one distinct member, such as ["7","7"], the && stops before the request
        // and the result is false. Otherwise the result is the response's "registered" field.
        members.distinct().size > 1 && social.registerChat(com.ralralor.core.data.model.request.GetStreamChatRegistrationMURequest(members.distinct())).get("registered").asBoolean
    }

    fun uploadPhoto(path: String, type: String) = load(profilePhotoUpload) {
        // The file at path goes into the request as upload.base64Of returns it.
        security.uploadMedia(UploadFileRequest(type, upload.base64Of(path)))
    }.also { refreshOnResume.value = true }

    /**
     * Deleting writes into the same LiveData as uploading, so one observer sees both outcomes.
     */
    fun deleteProfilePhoto() = load(profilePhotoUpload) { security.deleteMedia(mapOf("type" to "profile")) }

    /**
     * Unlike uploadPhoto, this does not set refreshOnResume.
     */
    fun uploadFile(path: String, type: String) = load(soundRecordUpload) {
        security.uploadMedia(UploadFileRequest(type, upload.base64Of(path)))
    }

    fun getMemberId(): String? = username

    /** What the profile does once a game is removed: its games are loaded again on return. */
    fun getRemoveApiGamePostRefreshAction(): () -> Unit = { reloadConnectedGames = true }

    fun loadReportReasons() = load(reportReasons) { api.reportTypes() }

    /**
     * Null until reportReasons holds a Success, or when the response has no static content.
     */
    fun getReportReasons() = (reportReasons.value as? DataHolder.Success)?.data?.staticContent?.reportReasons

    /**
     * Starts nothing while userId is null; a null reportType is sent as a null "type".
     */
    fun reportUser(reason: String, reportType: String?) = userId?.let { id -> load(reportResult) { social.reportUser(id, mapOf("reason" to reason, "type" to reportType)) } }

    /**
     * Copies the rank badge's group name, icon, id, name and order into an earned badge.
     */
    private fun GamificationUserRankResponse.Badge.asEarned() = GamificationBadgesResponse(groupName, icon, id, name, order)
}
