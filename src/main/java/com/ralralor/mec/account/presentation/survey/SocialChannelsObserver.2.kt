package com.ralralor.mec.account.presentation.survey

import android.view.View

import androidx.lifecycle.Observer

import loading.LoadingCallback

import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.toggleContent
import com.ralralor.core.presentation.extensions.toggleLoading

import eu.e0_2

/**
 * Reports channel save states to a progress view and a LoadingCallback. It also switches the
 * fragment's channel content and runs onSuccess only on Success.
 */
internal class SocialChannelsObserver(
    private val view: View?,
    private val showProgress: Boolean,
    private val adapter: LoadingCallback,
    private val silently: Boolean,
    private val showError: Boolean,
    private val fragment: SurveySocialChannelsFragment,
    private val onSuccess: () -> Unit
) : Observer<DataHolder<e0_2<Unit>>> {

    override fun onChanged(response: DataHolder<e0_2<Unit>>?) {
        // The view is toggled for every state, including null.
        view?.toggleLoading(response)
        when (response) {
            is DataHolder.Loading -> {
                if (showProgress) adapter.showLoading()
            }
            is DataHolder.Success -> {
                if (showProgress) adapter.hideLoading()
            }
            is DataHolder.Fail -> {
                if (showProgress) adapter.hideLoading()
                if (!silently && showError) {
                    adapter.showError(response.e)
                }
            }
            else -> {}
        }

        // The fragment's binding is read on each change, so this observer must only fire while
        // that binding exists.
        fragment.binding.nestedScrollViewChannels.toggleContent(response)

        when(response){
            is DataHolder.Success ->{
                onSuccess()
            }
            else -> {}
        }
    }
}
