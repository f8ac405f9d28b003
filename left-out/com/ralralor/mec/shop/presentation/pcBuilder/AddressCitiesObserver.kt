/*
 * Observes a LiveData of city lists wrapped in DataHolder and mirrors its state onto the PC
 * builder screen. Every change first toggles the two loading indicators. The when then picks a
 * branch by state: Loading may show the callback's spinner, Fail hides it and may report the
 * error, and Success hides it and hands the cities to the fragment's cityAdapter.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import base.LoadingCallback
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import android.view.View

class AddressCitiesObserver(
    private val view: View?,
    private val loadingHost: b_2?,
    private val showLoadingState: Boolean,
    private val loadingCallback: LoadingCallback,
    private val silent: Boolean,
    private val reportErrors: Boolean,
    private val fragment: PcBuilderLandingPageFragment
) : Observer<DataHolder<List<AddressCity>>?> {
    override fun onChanged(holder: DataHolder<List<AddressCity>>?) {
        // Both indicators are on only for Loading; Fail, Success and a null holder all turn them
        // off, and a null holder matches no branch below.
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        loadingHost?.setLoading(holder is DataHolder.Loading)
        with(holder){
            when(holder){

                is DataHolder.Loading -> {
                    if(showLoadingState) loadingCallback.showLoading()
                    holder.data?.apply{ }
                }

                is DataHolder.Fail -> {
                    if(showLoadingState) loadingCallback.hideLoading()
                    if(silent || reportErrors.not()) return
                    holder.e.apply { loadingCallback.onError(this) }
                }

                is DataHolder.Success -> {
                    if(showLoadingState) loadingCallback.hideLoading()
                    holder.data?.let { fragment.cityAdapter.setCities(it) }
                }
            }
        }
    }
}
