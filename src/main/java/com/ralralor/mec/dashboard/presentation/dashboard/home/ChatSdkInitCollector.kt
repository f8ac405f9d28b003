/*
 * Flow collector for Boolean values that accepts each emission and discards it.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

import kotlinx.coroutines.flow.FlowCollector

internal object ChatSdkInitCollector : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    // Emitted values are ignored.
  }
}
