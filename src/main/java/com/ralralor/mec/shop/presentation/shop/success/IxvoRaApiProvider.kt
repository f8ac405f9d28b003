package com.ralralor.mec.shop.presentation.shop.success

import android.content.ComponentCallbacks
import com.ixvora.ixvora.IxvoRaApi

/**
 * Each invoke repeats the IxvoRaApi lookup for these callbacks and passes the qualifier
 * and parameters through unchanged.
 */
class IxvoRaApiProvider (private val callbacks: ComponentCallbacks, private val qualifier: xt.a_2?, private val parameters: Function0<*>?) :
    () -> IxvoRaApi {
    override fun invoke(): IxvoRaApi =
        gt.a_2.a(callbacks).g(IxvoRaApi::class, qualifier, parameters)
}
