package com.ralralor.mec.shop.presentation.pcBuilder

import android.os.CountDownTimer
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.show
import databinding.FragmentPcBuilderCustomizationBinding

/**
 * Counts down 10000 ms with a tick every 1000 ms. The help sheet stays flagged hidden while
 * ticking and is shown when it finishes.
 */
class WhatsappHelpTimer(private val fragment: PcBuilderCustomizationFragment) : CountDownTimer(10000, 1000) {

    override fun onFinish() {
        fragment.whatsappHelpHidden = false
        // If this check fails, showing and tracking are skipped, but the flag is still cleared.
        if (fragment.G0()) {
            val bottomSheetView = (fragment.binding as FragmentPcBuilderCustomizationBinding).layoutWhatsappHelp.root
            bottomSheetView.show()

            // Analytics tracking
            AnalyticsEvents.Event.Impression()
                .setScreenName("pc_builder_customization")
                .send()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        fragment.whatsappHelpHidden = true
    }
}
