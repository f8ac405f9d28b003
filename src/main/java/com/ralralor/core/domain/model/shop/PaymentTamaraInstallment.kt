/*
 * Parcelable Tamara installment summary: the price defaults to 0.0, and both date fields are
 * mutable vars.
 */
package com.ralralor.core.domain.model.shop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentTamaraInstallment(
    val currency: String,
    val installmentPrice: Double? = 0.0,
    var firstInstallmentDate: String,
    var secondInstallmentDate: String
) : Parcelable
