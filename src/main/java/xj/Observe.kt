package xj

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import livedata.observeNotNull

/** Observes the values of [data] that are not null. */
fun <T> observe(data: LiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) = data.observeNotNull(owner, block)
