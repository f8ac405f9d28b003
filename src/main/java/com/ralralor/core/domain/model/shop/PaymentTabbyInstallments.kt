/*
 * Parcelable model of one Tabby installment plan, where only the installment date is required.
 */
package com.ralralor.core.domain.model.shop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentTabbyInstallments(
    val installmentDate: String,
    val todayPayment: Double? = null,
    val otherPayments: Double? = null,
    val currency: String? = null,
    val icon: Int? = null
) : Parcelable
