/*
 * Feeds a list of dynamic UI descriptions into the sections of the fragment's sliding-up panel.
 * The Loading state drives the view and dialog indicators, and the callback shows or hides loading
 * only when withLoading is set. Failures are passed on only if reportError is true and
 * suppressError is false.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility
import loading.LoadingCallback
import wq.r_2

class DynamicUiObserver(
    private val view: View?,
    private val dialog: b_2?,
    private val withLoading: Boolean,
    private val callback: LoadingCallback,
    private val suppressError: Boolean,
    private val reportError: Boolean,
    private val fragment: PcBuilderLandingPageFragment,
) : Observer<DataHolder<out List<La3ebDynamicUi>>?> {
    override fun onChanged(holder: DataHolder<out List<La3ebDynamicUi>>?) {
        view?.setLoadingVisibility(
            holder is DataHolder.Loading,
        )

        dialog?.setProgressVisibility(
            holder is DataHolder.Loading,
        )

        when (holder) {
            is DataHolder.Loading -> if (withLoading) callback.showLoading()
            is DataHolder.Fail -> {
                if (withLoading) callback.hideLoading()
                if (!suppressError && reportError) callback.onError(holder.e)
            }
            is DataHolder.Success -> {
                if (withLoading) callback.hideLoading()
                holder.data?.let {
                    // If r_2.a0 returns null for the list, the panel is not touched and its
                    // earlier sections stay.
                    r_2.a0(it)?.let {
                        // Sections are built with the fragment's listeners, the ids currently
                        // selected in the view model and the fragment lifecycle.
                        this.fragment.binding.pcBuilderSlidingUpPanel.setSections(
                            r_2.e(it),
                            fragment.sectionListeners,
                            fragment.viewModel.selectedIds(),
                            this.fragment.lifecycle,
                        )
                    }
                }
            }
            else -> Unit
        }
    }
}
