package com.ralralor.core.presentation.extensions

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import loading.LoadingCallback
import resource.Resource

/** Follows a load's states: [progress] shows while loading, a failure goes to [callback], each state to [block]. */
fun <T : Resource> LiveData<T>.collect(owner: LifecycleOwner, progress: View?, callback: LoadingCallback, block: (T) -> Unit) =
    observe(owner) { state ->
        progress.setLoadingVisibility(state === Resource.Loading)
        if (state is Resource.Error) callback.onError(state.error)
        block(state)
    }
