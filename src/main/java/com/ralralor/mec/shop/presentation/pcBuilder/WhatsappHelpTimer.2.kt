package com.ralralor.mec.shop.presentation.pcBuilder

import android.os.CountDownTimer
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.show

class WhatsappHelpTimer internal constructor(
    private val fragment: PcBuilderLandingPageFragment,
) : CountDownTimer(10000, 1000) {
    override fun onFinish() {
        // Nothing is shown or sent unless fragment.G0() holds when the timer finishes.
        if (fragment.G0()) {
            fragment.binding.imageViewWhatsappChat.show()

            fragment.binding.layoutWhatsappHelp.root.show()

            AnalyticsEvents.Event.WhatsappHelpShown().withScreenName("pc_builder_landing").send()
        }
    }

    override fun onTick(millisUntilFinished: Long) = Unit
}
