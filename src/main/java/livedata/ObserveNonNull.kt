package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/** Observes the values that are not null. */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T) -> Unit) = observe(owner) { it?.let(observer) }
