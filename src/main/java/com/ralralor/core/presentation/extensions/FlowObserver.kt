/*
 * Collects a flow only between a chosen lifecycle event and the owner's ON_STOP. The constructor
 * registers a lifecycle observer right away. When the chosen event arrives, a coroutine in the
 * owner's lifecycleScope collects the flow on the given context and passes each value to the
 * collector. ON_STOP cancels that coroutine. For example, with ON_START the flow is collected from
 * each start to the next stop and collected again from scratch on the next start.
 */
package com.ralralor.core.presentation.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class FlowObserver<T>
    (
        lifecycleOwner: LifecycleOwner,
        lifecycleEvent: Lifecycle.Event,
        context: CoroutineContext = Dispatchers.Main,
        private val flow: Flow<T>,
        private val collector: suspend (T) -> Unit
    ) {
    /**
     * Holds the running collection so that ON_STOP can cancel it.
     */
    private var job: Job? = null

    init {
        lifecycleOwner.lifecycle.addObserver(object: LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when(event) {
                    // Because collector is a suspend function, each value is handled before the
                    // flow produces the next one.
                    lifecycleEvent -> job = source.lifecycleScope.launch(context) { flow.collect { collector(it) } }
                    Lifecycle.Event.ON_STOP -> {
                        job?.cancel()
                        job = null
                    }
                    else -> {}
                }
            }
        })
    }
}
