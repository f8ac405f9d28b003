/*
 * Shows a connection-check screen whose close button dismisses it only once the injected
 * NetworkState reports a connection.
 */
package com.ralralor.core.presentation.activity

import android.os.Bundle
import base.BaseBindingActivity
import cj.ActivityConnectionCheckBinding
import com.ralralor.mec.R.layout as LayoutIds
import errors.NetworkState
import org.koin.android.ext.android.inject

class ConnectionCheckActivity : BaseBindingActivity<ActivityConnectionCheckBinding>(
    layoutRes = LayoutIds.activity_connection_check
) {
    private val networkState: NetworkState by inject()

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        binding.closeButton.setOnClickListener {
            // While disconnected, tapping close does nothing and the screen stays open.
            if (checkConnection())
                finish()
        }
    }

    private fun checkConnection() = networkState.isConnected()
}
