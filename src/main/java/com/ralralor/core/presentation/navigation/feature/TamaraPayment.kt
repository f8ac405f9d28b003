package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import com.ralralor.core.domain.model.shop.PaymentTamaraInstallment
import zj.NavigationHelper

object TamaraPayment {


    fun createIntent(tamaraUrl: String, installment: PaymentTamaraInstallment?, tamaraPrice: Double?): Intent? {
        return createActivityIntent()?.apply {
            // A null installment is put as a null extra.
            putExtra("tamara_installment_data", installment)
            putExtra("tamara_price", tamaraPrice)
            putExtra("tamara_url", tamaraUrl)
        }
    }

    /**
     * This is resolved once, on first use. Every call returns a fresh copy of it, so extras from
     * a previous createIntent do not carry over.
     */
    private val activityIntent =  NavigationHelper.createIntent("com.ralralor.mec.shop.presentation.shop.payment.TamaraPaymentActivity")

    fun createActivityIntent(): Intent? {
        return activityIntent?.let { Intent(it) }
    }
    private val tag = "tamara_payment"
}
