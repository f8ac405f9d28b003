/*
 * Shows a subscription offer as a bottom sheet whose layout, texts, timer and analytics all depend
 * on a key string read from the fragment arguments. onCreate reads the key and an optional
 * duration. onViewCreated asks RewardViewModel to load the offer, renders each PageState it emits,
 * starts a countdown that dismisses the sheet when it ends, and finally wires the click listeners.
 * Tapping a plan records its view id, which selectedPaymentPlanId maps to a plan id. The trial
 * button starts a PurchaseFlow with that id, and a verified purchase reported by
 * SubscriptionViewModel notifies the parent listener, logs analytics and dismisses the sheet.
 */
package com.ralralor.mec.subscription.presentation

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.graphics.Outline
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import analytics.UpsellFeature as AnalyticsFeature
import analytics.AnalyticsScreen

import billing.PurchaseFlow

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralralor.core.model.Session
import com.ralralor.core.model.UserType
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.animateElevation
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.startPulse
import com.ralralor.core.presentation.navigation.feature.subscription.OfferSheet

import databinding.OfferSheetBinding

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import state.PageState

import subscription.R

import timer.CountDownListener
import timer.RemainingTime
import timer.SubscriptionCountDownTimer

import viewmodel.RewardViewModel
import viewmodel.SubscriptionViewModel

/**
 * The hosting fragment can receive purchase success by implementing SubscriptionListener. The
 * arguments must carry the key entry, or onCreate throws.
 */
class OfferBottomSheet : DataBindingSheetFragment<OfferSheetBinding>(R.layout.offer_sheet) {

    /**
     * This RewardViewModel instance drives offer loading: loadOffer starts a load, offerState
     * emits the resulting PageState, and retry asks for another attempt.
     */
    private val subscriptionViewModel by viewModel<RewardViewModel>()

    /**
     * This SubscriptionViewModel instance handles the purchase side: verifyPurchase, the
     * subscriptionResult stream and endOffer.
     */
    private val offerViewModel by viewModel<SubscriptionViewModel>()

    /**
     * Assigned in onCreate, so every use from onViewCreated onwards sees it. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var key: String
    /**
     * Assigned only when a duration argument was given. isTimerRunning records whether it was set
     * and started, so onDestroyView never touches it uninitialised.
     */
    private lateinit var countDownTimer: SubscriptionCountDownTimer
    private var isTimerRunning = false
    /**
     * Holds the elevation animation of the current selection, so it can be cancelled before the
     * next one starts.
     */
    private var elevationAnimator: ObjectAnimator? = null

    /**
     * selectedView is the view whose elevation was raised, and selectedViewId is the id used to
     * choose the plan. Both stay null until bindClickListeners preselects monthly or the user taps
     * a plan.
     */
    private var selectedView: View? = null
    private var selectedViewId: Int? = null

    /**
     * Resolved on every read from the current selection. For example, after a tap on yearlyCl this
     * returns "la3eb-pass-yearly-plan". With no selection (null) or any other id, it throws
     * IllegalArgumentException.
     */
    private val selectedPaymentPlanId: String
        get() {
            val productId =
                when (this.selectedViewId) {
                    binding.monthlyCl.id -> "la3eb-pass-monthly-plan"
                    binding.yearlyCl.id -> "la3eb-pass-yearly-plan"
                    binding.weeklyOfferLinearLayout.id -> "la3eb-pass-base-plan"
                    else -> throw IllegalArgumentException("Invalid selected view")
                }
            return productId
        }

    /**
     * Inverse of selectedPaymentPlanId, used only for the success analytics event. For example,
     * "la3eb-pass-base-plan" becomes "weekly".
     */
    private fun String.toPaymentPlanName(): String =
        when (this) {
            "la3eb-pass-monthly-plan" -> "monthly"
            "la3eb-pass-yearly-plan" -> "yearly"
            "la3eb-pass-base-plan" -> "weekly"
            else -> throw IllegalArgumentException("Invalid selected view")
        }

