/*
 * Keeps the app's single in-memory session: tokens, the user and their profile data,
 * subscriptions, special offers, feature flags and checkout values. initWithDefaults must run
 * first, because it sets the lateinit session key. After that, hold methods replace one piece each
 * and provide methods read them back. Login state is recomputed on every call from the user's own
 * flag and the token's guest claim, and user data and id are returned only while it holds.
 */
package com.ralralor.core.model

import android.util.Base64
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import ui.isValidJwt
import ui.urlSafeJwt

object Session : SessionHolder {

    private val DEFAULT_LANG = SupportedLanguage.EN.locale
    /**
     * Reading it through provideSessionKey before initWithDefaults throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sessionKey: String
    private var checkoutApiKey: String? = null
    private var userBirthDate: String? = null

    @SerializedName("token")
    private var token: String? = null

    @SerializedName("refreshToken")
    private var refreshToken: String? = null

    @SerializedName("iam_account_id")
    private var iamAccountId: String? = null

    @SerializedName("client_id_for_refresh_request")
    private var clientIdForRefreshRequest: String? = null

    @SerializedName("user")
    private var user: User? = null

    @SerializedName("subscriptions")
    private var subscriptions: List<Subscription>? = null

    @SerializedName("specialOffers")
    private var specialOffers: List<SpecialOffer>? = null

    @SerializedName("data")
    private var userData: UserData? = null

    @SerializedName("is_updated_username")
    private var isUpdatedUsername: Boolean? = false

    @SerializedName("paypalOrderId")
    private var paypalOrderId: Int? = null

    @SerializedName("featureFlags")
    private var featureFlags: FeatureFlag? = null

    /**
     * Starts as the English locale from SupportedLanguage until initWithDefaults or a direct
     * assignment replaces it.
     */
    var lang: String = DEFAULT_LANG

    /**
     * Overwrites every listed field, nulls included, so omitted optional arguments clear earlier
     * values. Birth date, PayPal order id and feature flags stay untouched, and the call is not
     * synchronized.
     */
    fun initWithDefaults(
        token: String? = null,
        refreshToken: String? = null,
        user: User? = null,
        userData: UserData? = null,
        specialOffers: List<SpecialOffer>? = null,
        subscriptions: List<Subscription>? = null,
        iamAccountId: String? = null,
        clientIdForRefreshRequest: String? = null,
        sessionKey: String,
        lang: String,
        checkoutApiKey: String?,
        isUpdatedUsername : Boolean? = false
    ) {
        this.token = token
        this.refreshToken = refreshToken
        this.user = user
        this.userData = userData
        this.specialOffers = specialOffers
        this.subscriptions = subscriptions
        this.iamAccountId = iamAccountId
        this.clientIdForRefreshRequest = clientIdForRefreshRequest
        this.sessionKey = sessionKey
        this.lang = lang
        this.checkoutApiKey = checkoutApiKey
        this.isUpdatedUsername = isUpdatedUsername
    }

    // Reads the "is_guest" claim from the token's payload part; any failure counts as not a guest.
    private fun isGuestUser(token: String?): Boolean {

        if(token == null) {
            return false
        } else {

            val tokenParts = token.split(".")
            // A token without a dot makes the index throw, as do a malformed payload and a missing
            // claim; runCatching turns each case into false.
            return kotlin.runCatching {
                val secondPart = tokenParts[1]
                val data = String(Base64.decode(secondPart, Base64.URL_SAFE))
                val json = JSONObject(data)
                json.getBoolean("is_guest")
            }.getOrDefault(false)
        }
    }

    override fun provideToken(): String? {
        return token
    }

    /**
     * The token, refresh token, user, PayPal, account and client id setters lock on Session; the
     * other setters do not.
     */
    @Synchronized
    override fun holdToken(token: String?) {
        this.token = token
    }

    @Synchronized
    override fun holdRefreshToken(refreshToken: String?) {
        this.refreshToken = refreshToken
    }

    @Synchronized
    override fun holdUser(user: User?) {
        this.user = user
        // Offers are taken from the user, so a null user, or one without offers, also clears
        // offers set by holdSpecialOffersData.
        this.specialOffers = user?.specialOffers
    }

    override fun holdUserData(userData: UserData?) {
        this.userData = userData
    }

    override fun holdUserUpdatedUsername(isUpdatedUsername: Boolean?) {
        this.isUpdatedUsername= isUpdatedUsername
    }

    fun updateUserData(action: (UserData) -> Unit) {
        // The action edits the stored instance, which is then stored again; when not logged in,
        // provideUserData yields null and nothing runs.
        provideUserData()?.also(action)?.let(::holdUserData)
    }

    override fun provideUser(): User? = user
    override fun isUserUpdatedUsername(): Boolean? = isUpdatedUsername
    override fun provideUserData(): UserData? {
        var data: UserData? = null
        if (isLoggedIn()) { data = userData }
        return data
    }

    override fun provideUserId(): String? {
        return if (isLoggedIn()) provideUserData()?.id?.toString() else null
    }

    override fun provideUserName(): String? {
        // Unlike provideUserData, this reads userData without the login check.
        return userData?.customAttributes?.username
    }

    override fun getUserSocialStatus(): String? {
        return user?.social?.status
    }

    override fun getUserTillBannedTime(): String? {
        return user?.social?.bannedTill
    }

