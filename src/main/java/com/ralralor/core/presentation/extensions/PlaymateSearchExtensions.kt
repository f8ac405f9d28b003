package com.ralralor.core.presentation.extensions

import androidx.fragment.app.Fragment
import errors.NetworkState

/** Whether the device is online, for a screen that asks before loading more. */
fun Fragment.isConnected(): Boolean = context?.let { NetworkState(it).isConnected() } ?: false
