package com.ralralor.mec.shop.presentation.shop.success

import androidx.fragment.app.Fragment
import androidx.lifecycle.b1_2
import loyalty.LoyaltyPointsViewModel

/**
 * Each invoke obtains a LoyaltyPointsViewModel for this fragment, with the qualifier and
 * parameters passed through.
 */
class OrderViewModelProvider (private val fragment: Fragment, private val qualifier: xt.a_2?, private val parameters: Function0<*>?) : () -> b1_2 {
    override fun invoke(): b1_2 =
        lt.a_2.a(fragment, qualifier, LoyaltyPointsViewModel::class,
            parameters
        )
}