    /**
     * Maps the five listed keys to the feature names sent with the success event. Any other key
     * throws IllegalArgumentException when this is read.
     */
    private val offerType: String
        get() =
            when (key) {
                "subs-swipe-v2" -> AnalyticsFeature.unlimited_likes.name
                "subs-undo-v2" -> AnalyticsFeature.undo.name
                "subs-filter-v2" -> AnalyticsFeature.filter.name
                "subs-boost-v2" -> AnalyticsFeature.boost.name
                "subs-voice-v2" -> AnalyticsFeature.record.name
                else -> throw java.lang.IllegalArgumentException()
            }

    /**
     * Set only by onAttach. Other classes can read it but cannot assign it.
     */
    var listener: SubscriptionListener? = null
        private set

    interface SubscriptionListener {
        fun onSubscribed()
    }

    /**
     * Raises yearlyCl, records its id so the purchase uses the yearly plan, and restyles all three
     * rows so only the yearly row looks selected.
     */
    private fun onYearlyClick(view: View) {
        highlightSelectedPlan(binding.yearlyCl)
        this.selectedViewId = binding.yearlyCl.id
        selectOfferView(
            binding.yearlyOfferLinearLayout,
            binding.yearlyTextView,
            binding.yearlyPriceTextView,
        )
        deselectOfferView(
            binding.monthlyOfferLinearLayout,
            binding.monthlyTextView,
            binding.monthlyPriceTextView,
        )
        deselectOfferView(
            binding.weeklyOfferLinearLayout,
            binding.weeklyTextView,
            binding.weeklyPriceTextView,
        )
    }

    /**
     * Same pattern as onYearlyClick, with the monthly row selected and the other two reset.
     */
    private fun onMonthlyClick(view: View) {
        highlightSelectedPlan(binding.monthlyCl)
        this.selectedViewId = binding.monthlyCl.id
        selectOfferView(
            binding.monthlyOfferLinearLayout,
            binding.monthlyTextView,
            binding.monthlyPriceTextView,
        )
        deselectOfferView(
            binding.yearlyOfferLinearLayout,
            binding.yearlyTextView,
            binding.yearlyPriceTextView,
        )
        deselectOfferView(
            binding.weeklyOfferLinearLayout,
            binding.weeklyTextView,
            binding.weeklyPriceTextView,
        )
    }

    /**
     * Same pattern as the other two plan handlers, except that the weekly row's own container is
     * both raised and used as the selected id.
     */
    private fun onWeeklyClick(view: View) {
        highlightSelectedPlan(binding.weeklyOfferLinearLayout)
        this.selectedViewId = binding.weeklyOfferLinearLayout.id
        selectOfferView(
            binding.weeklyOfferLinearLayout,
            binding.weeklyTextView,
            binding.weeklyPriceTextView,
        )
        deselectOfferView(
            binding.yearlyOfferLinearLayout,
            binding.yearlyTextView,
            binding.yearlyPriceTextView,
        )
        deselectOfferView(
            binding.monthlyOfferLinearLayout,
            binding.monthlyTextView,
            binding.monthlyPriceTextView,
        )
    }

