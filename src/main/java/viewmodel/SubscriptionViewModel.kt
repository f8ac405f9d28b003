package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.SubscriptionApi
import com.ralralor.core.model.UserData
import com.ralralor.core.model.Session
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * A store purchase of the La3eb pass checked with the backend (which asks the store), its result, and
 * the user's subscriptions kept in the session once they go on.
 */
class SubscriptionViewModel(private val api: SubscriptionApi) : ViewModel() {

    private val profile = MutableStateFlow(Session.provideUserData())
    private val purchaseResult = MutableStateFlow(false)
    private var loading = false

    fun userProfileFlow(): StateFlow<UserData?> = profile

    fun purchaseResultFlow(): Flow<Boolean> = purchaseResult

    /** Whether a purchase is being checked. */
    fun isActive() = loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun resetState() {
        purchaseResult.value = false
        loading = false
    }

    fun purchase(
        isAcknowledged: Boolean, isAutoRenewing: Boolean, obfuscatedAccountId: String?, orderId: String?, packageName: String?,
        productId: String?, purchaseState: Int, purchaseTime: Long, purchaseToken: String, quantity: Int
    ) {
        viewModelScope.launch {
            val subscriptions = runCatching {
                api.purchase(mapOf("product_id" to productId, "order_id" to orderId, "purchase_token" to purchaseToken,
                    "purchase_time" to purchaseTime, "auto_renewing" to isAutoRenewing, "quantity" to quantity))
            }.getOrNull()
            if (!subscriptions.isNullOrEmpty()) {
                Session.holdSubscriptionsData(subscriptions)
                purchaseResult.value = true
            } else {
                loading = false
            }
        }
    }

    private val rewardResult = MutableStateFlow<Boolean?>(null)

    /** Whether a watched ad's reward was given; null until one is asked for. */
    fun rewardResult(): Flow<Boolean?> = rewardResult

    fun resetRewardResult() {
        rewardResult.value = null
    }

    /** Asks for the reward of a watched ad for [iamAccountId]; refused unless the ad network confirmed it. */
    fun earnReward(iamAccountId: String) {
        viewModelScope.launch { rewardResult.value = runCatching { api.reward(mapOf("account_id" to iamAccountId))["success"] == true }.getOrDefault(false) }
    }

    private val refreshedProfile = MutableSharedFlow<UserData?>(extraBufferCapacity = 1)

    /** The user's data each time a handled purchase refreshed it. */
    fun profile(): Flow<UserData?> = refreshedProfile

    /** Whether one of the user's boosts was put to use (asked when collected). */
    fun boostPurchase(): Flow<Boolean> = flow { emit(runCatching { api.boost()["success"] == true }.getOrDefault(false)) }

    /** A purchase acted on: its result is not replayed, and the user's subscriptions are read again. */
    fun onPurchaseHandled() {
        purchaseResult.value = false
        viewModelScope.launch {
            runCatching { api.subscriptions() }.onSuccess { Session.holdSubscriptionsData(it) }
            refreshedProfile.emit(Session.provideUserData())
        }
    }

    /** A discounted purchase checked with the backend, as [purchase]. */
    fun verifyPurchase(
        isAcknowledged: Boolean, isAutoRenewing: Boolean, obfuscatedAccountId: String?, orderId: String?, packageName: String?,
        productId: String?, purchaseState: Int, purchaseTime: Long, purchaseToken: String, quantity: Int
    ) = purchase(isAcknowledged, isAutoRenewing, obfuscatedAccountId, orderId, packageName, productId, purchaseState, purchaseTime, purchaseToken, quantity)

    /** Each purchase that went through. */
    fun subscriptionResult(): Flow<Boolean> = purchaseResult.filter { it }

    /** The user's special offer is over (bought or run out). */
    fun endOffer() = Session.holdSpecialOffersData(null)

    /** After the confirmation: the user's subscriptions as the backend keeps them now. */
    fun continueAfterSubscription() {
        viewModelScope.launch { runCatching { api.subscriptions() }.onSuccess { Session.holdSubscriptionsData(it) } }
    }
}
