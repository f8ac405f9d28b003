// Stand-in for the referral SDK's screen of a campaign that has ended (the SDK is not on Maven Central).
package com.ixvora.ixvora.ui

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import utils.ResourceConfig

class IRInActiveCampaign : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = ResourceConfig(this@IRInActiveCampaign).getString("ir_inactive_campaign", "This campaign has ended.")
        })
    }
}