    /**
     * The sheet closes only while the network is available. Otherwise a toast is shown and the
     * sheet stays open.
     */
    private fun onCloseClick(view: View) {
        if (isNetworkAvailable()) {
            dismiss()
        } else {
            Toast.makeText(requireActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Any new state produced by the retry reaches the screen through the offerState collector in
     * onViewCreated.
     */
    private fun onRetryClick(view: View) {
        subscriptionViewModel.retry()
    }

    /**
     * Makes the sheet non-cancelable for the length of the purchase. The cancel and failure
     * callbacks restore cancelability; the success path dismisses the sheet instead.
     * trackOfferShown is logged on every tap, and the plan id is read at tap time.
     */
    private fun onTrialButtonClick(view: View) {
        isCancelable = false
        trackOfferShown()
        // isOfferedSubscription is true only when the session user type is Offered.
        PurchaseFlow(
            activity = requireActivity(),
            scope = lifecycleScope,
            productId = "la3eb_pass",
            planId = selectedPaymentPlanId,
            isOfferedSubscription = (Session.userType == UserType.Offered),
            onUserCanceled = { messageGotAfterUserCancelFlow ->
                Log.d("la3eb_pass", messageGotAfterUserCancelFlow)
                isCancelable = true
            },
            onPurchaseFailed = { messageGotAfterFlowFailedToProceed ->
                Log.d("la3eb_pass", messageGotAfterFlowFailedToProceed)
                isCancelable = true
            },
            onInitiatingPurchase = { isPurchaseAcknowledged, isFreeTrial, obfuscatedAccountId, orderId, packageName, productId, quantity, purchaseTime, purchaseToken, responseCode ->
                lifecycleScope.launch {
                    // Each emission of the verification result runs the success steps: hide the
                    // progress bar, end the offer, notify the parent, log analytics, track the
                    // Adjust event, navigate and dismiss. offerType and toPaymentPlanName are
                    // evaluated here, so they throw for keys or selections they do not map.
                    offerViewModel.subscriptionResult().collect {
                        binding.loadingProgressBar.hide()
                        offerViewModel.endOffer()
                        listener?.onSubscribed() // Notify listener
                        AnalyticsEvents.Event
                            .SubscriptionSuccess()
                            .withParams(
                                AnalyticsScreen.successful_subscription.name,
                                this@OfferBottomSheet.offerType,
                                this@OfferBottomSheet.selectedPaymentPlanId.toPaymentPlanName(),
                            ).log()
                        // Sends an Adjust event built from the token string exactly as written.
                        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))

                        // Navigation happens before dismiss, so onDismiss runs after the success
                        // navigation.
                        navigator.onSubscriptionSuccess()
                        dismiss()
                    }
                }
                binding.loadingProgressBar.show()
                offerViewModel.verifyPurchase(
                    isPurchaseAcknowledged,
                    isFreeTrial,
                    obfuscatedAccountId,
                    orderId,
                    packageName,
                    productId,
                    quantity,
                    purchaseTime,
                    purchaseToken,
                    responseCode,
                )
            },
        ).start()
    }

    /**
     * Logs which offer was acted on, chosen by the key. For the swipe key, an eligible user logs
     * OfferShownNoFeature, while an ineligible user or missing user data logs OfferFeatureShown.
     * Keys outside the five listed log nothing.
     */
    private fun trackOfferShown() {
        if (key == "subs-swipe-v2") {
            val isTrial = Session.provideUserData()?.customAttributes?.isEligibleForFreeTrial ?: false
            if (isTrial) {
                AnalyticsEvents.Event
                    .OfferShownNoFeature()
                    .withParams(
                        AnalyticsScreen.offer_dialog.name,
                    ).log()
            } else {
                AnalyticsEvents.Event
                    .OfferFeatureShown()
                    .withParams(
                        AnalyticsScreen.offer_dialog.name,
                        AnalyticsFeature.unlimited_likes.name,
                    ).log()
            }
        } else if (key == "subs-undo-v2") {
            // The undo key also resets the trial button text at this point.
            binding.trialButton.text = getString(R.string.undo_trial_button_text)
            AnalyticsEvents.Event
                .OfferFeatureShown()
                .withParams(
                    AnalyticsScreen.offer_dialog.name,
                    AnalyticsFeature.undo.name,
                ).log()
        } else if (key == "subs-filter-v2") {
            AnalyticsEvents.Event
                .OfferFeatureShown()
                .withParams(
                    AnalyticsScreen.offer_dialog.name,
                    AnalyticsFeature.filter.name,
                ).log()
        } else if (key == "subs-boost-v2") {
            AnalyticsEvents.Event
                .OfferFeatureShown()
                .withParams(
                    AnalyticsScreen.offer_dialog.name,
                    AnalyticsFeature.boost.name,
                ).log()
        } else if (key == "subs-voice-v2") {
            AnalyticsEvents.Event
                .OfferFeatureShown()
                .withParams(
                    AnalyticsScreen.offer_dialog.name,
                    AnalyticsFeature.record.name,
                ).log()
        }
    }

    /**
     * Gives one plan row the selected background and the selected text colour on both text views.
     * deselectOfferView is its counterpart with the unselected resources.
     */
    private fun selectOfferView(
        containerLayout: LinearLayout,
        priceTextView: TextView,
        durationTextView: TextView,
    ) {
        containerLayout.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.selected_plan_background,
            )
        priceTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.selected_plan_text,
            ),
        )
        durationTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.selected_plan_text,
            ),
        )
    }

    /**
     * Posts showCloseButton to the main looper after 3000 ms. The posted callback is never
     * removed, and a new one is posted on every Loaded emission, so showCloseButton must check
     * that the fragment is still added.
     */
    private fun scheduleCloseButtonReveal() {
        Handler(Looper.getMainLooper()).also { handler ->
            handler.postDelayed(
                { showCloseButton() },
                3000L,
            )
        }
    }

    /**
     * The delayed callback can fire after the fragment has been removed. The isAdded check skips
     * the view update in that case.
     */
    private fun showCloseButton() {
        if (isAdded) {
            binding.closeImageView.visibility = View.VISIBLE
        }
    }

    /**
     * Drops the previous selection's elevation to 0, cancels any running animation so two cannot
     * run at once, then animates the new view. Its elevation is set to 1F right after start.
     */
    private fun highlightSelectedPlan(view: View) {
        selectedView?.apply { elevation = 0F }
        elevationAnimator?.cancel()
        elevationAnimator = view.animateElevation()
        elevationAnimator?.start()
        selectedView = view
        view.elevation = 1F
    }

    private fun deselectOfferView(
        containerLayout: LinearLayout,
        priceTextView: TextView,
        durationTextView: TextView,
    ) {
        containerLayout.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.unselected_plan_background,
            )
        priceTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.unselected_plan_text,
            ),
        )
        durationTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.unselected_plan_text,
            ),
        )
    }

    /**
     * Non-subscribed users start with monthly preselected, so selectedPaymentPlanId has a value
     * before any tap. Subscribed users start with no selection. The whole offerContainer also
     * triggers the purchase, but only when the trial button is visible at the moment of this call
     * and the key is neither boost key.
     */
    fun bindClickListeners() {
        when (Session.userType) {
            UserType.Subscribed -> Unit
            else -> {
                highlightSelectedPlan(binding.monthlyCl)
                binding.pulseTrialView.startPulse() // Start the pulse effect
                this.selectedViewId = binding.monthlyCl.id
            }
        }
        binding.yearlyCl.setOnClickListener {
            onYearlyClick(it)
        }
        binding.monthlyOfferLinearLayout.setOnClickListener {
            onMonthlyClick(it)
        }
        binding.weeklyOfferLinearLayout.setOnClickListener {
            onWeeklyClick(it)
        }
        binding.closeImageView.setOnClickListener {
            onCloseClick(it)
        }
        binding.retryButton.setOnClickListener {
            onRetryClick(it)
        }
        val trialClickListener =
            View.OnClickListener {
                onTrialButtonClick(it)
            }
        binding.trialButton.setOnClickListener(trialClickListener)
        if (binding.trialButton.visibility == View.VISIBLE) {
            if (key != "subs-boost-v2" && key != "boost-002") {
                binding.offerContainer.setOnClickListener(trialClickListener)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is the parent fragment only if it implements SubscriptionListener.
        // Otherwise it is null, and the ?. call on success skips the notification.
        listener = parentFragment as? SubscriptionListener
    }

    /**
     * The key argument is required: a missing key, or missing arguments, makes the !! throw. A
     * missing duration falls back to -1, which onViewCreated treats as no timer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
        key =
            arguments?.getString(
                OfferSheet.keyArgument(),
            )!!
        durationMillis =
            arguments?.getLong(
                OfferSheet.durationArgument(),
                -1,
            )!!
        isCancelable = true
    }

    /**
     * Loads the offer, starts collecting its states, sets up the timer when there is one, applies
     * key-specific texts and analytics, and binds click listeners last.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // "boost-002", compared case-insensitively, loads the "subs-boost-v2" product. Every other
        // key is passed unchanged.
        val productKey = if (key.equals("boost-002", ignoreCase = true)) "subs-boost-v2" else key
        subscriptionViewModel.loadOffer(productKey)
        // repeatOnLifecycle collects only while the lifecycle is at least STARTED. It cancels the
        // collection below that state and restarts it when the state returns, so states can be
        // rendered again after a restart.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                subscriptionViewModel.offerState().collect {
                    when (it) {
                        is PageState.Loading -> {
                            binding.loadingProgressBar.visibility = View.VISIBLE
                            binding.trialButton.visibility = View.GONE
                            binding.headerImageView.visibility = View.GONE
                            binding.retryButton.visibility = View.GONE
                        }
                        is PageState.Loaded -> {
                            // Each Loaded emission schedules another delayed close-button reveal.
                            scheduleCloseButtonReveal()
                            binding.loadingProgressBar.visibility = View.GONE
                            binding.trialButton.visibility = View.VISIBLE
                            binding.headerImageView.visibility = View.VISIBLE
                            binding.retryButton.visibility = View.GONE
                            // The listed keys first show the full plan layout, then the
                            // key-specific blocks below override texts or visibility. Because the
                            // show calls run first, "boost-002" hides views that were just shown.
                            // Keys not listed keep the layout's default visibility.
                            when (key) {
                                "boost-002",
                                "subs-undo-v2",
                                "subs-boost-v2",
                                "subs-voice-v2",
                                "subs-filter-v2",
                                "subs-special-offer-v2",
                                "subs-swipe-v2",
                                -> {
                                    binding.upgradeBackground.show()
                                    binding.viewUnderUpgrade.show()
                                    binding.upgradeTitle.show()
                                    binding.upgradeSubtitle.show()
                                    binding.monthlyCl.show()
                                    binding.yearlyCl.show()
                                    binding.weeklyTextView.show()
                                    binding.weeklyPriceTextView.show()
                                    binding.monthlyTextView.show()
                                    binding.monthlyPriceTextView.show()
                                    binding.yearlyTextView.show()
                                    binding.yearlyPriceTextView.show()
                                    binding.counterLayout.counterContainer.show()
                                    binding.monthlyOfferLinearLayout.show()
                                    binding.saveMonthlyTextView.show()
                                    binding.weeklyOfferLinearLayout.show()
                                    binding.yearlyOfferLinearLayout.show()
                                    binding.saveYearlyTextView.show()
                                    binding.counterLayout.counterTitleTextView.text =
                                        getString(R.string.offer_counter_title)
                                    // "boost-002" hides every plan row, the trial button and its
                                    // pulse. The header, the promo title and subtitle, and the
                                    // counter stay visible.
                                    if (key.equals(
                                            "boost-002",
                                            ignoreCase = true,
                                        )
                                    ) {
                                        binding.monthlyCl.hide()
                                        binding.yearlyCl.hide()
                                        binding.weeklyTextView.hide()
                                        binding.weeklyPriceTextView.hide()
                                        binding.monthlyTextView.hide()
                                        binding.monthlyPriceTextView.hide()
                                        binding.yearlyTextView.hide()
                                        binding.yearlyPriceTextView.hide()
                                        binding.monthlyOfferLinearLayout.hide()
                                        binding.saveWeeklyOfferTextView.hide()
                                        binding.saveMonthlyTextView.hide()
                                        binding.weeklyOfferLinearLayout.hide()
                                        binding.yearlyOfferLinearLayout.hide()
                                        binding.saveYearlyTextView.hide()
                                        binding.trialButton.hide()
                                        binding.pulseTrialView.hide()
                                        binding.upgradeTitle.text = getString(R.string.boost_promo_title)
                                        binding.upgradeSubtitle.text = getString(R.string.boost_offer_subtitle)
                                        binding.counterLayout.counterTitleTextView.text =
                                            getString(R.string.boost_promo_counter_title)
                                    }
                                    if (key.equals(
                                            "subs-undo-v2",
                                            ignoreCase = true,
                                        )
                                    ) {
                                        binding.upgradeTitle.text = getString(R.string.undo_offer_title)
                                        binding.upgradeSubtitle.text = getString(R.string.undo_offer_subtitle)
                                    }
                                    if (key.equals(
                                            "subs-voice-v2",
                                            ignoreCase = true,
                                        )
                                    ) {
                                        binding.upgradeTitle.text = getString(R.string.voice_offer_title)
                                        binding.upgradeSubtitle.text = getString(R.string.voice_offer_subtitle)
                                    }
                                    if (key.equals(
                                            "subs-boost-v2",
                                            ignoreCase = true,
                                        )
                                    ) {
                                        binding.upgradeTitle.text = getString(R.string.boost_offer_title)
                                        binding.upgradeSubtitle.text = getString(R.string.boost_offer_subtitle)
                                    }
                                    if (key.equals(
                                            "subs-swipe-v2",
                                            ignoreCase = true,
                                        )
                                    ) {
                                        binding.upgradeTitle.text = getString(R.string.swipe_offer_title)
                                        binding.upgradeSubtitle.text = getString(R.string.swipe_offer_subtitle)
                                        binding.counterLayout.counterTitleTextView.text =
                                            getString(R.string.swipe_counter_title)
                                    }
                                    // The special offer logs its own shown event and reveals the
                                    // terms and privacy links, which are wired only here.
                                    if (key.equals(
                                            "subs-special-offer-v2",
                                            ignoreCase = true,
                                        )
                                    ) {
                                        AnalyticsEvents.Event
                                            .SpecialOfferShown()
                                            .withParams(
                                                AnalyticsScreen.offer_dialog.name,
                                                AnalyticsFeature.unlimited_likes.name,
                                            ).log()
                                        binding.upgradeYellowTitle.show()
                                        binding.termsDivider.show()
                                        binding.termsContainer.show()
                                        // setTextAppearance(int) exists from API 23. Older devices
                                        // use the overload that takes a Context.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            binding.upgradeTitle.setTextAppearance(R.style.SpecialOfferTitleTextAppearance)
                                        } else {
                                            binding.upgradeTitle.setTextAppearance(requireContext(), R.style.SpecialOfferTitleTextAppearance)
                                        }
                                        binding.upgradeTitle.text = getString(R.string.special_offer_title)
                                        // Set after the text appearance, so the 35sp size replaces
                                        // whatever size the style defines.
                                        binding.upgradeTitle.setTextSize(
                                            TypedValue.COMPLEX_UNIT_SP,
                                            35F,
                                        )
                                        binding.upgradeSubtitle.text = getString(R.string.special_offer_subtitle)
                                        binding.termsTextView.setOnClickListener {
                                            onTermsClick(it)
                                        }
                                        binding.privacyPolicyTextView.setOnClickListener {
                                            onPrivacyClick(it)
                                        }
                                    }
                                }
                            }
                            // Reads the display width in pixels to size the header image.
                            val windowManager =
                                requireActivity().getSystemService(
                                    Context.WINDOW_SERVICE,
                                ) as WindowManager
                            val display = windowManager.defaultDisplay
                            val size = Point()
                            display.getSize(size)
                            val width = size.x
                            // Glide's single-value override(width) requests a target of width by
                            // width pixels. imageUrls[0] throws if the loaded offer has no image
                            // URLs.
                            Glide
                                .with(requireContext())
                                .load(it.imageUrls[0])
                                .apply(
                                    RequestOptions()
                                        .override(width),
                                ).into(binding.headerImageView)
                            // The rounded outline shows only because clipToOutline is set to true
                            // after this. getOutline assumes a non-null view.
                            binding.headerImageView.outlineProvider =
                                object : ViewOutlineProvider() {
                                    override fun getOutline(
                                        view: View?,
                                        outline: Outline?,
                                    ) {
                                        // The bottom edge is pushed out by the radius so only the top corners are rounded
                                        outline?.setRoundRect(
                                            0,
                                            0,
                                            view!!.width,
                                            (view.height + 50F).toInt(),
                                            50F,
                                        )
                                    }
                                }
                            binding.headerImageView.clipToOutline = true
                        }
                        is PageState.Error -> {
                            // An error hides the content and the purchase button and leaves only
                            // the retry button, whose click calls retry.
                            binding.loadingProgressBar.visibility = View.GONE
                            binding.trialButton.visibility = View.GONE
                            binding.headerImageView.visibility = View.GONE
                            binding.retryButton.visibility = View.VISIBLE
                        }
                        PageState.Idle -> {
                            // The Idle state starts a load, using the same boost key mapping as
                            // the first load.
                            subscriptionViewModel.loadOffer(
                                if (key.equals(
                                        "boost-002",
                                        ignoreCase = true,
                                    )
                                ) {
                                    "subs-boost-v2"
                                } else {
                                    key
                                },
                            )
                        }
                    }
                }
            }
        }
        // -1 means no duration argument was passed. A toast is shown, and neither the progress
        // animation nor the timer is created, so isTimerRunning stays false.
        if (durationMillis == -1L) {
            Toast
                .makeText(
                    requireContext(),
                    getString(R.string.offer_unavailable),
                    Toast.LENGTH_LONG,
                ).show()
        } else {
            // With a single value, ObjectAnimator reads the bar's current progress as the start.
            // It fills the bar to 100 over durationMillis.
            ObjectAnimator
                .ofInt(
                    binding.counterLayout.progressBar,
                    "progress",
                    100,
                ).setDuration(durationMillis)
                .start()
            val remainingTimeListener =
                object : CountDownListener {
                    // Updates only while the fragment is added. When days reach 0, the day fields
                    // are hidden, and nothing here shows them again. Numbers are written without
                    // padding, for example 7 and not 07.
                    override fun onTick(remainingTime: RemainingTime) {
                        if (isAdded) {
                            if (remainingTime.days() == 0) {
                                binding.counterLayout.hoursColonTextView.visibility = View.GONE
                                binding.counterLayout.daysHintTextView.visibility = View.GONE
                                binding.counterLayout.daysCounterTextView.visibility = View.GONE
                            }
                            binding.counterLayout.daysCounterTextView.text = "${remainingTime.days()}"
                            binding.counterLayout.hoursCounterTextView.text = "${remainingTime.hours()}"
                            binding.counterLayout.minutesCounterTextView.text = "${remainingTime.minutes()}"
                            binding.counterLayout.secondsCounterTextView.text = "${remainingTime.seconds()}"
                        }
                    }

                    // When the countdown ends, the offer is closed in the view model and the sheet
                    // dismisses itself.
                    override fun onFinish() {
                        offerViewModel.endOffer()
                        dismiss()
                    }
                }
            // The timer runs 5000 ms longer than the progress animation and ticks every 1000 ms.
            // For example, a duration of 60000 gives a 65000 ms timer, ending five seconds after
            // the bar fills. The boost key passes an extra true argument.
            countDownTimer =
                if (key == "subs-boost-v2") {
                    SubscriptionCountDownTimer(
                        durationMillis + 5000,
                        1000,
                        remainingTimeListener,
                        true,
                    )
                } else {
                    SubscriptionCountDownTimer(durationMillis + 5000, 1000, remainingTimeListener)
                }
            countDownTimer.start()
            isTimerRunning = true
        }
        // Applies key-specific button texts and logs the viewed event. The shown event is logged
        // separately, on the trial tap, by trackOfferShown.
        if (key == "subs-swipe-v2") {
            // Users who are not in the Offered state see the regular prices and the plain save
            // labels, while the offer-specific labels are hidden.
            if (Session.userType != UserType.Offered) {
                binding.trialButton.text =
                    getString(R.string.swipe_subscribe_button_text)
                binding.saveMonthlyTextView.visibility = View.VISIBLE
                binding.saveYearlyTextView.visibility = View.VISIBLE
                binding.saveMonthlyOfferTextView.visibility = View.GONE
                binding.saveWeeklyOfferTextView.visibility = View.GONE
                binding.saveYearlyOfferTextView.visibility = View.GONE
                binding.yearlyOfferTextView.visibility = View.GONE
                binding.monthlyOfferTextView.visibility = View.GONE
                binding.weeklyOfferTextView.visibility = View.GONE
                binding.yearlyPriceTextView.text =
                    getString(R.string.yearly_regular_price)
                binding.weeklyPriceTextView.text =
                    getString(R.string.weekly_regular_price)
                binding.monthlyPriceTextView.text =
                    getString(R.string.monthly_regular_price)
            }
            // This runs after the user-type check, so free-trial eligibility overrides the button
            // text for any user type. Missing user data counts as not eligible.
            val isTrial = Session.provideUserData()?.customAttributes?.isEligibleForFreeTrial ?: false
            if (isTrial) {
                binding.trialButton.text =
                    getString(R.string.free_trial_button_text)
            }
            AnalyticsEvents.Event
                .OfferFeatureViewed()
                .withParams(
                    AnalyticsScreen.offer_dialog.name,
                    AnalyticsFeature.unlimited_likes.name,
                ).log()
        } else if (key == "subs-undo-v2") {
            binding.trialButton.text = getString(R.string.undo_trial_button_text)
            AnalyticsEvents.Event
                .OfferFeatureViewed()
                .withParams(
                    AnalyticsScreen.offer_dialog.name,
                    AnalyticsFeature.undo.name,
                ).log()
        } else if (key == "subs-filter-v2") {
            AnalyticsEvents.Event
                .OfferFeatureViewed()
                .withParams(
                    AnalyticsScreen.offer_dialog.name,
                    AnalyticsFeature.filter.name,
                ).log()
        } else if (key == "subs-boost-v2") {
            AnalyticsEvents.Event
                .OfferFeatureViewed()
                .withParams(
                    AnalyticsScreen.offer_dialog.name,
                    AnalyticsFeature.boost.name,
                ).log()
        } else if (key == "subs-voice-v2") {
            AnalyticsEvents.Event
                .OfferFeatureViewed()
                .withParams(
                    AnalyticsScreen.offer_dialog.name,
                    AnalyticsFeature.record.name,
                ).log()
        }
        // Bound last, so the check of the trial button's visibility inside it sees the visibility
        // set up to this point.
        bindClickListeners()
    }

    /**
     * Runs on every dismissal, including after a successful purchase or the end of the timer. The
     * special offer logs its dismissal, and the swipe offer notifies the navigator only while the
     * network is available.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (key.equals(
                "subs-special-offer-v2",
                ignoreCase = true,
            )
        ) {
            AnalyticsEvents.Event
                .OfferDismissed()
                .withParams(
                    AnalyticsScreen.offer_dialog.name,
                    AnalyticsFeature.unlimited_likes.name,
                ).log()
        }
        if (key == "subs-swipe-v2" && isNetworkAvailable()) {
            navigator.onSwipeOfferDismissed()
        }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        // countDownTimer is lateinit and exists only when a duration was given. The flag both
        // guards that access and prevents a second cancel.
        if (isTimerRunning) {
            countDownTimer.cancel()
            isTimerRunning = false
        }
        super.onDestroyView()
    }

    /**
     * Both link handlers are attached only for the special offer key.
     */
    private fun onTermsClick(view: View) {
        navigator.openWebPage(getString(R.string.terms_title), getString(R.string.terms_url))
    }

    private fun onPrivacyClick(view: View) {
        navigator.openWebPage(getString(R.string.privacy_policy_title), getString(R.string.privacy_policy_url))
    }

    /**
     * Declared last but still initialised to -1 at construction, before onCreate overwrites it
     * from the arguments.
     */
    private var durationMillis: Long = -1
}
