/*
 * Observes a Boolean DataHolder and shows or hides loading indicators to match. On success it
 * stores the registration flag in the session, connects the user through ChatUtils, then collects
 * the chat SDK state flow.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import chatsdk.ChatSdk
import chatutils.ChatUtils
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.extensions.setLoadingVisibility as setLoadingVisible
import com.ralralor.core.presentation.extensions.setLoading as setShowing
import host.LifecycleHost
import kotlinx.coroutines.launch
import loading.LoadingController

class DataHolderBooleanObserver(
  private val view: View?,
  private val dialog: AlertDialog?,
  private val controlsLoading: Boolean,
  private val loadingController: LoadingController,
  private val silent: Boolean,
  private val showErrorMessage: Boolean,
  private val fragment: HomeFragment
) : Observer<DataHolder<Boolean>> {
  override fun onChanged(holder: DataHolder<Boolean>) {
    // Both indicators are on only during Loading, so each Fail or Success turns them off.
    view?.setLoadingVisible(holder is DataHolder.Loading<*>)
    dialog?.setShowing(holder is DataHolder.Loading)
    when (holder) {
      is DataHolder.Loading<Boolean> -> {
        if (controlsLoading) loadingController.showLoading()
        holder.data
      }
      is DataHolder.Fail -> {
        if (controlsLoading) loadingController.hideLoading()
        // An error is shown only when silent is false and showErrorMessage is true.
        if (!silent && showErrorMessage) {
          loadingController.showError(holder.e)
        }
        holder.e
      }
      is DataHolder.Success<Boolean> -> {
        if (controlsLoading) loadingController.hideLoading()
        val registered = holder.data
        // A null flag is stored as false; with no user data held, nothing is written back.
        Session.provideUserData()?.apply {
          isRegisteredToGetstreamChat = registered ?: false
        }?.let { Session.holdUserData(it) }
        // Skipped while the fragment has no context.
        fragment.context?.let { ChatUtils.connectUser(Session.provideUser(), it) }
        (fragment.host() as LifecycleHost).lifecycleOwner?.lifecycleScope?.launch {
          ChatSdk.stateFlow().collect(ChatSdkInitCollector)
        }
      }
    }
  }
}
