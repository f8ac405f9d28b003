// Stand-in for the referral SDK's share screen header (the SDK is not on Maven Central): its title and a
// close button.
package com.ixvora.ixvora.ui

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import utils.ResourceConfig

class ActionBarView(private val activity: Activity) {
    fun createView(): View {
        val config = ResourceConfig(activity)
        return LinearLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(config.getColor("ir_actionbar_color", "#3F51B5"))
            addView(TextView(activity).apply {
                text = "✕"
                setTextColor(Color.WHITE)
                setPadding(32, 32, 32, 32)
                setOnClickListener { activity.onBackPressed() }
            })
            addView(TextView(activity).apply {
                text = config.getString("ir_actionbar_title", "Invite friends")
                setTextColor(Color.WHITE)
                textSize = 18f
            })
        }
    }
}
