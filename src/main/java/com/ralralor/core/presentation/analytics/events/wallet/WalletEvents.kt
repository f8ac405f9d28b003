package com.ralralor.core.presentation.analytics.events.wallet

import com.ralralor.core.presentation.analytics.AnalyticsEvents.AnalyticsEvent

/** A wallet event, built by create() and sent by push(). */
open class WalletEvent(name: String) : AnalyticsEvent(name) {
    fun push() = send()
}

/** A gift code was redeemed into the wallet, or refused with [errorMessage]. */
class StoreCreditRedeemResultEvent : WalletEvent("store_credit_redeem_result") {
    fun create(success: Boolean, userId: Any?, errorMessage: String?) = apply { put("success" to success, "user_id" to userId, "error" to errorMessage) }
}

/** The wallet's top-up button was tapped. */
class TopUpClickedEvent : WalletEvent("wallet_top_up_clicked") {
    fun create() = this
}
