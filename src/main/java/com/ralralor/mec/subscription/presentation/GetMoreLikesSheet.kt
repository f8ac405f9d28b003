/*
 * Shows a bottom sheet where the user can watch a rewarded video ad to earn a reward. When the
 * view is created, it starts loading the ad, asks RewardViewModel for the reward images and wires
 * up the buttons. The watch button appears only after the ad loads. When the ad reports an earned
 * reward, SubscriptionViewModel.earnReward is called. The outcome, collected from rewardResult,
 * shows a toast, resets the result and closes the sheet, while the close button stays hidden for
 * the first three seconds.
 */
package com.ralralor.mec.subscription.presentation

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Outline
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import databinding.GetMoreLikesBinding
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import analytics.AnalyticsScreen
import state.RewardImageState
import subscription.R
import viewmodel.RewardViewModel
import viewmodel.SubscriptionViewModel

/**
 * Uses the BaseBottomSheetDialog style set in onCreate and opens fully expanded through the show
 * listener added in onCreateDialog.
 */
class GetMoreLikesSheet : DataBindingSheetFragment<GetMoreLikesBinding>(R.layout.fragment_reward_get_more_likes) {

    /**
     * Both view models are resolved on first access; NONE skips locking, which holds as long as
     * they are only touched from the main thread, as they are here.
     */
    private val rewardViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<RewardViewModel>() }
    private val subscriptionViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<SubscriptionViewModel>() }

    /**
     * Stays null until onAdLoaded runs while the fragment is added; while it is null,
     * onWatchVideoClicked does nothing beyond logging.
     */
    private var rewardedAd: RewardedAd? = null

    private fun showCloseButton() {
        if (isAdded) {
            binding.closeImageView.visibility = View.VISIBLE
        }
    }

    private fun expandBottomSheet(di: DialogInterface) {
        // The cast throws if the dialog is not a BottomSheetDialog; setting the state on show
        // keeps the sheet from opening at its collapsed peek height.
        val bottomSheetBehaviour = (di as BottomSheetDialog).behavior
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClicked(view: View) { dismiss() }

    @Suppress("UNUSED_PARAMETER")
    private fun onWatchVideoClicked(view: View) {
        AnalyticsEvents.Event.WatchVideoClicked()
            .setScreen(AnalyticsScreen.rewarded_screen.name)
            .log()
        // Shows the ad only if it has loaded, and puts the spinner back up while the earned-reward
        // result is pending.
        rewardedAd?.let { ad ->
            ad.show(requireActivity()) { onRewardEarned(it) }
            binding.loadingProgressBar.visibility = View.VISIBLE
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRewardEarned(rewardItem: RewardItem) {
        // The !! makes this throw if the session holds no account id, so earning a reward relies
        // on a signed-in session.
        val iamAccountId = Session.provideIamAccountId()!!
        subscriptionViewModel.earnReward(iamAccountId)
    }

    private fun scheduleCloseButtonReveal() {
        // Reveals the close button after a delay; showCloseButton checks that the fragment is still added.
        Handler(Looper.getMainLooper()).postDelayed({ showCloseButton() }, TimeUnit.SECONDS.toMillis(3))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adRequest = AdRequest.Builder().build()

        binding.loadingProgressBar.visibility = View.VISIBLE

        AnalyticsEvents.Event.RewardedAdRequested()
            .setScreen(AnalyticsScreen.rewarded_screen.name)
            .log()

        // The load callbacks can fire after the fragment is gone, so each one checks isAdded
        // before touching the binding or calling requireActivity.
        RewardedAd.load(
            requireContext(),
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    if (isAdded) {
                        Toast.makeText(requireActivity(), getString(R.string.tryLoadUnresponsive), Toast.LENGTH_LONG).show()
                        binding.loadingProgressBar.visibility = View.GONE
                    }
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    if (isAdded) {
                        binding.loadingProgressBar.visibility = View.GONE
                        binding.watchVideoButton.visibility = View.VISIBLE
                        rewardedAd = ad
                    }
                }
            })

        // The images for this key arrive through imageState, which is collected below.
        rewardViewModel.loadImages("swipe-reward")

        binding.closeImageView.setOnClickListener(::onCloseClicked)

        scheduleCloseButtonReveal()

        binding.watchVideoButton.setOnClickListener(::onWatchVideoClicked)

        // Collection restarts each time the view reaches STARTED and stops below it, so a Success
        // state delivered again redoes the Glide load and outline setup.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                rewardViewModel.imageState().collect { state ->
                    when {
                        // Loading, Error and Empty leave the layout unchanged.
                        state is RewardImageState.Loading -> { }
                        state == RewardImageState.Error -> { }
                        state == RewardImageState.Empty -> { }
                        state is RewardImageState.Success -> {
                            // The display width in pixels becomes Glide's single override size, so
                            // the first image is requested at the screen's width.
                            val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            val display: Display = windowManager.defaultDisplay
                            val size = Point()
                            display.getSize(size)
                            val width = size.x

                            val requestOptions = RequestOptions().override(width)

                            Glide.with(requireContext())
                                .load(state.urls[0])
                                .apply(requestOptions)
                                .into(binding.rewardImageView)

                            binding.rewardImageView.outlineProvider = object : ViewOutlineProvider() {
                                override fun getOutline(view: View?, outline: Outline?) {
                                    // The rect runs 50 px past the view's bottom: for a 400 px
                                    // high view it ends at 450, so only the top two corners show
                                    // the 50 px rounding once clipToOutline clips the image to it.
                                    outline?.setRoundRect(
                                        0,
                                        0,
                                        view!!.width,
                                        (
                                            view.height.toFloat() +
                                                50
                                            ).toInt(),
                                        50f
                                    )
                                }
                            }
                            binding.rewardImageView.clipToOutline = true
                        }
                    }
                }
            }
        }

        // Unlike the image collector, this one runs for the whole lifecycleScope rather than only
        // while STARTED.
        lifecycleScope.launch {
            subscriptionViewModel.rewardResult().collect { isSuccess ->
                when {
                    // Both outcomes reset the result before dismissing; any other value, such as
                    // null, leaves the sheet open.
                    isSuccess == true -> {
                        Toast.makeText(requireContext(), getString(R.string.sikeRewardSuccess), Toast.LENGTH_LONG).show()

                        subscriptionViewModel.resetRewardResult()

                        AnalyticsEvents.Event.RewardEarned()
                            .setScreen(AnalyticsScreen.rewarded_screen.name)
                            .log()

                        dismiss()
                    }
                    isSuccess == false -> {
                        Toast.makeText(requireContext(), getString(R.string.rewardClosed), Toast.LENGTH_LONG).show()

                        subscriptionViewModel.resetRewardResult()

                        dismiss()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val superDialog = super.onCreateDialog(savedInstanceState)
        superDialog.setOnShowListener { expandBottomSheet(it) }
        return superDialog
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Set before onCreateDialog runs so the style applies to the dialog it creates.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }
}
