package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import com.ralralor.core.domain.model.shop.PaymentTabbyInstallments
import zj.NavigationHelper

object TabbyPayment {


    fun createIntent(tabbyUrl: String, tabbyInstallmentData: List<PaymentTabbyInstallments>, tabbyPrice: Double?): Intent? {
        return createActivityIntent()?.apply {
            putParcelableArrayListExtra("tabby_installment_data", ArrayList(tabbyInstallmentData))
            putExtra("tabby_price", tabbyPrice)
            putExtra("tabby_url", tabbyUrl)
        }
    }

    /**
     * This is resolved once, when the object is first used. Every call returns a fresh copy of it,
     * so extras put by earlier calls do not carry over.
     */
    private val activityIntent =  NavigationHelper.createIntent("com.ralralor.mec.shop.presentation.shop.payment.TabbyPaymentActivity")

    fun createActivityIntent(): Intent? {
        return activityIntent?.let { Intent(it) }
    }
    private val tag = "tabby_payment"
}
