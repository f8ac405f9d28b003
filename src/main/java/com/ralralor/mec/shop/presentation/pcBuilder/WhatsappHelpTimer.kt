package com.ralralor.mec.shop.presentation.pcBuilder

import android.os.CountDownTimer
import android.view.View
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.show

/**
 * Counts down 10000 ms with a tick every 1000 ms, then shows the WhatsApp help of a PC builder
 * screen and reports it. On the customisation screen the help stays flagged hidden while ticking
 * and the flag is cleared when it finishes; the landing page shows its chat button with the help.
 * Nothing is shown or reported unless the screen's view is still there when it finishes.
 */
class WhatsappHelpTimer private constructor(
    private val screenName: String,
    private val canShow: () -> Boolean,
    private val views: () -> List<View>,
    private val onHiddenChanged: (Boolean) -> Unit,
) : CountDownTimer(10000, 1000) {

    constructor(fragment: PcBuilderCustomizationFragment) : this(
        "pc_builder_customization",
        fragment::isBound,
        { listOf(fragment.binding.layoutWhatsappHelp.root) },
        { fragment.whatsappHelpHidden = it },
    )

    internal constructor(fragment: PcBuilderLandingPageFragment) : this(
        "pc_builder_landing",
        fragment::isBound,
        { listOf(fragment.binding.imageViewWhatsappChat, fragment.binding.layoutWhatsappHelp.root) },
        {},
    )

    override fun onFinish() {
        onHiddenChanged(false)
        if (canShow()) {
            views().forEach { it.show() }
            AnalyticsEvents.Event.WhatsappHelpShown().withScreenName(screenName).send()
        }
    }

    override fun onTick(millisUntilFinished: Long) = onHiddenChanged(true)
}
