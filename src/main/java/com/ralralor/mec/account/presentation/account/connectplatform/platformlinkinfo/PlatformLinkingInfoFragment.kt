/*
 * Runs a three-state link flow for a platform account: a description with a link button, a
 * cancellable countdown, and a connected view showing the session username. onCreate takes the
 * starting state from the status argument, and it is applied once the binding exists. Button
 * clicks then move between the states. LinkingTimer ticks the countdown and, when it finishes,
 * closes this screen and reopens platform linking. In the connected state the button asks
 * LinkViewModel to complete linking. Its result LiveData toggles the progress bar and then either
 * reports a failure or tracks the link and closes the screen.
 */
package com.ralralor.mec.account.presentation.account.connectplatform.platformlinkinfo

import android.os.Bundle
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import animation.SimpleAnimationListener
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.show
import databinding.FragmentPlatformLinkingInfoBinding
import linking.LinkViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import timer.LinkingTimer
import util.TimeUtils

class PlatformLinkingInfoFragment : DataBindingFragment<FragmentPlatformLinkingInfoBinding>(R.layout.fragment_platform_linking_info) {

    private val viewModel: LinkViewModel by viewModel()
    /**
     * Set by startLinking, and cancelled and cleared in onDestroyView before the view goes away.
     */
    private var linkingTimer: LinkingTimer? = null
    override val actionBarTitleRes = R.string.account_connect_steam_title

    /**
     * Null until restoreLinkState finds a status argument; applyLinkState and
     * handleLinkButtonClick treat a null state like LINK.
     */
    private var linkState: LinkState? = null

    enum class LinkState {
        LINK,
        LINKING_IN_PROGRESS,
        SHOW
    }

    companion object {
        /**
         * Stores the status and identity id under the keys that restoreLinkState and
         * handleLinkButtonClick read back.
         */
        fun create(
            platformStatus: String,
            identity_id: String,
        ) = PlatformLinkingInfoFragment().apply {

            arguments =
                Bundle().apply {
                    putString("BUNDLE_PLATFORM_STATUS", platformStatus)
                    putString("identity_id", identity_id)
                }
        }
    }

    override fun observeData() {
        super.observeData()
        val progressBar = binding.progressBar
        // The progress bar is visible only while loading. A failure both shows the error and
        // toasts the API error text, and a success tracks the link and closes the screen.
        viewModel.getLinkResult().observe(viewLifecycleOwner, Observer { holder ->
            progressBar.setVisible(holder is DataHolder.Loading)
            if (holder is DataHolder.Fail) {
                showError(holder.e)
                Toast.makeText(requireContext(), holder.e.asApiError().toString(), Toast.LENGTH_SHORT).show()
            } else if (holder is DataHolder.Success) {
                trackSteamLink()
                navigator.close()
            }
        })
    }

    private fun trackSteamLink() {
        AnalyticsEvents.Event.PlatformLinked()
            .withPlatform("steam")
            .send()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        restoreLinkState()
    }

    // Without a status argument the state stays unset
    private fun restoreLinkState() {
        // LINKING_IN_PROGRESS and LINK map to their own states, and every other value maps to
        // SHOW.
        arguments?.getString("BUNDLE_PLATFORM_STATUS")?.let { status ->
            linkState = when (status) {
                "LINKING_IN_PROGRESS" -> LinkState.LINKING_IN_PROGRESS
                "LINK" -> LinkState.LINK
                else -> LinkState.SHOW
            }
        }
    }

    override fun onDestroyView() {
        linkingTimer?.cancel()
        linkingTimer = null
        super.onDestroyView()
    }

    override fun onBindingCreated(
        binding: FragmentPlatformLinkingInfoBinding,
        savedInstanceState: Bundle?,
    ) {
        applyLinkState()
        bindClickListener()
    }