    override fun userBoostInfo(): BoostInfo? {
        // Null or empty subscriptions give no boost info at all.
        if (subscriptions.isNullOrEmpty()) {
            return null
        }
        // The key match ignores case, and a null key never matches.
        val playmateBoostSubscription = subscriptions?.firstOrNull { item ->
            item.item?.key.equals("playmate_boost", ignoreCase = true)
        }
        // Without a boost subscription, the expiry falls back to the first subscription that has
        // an item.
        val expiresAt = if (playmateBoostSubscription == null) {
            subscriptions?.firstOrNull { it.item != null }?.expiresAt
        } else {
            null
        }
        // this.expiresAt is needed because a bare expiresAt would resolve to the local val, which
        // is null here. A boost entry with left=3 and inUse=true gives BoostInfo(3, true, its
        // expiry).
        return playmateBoostSubscription?.run {
            BoostInfo(left, inUse, this.expiresAt)
        } ?: BoostInfo(0, false, expiresAt)
    }

    override fun provideSpecialOffersData(): List<SpecialOffer>? = specialOffers
    override fun provideSubscriptionsData(): List<Subscription>? = subscriptions
    override fun holdSubscriptionsData(subscriptions: List<Subscription>?) {
        this.subscriptions = subscriptions
    }

    /**
     * Expiry of the first special offer, or null when there are none.
     */
    override fun getDurationFromOffers() = provideSpecialOffersData()?.firstOrNull()?.expiresAt

    override fun holdSpecialOffersData(specialOffers: List<SpecialOffer>?) {
        this.specialOffers = specialOffers
    }

    /**
     * Subscriptions win over offers, so a user with both is Subscribed; empty lists count as none.
     */
    override fun getUserType(): UserType = when {
            !subscriptions.isNullOrEmpty() -> UserType.Subscribed
            !specialOffers.isNullOrEmpty() -> UserType.Offered
            else -> UserType.NotSubscribed
        }

    @Synchronized
    override fun isLoggedIn() : Boolean{
        // The cast is needed because user is a mutable property. A guest token means logged out
        // even when the user object says logged in.
        return user != null && (user as User).isLoggedIn && !isGuestUser(provideToken())
    }

    override fun provideSessionKey() = sessionKey


    override fun provideUserBirthDate(): String? {
        return userBirthDate
    }

    override fun holdUserBirthDate(userBirthDate: String?) {
        this.userBirthDate = userBirthDate
    }

    override fun holdCheckoutApiKey(checkoutApiKey: String?) {
        this.checkoutApiKey = checkoutApiKey
    }

    @Synchronized
    override fun drop() {
        // Clears only login-bound state: account id, refresh client id, session key, lang,
        // checkout key, birth date and flags survive. isUpdatedUsername becomes null, not its
        // initial false.
        token = null
        refreshToken = null
        user = null
        userData = null
        subscriptions = null
        specialOffers = null
        paypalOrderId = null
        isUpdatedUsername = null
    }

    override fun providePaypalOrderId(): Int? {
        return paypalOrderId
    }

    @Synchronized
    override fun holdPaypalOrderId(paypalOrderId: Int?) {
        this.paypalOrderId = paypalOrderId
    }

    @Synchronized
    override fun dropPaypalOrderId() {
        this.paypalOrderId = null
    }

    override fun provideIamAccountId(): String? {
        return this.iamAccountId
    }

    @Synchronized
    override fun holdIamAccountId(iamAccountId: String?) {
        this.iamAccountId = iamAccountId
    }

    override fun provideClientIdForRefreshRequest(): String? {
        return this.clientIdForRefreshRequest
    }

    @Synchronized
    override fun holdClientIdForRefreshRequest(clientIdForRefreshRequest: String?) {
        this.clientIdForRefreshRequest = clientIdForRefreshRequest
    }

    override fun provideRefreshToken(): String? {
        return this.refreshToken
    }

    override fun holdFlags(featureFlags: FeatureFlag?) {
        this.featureFlags = featureFlags
    }

    override fun isEnableGoogleAds(): Boolean {
        // Subscribers never get Google ads; otherwise the flag decides, and it defaults to false
        // when no flags are loaded.
        return if(subscriptions.isNullOrEmpty()){
            featureFlags?.ecom?.run { enableGoogleAds} ?: false
        }else{
            false
        }

    }

    override fun isBannerAdEnabled(): Boolean {
        // Follows the same subscriber rule as Google ads, but missing flags default to true.
        return if(subscriptions.isNullOrEmpty()){
            featureFlags?.ecom?.run { enableBannerAd} ?: true
        }else{
            false
        }

    }
    /**
     * Wallet, Qitaf and Meza ignore subscriptions and default to true when flags are absent.
     */
    override fun isWalletEnabled(): Boolean {
        return featureFlags?.ecom?.run { isWalletEnabled} ?: true
    }
    override fun isQitafEnabled(): Boolean {
        return featureFlags?.ecom?.run { enableQitaf} ?: true
    }
    override fun isMezaEnabled(): Boolean {
        return featureFlags?.ecom?.run { isMezaEnabled} ?: true
    }

    override fun getPostsCountBetweenGoogleAds(): Int {
        // Converted with toInt, or 0 when no flags are loaded.
        return featureFlags?.ecom?.run { postCountBetweenGoogleAds}?.toInt() ?: 0
    }

    override fun provideCheckoutApiKey(): String? {
        // When the stored key passes isValidJwt, its urlSafeJwt form is returned; otherwise, null
        // included, the stored value comes back unchanged.
        checkoutApiKey?.let { token ->
            return if (token.isValidJwt()) {
                checkoutApiKey?.let { token ->
                    return token.urlSafeJwt()
                }
            } else {
                checkoutApiKey
            }
        }
        return checkoutApiKey

    }


}
