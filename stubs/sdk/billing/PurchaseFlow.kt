// Stand-in for the app store's billing flow (the store's billing client is not rebuilt here): no store
// takes a payment, so every purchase is answered as not paid; only a test's own call may mark one as paid.
package billing

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * Buys plan [planId] of store product [productId]: [onInitiatingPurchase] gets a paid purchase for the
 * backend to check, [onPurchaseFailed] a purchase that was not paid, [onUserCanceled] a cancelled one.
 */
class PurchaseFlow(
    private val activity: Activity,
    private val scope: CoroutineScope,
    private val productId: String,
    private val planId: String,
    private val showBlockDialog: Boolean = false,
    /** Whether the user's special offer's price is asked for. */
    private val isOfferedSubscription: Boolean = false,
    private val onUserCanceled: (String) -> Unit,
    private val onPurchaseFailed: (String) -> Unit,
    private val onInitiatingPurchase: (
        isAcknowledged: Boolean, isAutoRenewing: Boolean, obfuscatedAccountId: String?, orderId: String?, packageName: String?,
        productId: String?, purchaseState: Int, purchaseTime: Long, purchaseToken: String, quantity: Int
    ) -> Unit,
) {
    /** The form of callers that ask no offer price. */
    constructor(
        activity: Activity, scope: CoroutineScope, productId: String, planId: String, showBlockDialog: Boolean,
        onUserCanceled: (String) -> Unit, onPurchaseFailed: (String) -> Unit,
        onInitiatingPurchase: (Boolean, Boolean, String?, String?, String?, String?, Int, Long, String, Int) -> Unit,
    ) : this(activity, scope, productId, planId, showBlockDialog, false, onUserCanceled, onPurchaseFailed, onInitiatingPurchase)

    fun start() {
        val token = paid.remove("$productId/$planId") ?: return onPurchaseFailed("$productId/$planId${if (isOfferedSubscription) " (offer)" else ""}: not paid")
        onInitiatingPurchase(false, true, null, "order-$token", activity.packageName, productId, PURCHASED, System.currentTimeMillis(), token, 1)
    }

    companion object {
        private const val PURCHASED = 1
        private val paid = java.util.concurrent.ConcurrentHashMap<String, String>()

        /** For tests only: the next purchase of [planId] of [productId] is paid, with the store's [purchaseToken]. */
        fun markNextPurchasePaid(productId: String, planId: String, purchaseToken: String) {
            paid["$productId/$planId"] = purchaseToken
        }
    }
}
