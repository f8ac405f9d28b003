/*
 * Resolves a NotificationViewModel from Koin when invoked. It uses the given component's Koin
 * instance, optional qualifier and optional parameters.
 */
package com.ralralor.mec.account.presentation.account

import android.content.ComponentCallbacks
import notification.NotificationViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

public class ComponentServiceProvider(private val componentCallbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> NotificationViewModel {
    /**
     * Each call asks Koin again, so the module's definition of NotificationViewModel decides
     * whether the result is shared or new.
     */
    override fun invoke(): NotificationViewModel {
        return componentCallbacks.getKoin().get(NotificationViewModel::class, this.qualifier, this.parameters)
    }
}
