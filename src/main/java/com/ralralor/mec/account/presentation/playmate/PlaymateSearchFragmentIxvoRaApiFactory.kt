/*
 * Supplies an IxvoRaApi on demand: each invoke asks the Koin scope of the given component for one,
 * passing the stored qualifier and parameters, so the lookup waits until a caller needs it.
 */
package com.ralralor.mec.account.presentation.playmate

import android.content.ComponentCallbacks
import com.ixvora.ixvora.IxvoRaApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Adapts Koin lookup to a no-argument function that yields an IxvoRaApi.
 */
class PlaymateSearchFragmentIxvoRaApiFactory(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IxvoRaApi {

        override fun invoke(): IxvoRaApi{
            return callbacks.getKoinScope().get(IxvoRaApi::class, qualifier, parameters)
        }
    }
