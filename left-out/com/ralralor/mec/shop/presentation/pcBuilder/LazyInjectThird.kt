/*
 * A function object that looks up a SettingsRepository in the dependency container reached through
 * the ComponentCallbacks each time it is called, passing along the optional qualifier and
 * parameters.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.content.ComponentCallbacks
import injection.getDependencyContainer
import qualifier.DependencyQualifier
import settings.SettingsRepository

class LazyInjectThird(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: DependencyQualifier?,
    private val parameters: (() -> Any?)?
) : () -> SettingsRepository {
    override fun invoke(): SettingsRepository = componentCallbacks.getDependencyContainer().get(SettingsRepository::class, qualifier, parameters)
}
