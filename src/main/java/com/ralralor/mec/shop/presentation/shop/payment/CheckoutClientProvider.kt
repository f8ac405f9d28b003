/*
 * Each invocation resolves a CheckoutAPIClient from the Koin container reached through the given
 * ComponentCallbacks, passing along the optional qualifier and parameters. The result is typed
 * Any?, so callers have to cast it before use.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.content.ComponentCallbacks
import com.checkout.android_sdk.CheckoutAPIClient
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class CheckoutClientProvider(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: ParametersDefinition?) :
    () -> Any? {
    val callbacks: ComponentCallbacks = callbacks

    val qualifier: Qualifier? = qualifier

    val parameters: ParametersDefinition? = parameters

    override operator fun invoke(): Any? =
        callbacks.getKoin().get<CheckoutAPIClient>(CheckoutAPIClient::class, qualifier, parameters)
}
