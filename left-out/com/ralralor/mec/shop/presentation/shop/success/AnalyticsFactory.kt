/*
 * Singleton zero-argument function that builds a new InstallmentAdapter on every invoke call.
 */
package com.ralralor.mec.shop.presentation.shop.success

import installment.InstallmentAdapter

internal object AnalyticsFactory : () -> InstallmentAdapter {
    override fun invoke(): InstallmentAdapter =
        InstallmentAdapter()
}
