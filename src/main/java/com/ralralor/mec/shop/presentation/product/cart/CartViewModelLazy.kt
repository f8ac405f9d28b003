/*
 * Supplies a CartViewModel for the given fragment through Koin's getViewModel, forwarding the
 * stored qualifier and parameters each time it is invoked.
 */
package com.ralralor.mec.shop.presentation.product.cart

import androidx.fragment.app.Fragment
import cart.CartViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CartViewModelLazy(private val fragment: Fragment, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :  Function0<CartViewModel>{
    override fun invoke(): CartViewModel =
        fragment.getViewModel(qualifier, parameters = parameters)
}
