package com.ralralor.core.presentation.activity

import android.os.Bundle
import bj.BaseBindingActivity
import cj.ActivityConnectionCheckBinding
import vi.LayoutIds

class ConnectionCheckActivity : BaseBindingActivity<ActivityConnectionCheckBinding>(
    layoutId = LayoutIds.activity_connection_check
) {

    override fun bindViews(bundle: Bundle?) {
        super.bindViews(bundle)

        binding.closeButton.setOnClickListener {
            // The screen stays open until checkConnection reports true; a tap without a connection
            // does nothing.
            if (checkConnection())
                finish()
        }
    }
}