    private fun applyLinkState() {
        when (linkState) {
            LinkState.SHOW -> showConnectedState()
            // A restored LINKING_IN_PROGRESS shows the countdown text with zero seconds and starts
            // no timer.
            LinkState.LINKING_IN_PROGRESS -> showCountdown()
            else -> showLinkState()
        }
    }

    private fun bindClickListener() {
        binding.buttonAction.setOnClickListener {
            handleLinkButtonClick()
        }
    }

    private fun handleLinkButtonClick() {
        when (linkState) {
            LinkState.SHOW -> {
                // Uses the identity id argument, empty if missing; the outcome arrives through the
                // getLinkResult observer.
                viewModel.completeLinking(
                    arguments?.getString("identity_id").orEmpty())
            }

            LinkState.LINKING_IN_PROGRESS -> {
                linkingTimer?.cancel()
                showLinkState()
            }

            else -> startLinking()
        }
    }

    private fun startLinking() {
        if (!isAdded) return
        // The state is set before the timer starts, so a click during the countdown takes the
        // cancel branch.
        linkState = LinkState.LINKING_IN_PROGRESS
        // Captured by the timer: the first tick animates the text in, and later ticks replace it
        // directly.
        var wasShown = false

        linkingTimer = object : LinkingTimer(4000) {
            override fun onFinish() {
                // On finish this screen closes and platform linking reopens for STEAM with the
                // linked message.
                linkState = LinkState.LINK
                navigator.apply {
                    close()
                    openPlatformLinking(
                        "STEAM",
                        showLinkedMessage = true)
                }
            }

            override fun onTick(l: Long) {
                showCountdown(TimeUtils.millisToSeconds(l), wasShown)

                wasShown = true
            }
        }
        linkingTimer?.start()
    }

    private fun showCountdown(timeInSeconds: Int = 0, wasShownBefore: Boolean = false) {
        // For example, a tick reporting 3 seconds formats the countdown string with this title and
        // 3.
        val unhyphenated = resources.getString(R.string.account_connect_steam_title)

        var countdown = resources.getString(
            R.string.account_connect_steam_countdown,
            unhyphenated,
            timeInSeconds
        )
        if (!wasShownBefore)
            animateText(countdown)
        else {
            binding.textViewLinkPlatform.text = countdown
        }

        binding.buttonAction.text = resources.getString(R.string.account_connect_steam_cancel)
    }

    // Fades the text out and back in, swapping it when the animation repeats
    private fun animateText(countdown: String) {
        // Alpha goes from 1 to 0 over 200 ms, then the single REVERSE repeat brings it back to 1,
        // so the text is swapped while fully transparent.
        AlphaAnimation(1.0f, 0.0f).apply {
            duration = 200
            repeatCount = 1
            repeatMode = Animation.REVERSE
            setAnimationListener(
                SimpleAnimationListener(onAnimationRepeat = { binding.textViewLinkPlatform.text = countdown }))
            binding.textViewLinkPlatform.startAnimation(this)
        }
    }

    private fun showConnectedState() {
        binding.textViewLinkPlatform.hide()
        // Falls back to an empty name when there is no user data, so only "@" is shown.
        val platformName = Session.provideUserData()?.customAttributes?.username.orEmpty()

        binding.textViewUsername.text = "@" + platformName
        binding.buttonAction.text = resources.getString(R.string.account_connect_steam_continue)
        (binding.buttonAction.layoutParams
                as? ConstraintLayout.LayoutParams)?.apply {
            // Repoints the button's top constraint below the connected info block; requestLayout
            // applies the changed params.
            topToBottom = binding.clConnectedPlatformInfo.id
            binding.buttonAction.requestLayout()
        }
        binding.clConnectedPlatformInfo.show()
    }

    private fun showLinkState() {
        val countdown = resources.getString(R.string.account_connect_steam_description)
        animateText(countdown)
        binding.buttonAction.text = resources.getString(R.string.account_connect_steam_link)
        // Resetting to LINK makes the next click start a new countdown.
        linkState = LinkState.LINK
    }
}
