package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import com.ralralor.core.domain.model.shop.PaymentTabbyInstallments
import com.ralralor.core.domain.model.shop.PaymentTamaraInstallment
import zj.NavigationHelper

object InstallmentOrderSuccess {

    fun createIntent(tabbyInstallments: List<PaymentTabbyInstallments>, installment: PaymentTamaraInstallment?, price: Double?, orderSuccessId: String? ): Intent? {
        return createActivityIntent()?.apply {
            // The list is copied because the parcelable-list extra requires an ArrayList.
            putParcelableArrayListExtra("tabby_installments", ArrayList(tabbyInstallments))
            putExtra("tamara_installments", installment)
            putExtra("price", price)
            putExtra("order_success_id", orderSuccessId)
        }
    }

    /**
     * This is resolved once, on first use of the object. Every call returns a fresh copy of it, so
     * extras from an earlier createIntent do not carry over.
     */
    private val activityIntent = NavigationHelper.createIntent("com.ralralor.mec.shop.presentation.shop.success.InstallmentOrderSuccessActivity")

    fun createActivityIntent(): Intent? {
        return activityIntent?.let { Intent(it) }
    }
}
