/*
 * Supplies a new DefaultViewModelFactory on every call, typed as a ViewModelProvider.Factory for
 * whoever creates view models.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

import androidx.lifecycle.ViewModelProvider
import viewmodel.DefaultViewModelFactory

internal object DefaultFragmentStateFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = DefaultViewModelFactory()
}
