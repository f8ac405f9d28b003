package com.ralralor.mec.shop.presentation.shop.success

import android.content.ComponentCallbacks
import com.ixvora.ixvora.IxvoRaApi
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Each invoke repeats the IxvoRaApi lookup for these callbacks and passes the qualifier
 * and parameters through unchanged.
 */
class IxvoRaApiProvider (private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> IxvoRaApi {
    override fun invoke(): IxvoRaApi =
        callbacks.getKoin().get(IxvoRaApi::class, qualifier, parameters)
}
