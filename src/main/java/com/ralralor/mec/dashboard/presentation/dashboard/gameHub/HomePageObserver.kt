/*
 * Applies each DataHolder of home page elements to a state view, an optional loading controller
 * and a success callback.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.gameHub

import android.view.View
import androidx.lifecycle.Observer
import loading.LoadingCallback as LoadingController
import com.ralralor.core.domain.model.cms.HomePageElement
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.applyDataState as updateState

internal class HomePageObserver(
    val view: View?,
    val showLoading: Boolean = false,
    val controller: LoadingController,
    val isSilent: Boolean = false,
    val showErrors: Boolean = true,
    val onSuccess: (List<HomePageElement>?) -> Unit
) :
    Observer<DataHolder<List<HomePageElement>>> {

    /**
     * Every emission first goes to view through applyDataState. Loading calls run only when
     * showLoading is true, and errors reach the controller only when isSilent is false and
     * showErrors is true. onSuccess runs only for Success, and its data may be null.
     */
    override fun onChanged(t: DataHolder<List<HomePageElement>>) {
        view?.updateState(t)
        if (t is DataHolder.Loading) {
            if (showLoading) {
                controller.showLoading()
            }
        } else if (t is DataHolder.Fail) {
            if (showLoading) controller.hideLoading()
            if (!isSilent && showErrors) controller.showError(t.e)
        } else if (t is DataHolder.Success) {
            if (showLoading) {
                controller.hideLoading()
            }
        }

        if (t is DataHolder.Success) {
            onSuccess(t.data)
        }

    }
}
