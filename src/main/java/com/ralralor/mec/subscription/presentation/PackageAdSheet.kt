/*
 * Shows an upsell bottom sheet whose titles, plan cards and purchase path all depend on a screen
 * key read from the fragment arguments. onAttach takes listeners from the parent fragment,
 * onCreate reads screenKey, and onViewCreated opens the screen on RewardViewModel, collects its UI
 * state into handleState and wires the buttons. The trial button branches by key: boost keys run
 * boostPurchase and profile flows on SubscriptionViewModel, while every other key starts a
 * PurchaseFlow for the pass. The pass plan comes from the selected card through
 * selectedPlanViewId. Purchase results are acted on only while the view model reports isActive,
 * and each success dismisses the sheet.
 */
package com.ralralor.mec.subscription.presentation

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Outline
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.AnalyticsScreen
import analytics.UpsellFeature
import billing.PurchaseFlow
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.model.Session
import com.ralralor.core.model.UserType
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.createPulseAnimator as pulse
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.startPulse
import com.ralralor.core.presentation.navigation.feature.subscription.PackageAdSheet as PackageAdSheetDestination
import databinding.PackageAdBinding
import kotlinx.coroutines.launch
import uistate.UiState as State
import org.koin.androidx.viewmodel.ext.android.viewModel
import subscription.R
import viewmodel.RewardViewModel
import viewmodel.SubscriptionViewModel

/**
 * Bottom sheet bound to package_ad_sheet through PackageAdBinding; screenKey must be set in
 * onCreate before any view code runs, because nearly every method branches on it.
 */
class PackageAdSheet : DataBindingSheetFragment<PackageAdBinding>(R.layout.package_ad_sheet) {

    /**
     * Fired when a boost purchase succeeds under boost-and-match, or when the user taps match
     * without boost; set from the parent fragment in onAttach.
     */
    interface PurchaseListener {
        fun onPurchaseConfirmed()
    }

    /**
     * Fired on the BOOST path once profile() emits a non-null response while the view model is
     * active.
     */
    interface AcceptListener {
        fun onAccepted()
    }

    /**
     * Fired by both pass purchase paths after purchaseResultFlow emits while the view model is
     * active.
     */
    interface SubscriptionListener {
        fun onSubscribed()
    }

    /**
     * Koin-provided RewardViewModel; it drives the sheet's UiState through openScreen and
     * uiStateFlow.
     */
    private val subscriptionViewModel by viewModel<RewardViewModel>()
    /**
     * Koin-provided SubscriptionViewModel; it holds the loading flag and runs the boost and pass
     * purchases whose results this sheet collects.
     */
    private val packageAdViewModel by viewModel<SubscriptionViewModel>()

    /**
     * Set per screen key in onViewCreated and read only there, to decide how unlimitedButton is
     * wired.
     */
    private var boostEnabled = false
    /**
     * Filled from arguments in onCreate; reading it before then, or when arguments were null,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var screenKey: String

    /**
     * Private setters: only onAttach assigns these, and it leaves null when the parent does not
     * implement the interface, so every call goes through ?.
     */
    var purchaseListener: PurchaseListener? = null
        private set
    var acceptListener: AcceptListener? = null
        private set
    var subscriptionListener: SubscriptionListener? = null
        private set
    /**
     * Pulse on the selected plan card; selectPlanCard cancels the old one before starting a new
     * one, so only one card pulses at a time.
     */
    private var pulseAnimator: ObjectAnimator? = null

    /**
     * View id of the chosen plan card. It stays null for subscribed users until a plan is tapped,
     * and selectedPlanId maps it to a store plan id.
     */
    private var selectedPlanViewId: Int? = null
    /**
     * The plan card currently raised to elevation 1; it drops back to 0 when another card is
     * chosen.
     */
    private var elevatedView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both boost keys load the subs-boost-v2 screen; any other key loads as is. Example:
        // "boost-003" becomes "subs-boost-v2". The match ignores case.
        val initScreenKey = if (screenKey.equals(BOOST, true) || screenKey.equals(BOOST_AND_MATCH, true))
            "subs-boost-v2"
        else
            screenKey
        subscriptionViewModel.openScreen(initScreenKey)
        // Starts with the loading flag off; each purchase path sets it to true just before it
        // waits for results.
        packageAdViewModel.setLoading(false)

        // Sends a view event only for the five subs keys; the two boost keys send none.
        trackPackageView()

        // Collection runs only while the view is at least STARTED and restarts on each return to
        // STARTED, so handleState gets the current state after the sheet comes back.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                subscriptionViewModel.uiStateFlow().collect {
                    handleState(it)
                }
            }
        }

        binding.closeImageView.setOnClickListener { onCloseClick(it) }

        // This when matches exactly and is case-sensitive, unlike the equals(..., true) checks
        // nearby, so a key that differs only in case falls to else.
        when (screenKey) {
            // The match-without-boost click is wired only for this key; the button becomes visible
            // later, when handleState reaches Success.
            BOOST_AND_MATCH -> {
                boostEnabled = false
                binding.trialButton.text = getString(R.string.package_ad_match_button)
                binding.matchWithoutBoost.setOnClickListener { onMatchWithoutBoostClick(it) }
                binding.matchWithoutBoost.isVisible
            }

            SUBS_BOOST -> {
                boostEnabled = true
                binding.trialButton.text = getString(R.string.package_ad_boost_button)
            }

            // BOOST leaves boostEnabled false, so unlimitedButton gets no listener here.
            BOOST ->{
                boostEnabled = false
                binding.trialButton.text = getString(R.string.package_ad_boost_button)
            }

            else -> {
                // Any other key, including the subs keys apart from subs-boost-v2. The label
                // depends on the stored user's free-trial flag, and a missing user, attributes or
                // flag counts as not eligible.
                boostEnabled = true
                val eligible = Session.provideUserData()?.customAttributes?.isEligibleForFreeTrial == true
                if (eligible) {
                    binding.trialButton.text = getString(R.string.start_free_trial)
                } else {
                    binding.trialButton.text = getString(R.string.subscribe)
                }
            }
        }

        // The method references are wrapped once so the same listener objects can be shared
        // between buttons.
        val trialListener = View.OnClickListener(::onTrialClick)
        val unlimitedListener = View.OnClickListener(::onUnlimitedClick)

        binding.trialButton.setOnClickListener(trialListener)

        if (binding.trialButton.isVisible && boostEnabled && screenKey.equals(SUBS_BOOST, true)) {
            binding.unlimitedButton.setOnClickListener(unlimitedListener)
        }
        // boostEnabled is true for subs-boost-v2 and for keys that fall to else, so here
        // unlimitedButton gets the trial listener whenever the trial button is visible.
        if (binding.trialButton.isVisible && boostEnabled) {
            binding.unlimitedButton.setOnClickListener(trialListener)
        }

        // Users who are not subscribed start with the monthly card selected and pulsing, so
        // selectedPlanId has a value if they buy without tapping a card.
        if (Session.userType != UserType.Subscribed) {
            selectPlanCard(binding.monthlyCl)
            selectedPlanViewId = binding.monthlyCl.id
            binding.pulseTrialView.startPulse()
        }

        // Yearly is chosen by tapping its yearlyCl card, while monthly and weekly are chosen by
        // tapping their offer layouts.
        binding.yearlyCl.setOnClickListener(::selectYearlyPlan)
        binding.monthlyOfferLinearLayout.setOnClickListener(::selectMonthlyPlan)
        binding.weeklyOfferLinearLayout.setOnClickListener(::selectWeeklyPlan)
    }

    /**
     * Turns each UiState into view visibility. Loading and Error hide the purchase button, Success
     * shows content per key and loads the header image, and OpenPaywall opens the screen again.
     */
    private fun handleState(state: State) {
        when (state) {
            is State.Loading -> {
                binding.loadingProgressBar.show()
                binding.headerImageView.hide()
                binding.trialButton.hide()
                binding.matchWithoutBoost.hide()
                binding.retryButton.hide()
            }

            is State.Success -> {
                // The close button appears CLOSE_DELAY_MS, which is 3000 ms, after every Success
                // state.
                scheduleCloseReveal()
                binding.loadingProgressBar.hide()
                binding.headerImageView.show()
                binding.trialButton.show()
                binding.retryButton.hide()
                binding.matchWithoutBoost.hide()
                when (screenKey) {
                    // Only these six keys show the upgrade block; subs-swipe-v2 and unknown keys
                    // show just the header and the button.
                    BOOST, SUBS_UNDO, SUBS_BOOST, SUBS_VOICE, SUBS_FILTER, BOOST_AND_MATCH -> {
                        binding.upgradeBackground.show()
                        binding.viewUnderUpgrade.show()
                        binding.upgradeTitle.show()
                        binding.upgradeSubtitle.show()
                        // Plan cards and prices appear only for the subs keys in this group; the
                        // two boost keys get a title and subtitle but no plans.
                        if (!listOf(BOOST, BOOST_AND_MATCH).contains(screenKey)) {
                            binding.monthlyCl.show()
                            binding.yearlyCl.show()
                            binding.weeklyTextView.show()
                            binding.weeklyPriceTextView.show()
                            binding.monthlyTextView.show()
                            binding.monthlyPriceTextView.show()
                            binding.yearlyTextView.show()
                            binding.yearlyPriceTextView.show()
                            binding.monthlyOfferLinearLayout.show()
                            binding.saveMonthlyTextView.show()
                            binding.weeklyOfferLinearLayout.show()
                            binding.yearlyOfferLinearLayout.show()
                            binding.saveYearlyTextView.show()
                        }
                        // Title and subtitle are picked per key; the keys are distinct, so at most
                        // one of these checks matches.
                        if (screenKey.equals(SUBS_UNDO, true)) {
                            binding.upgradeTitle.text = getString(R.string.package_ad_undo_title)
                            binding.upgradeSubtitle.text = getString(R.string.package_ad_undo_subtitle)
                        }
                        if (screenKey.equals(SUBS_VOICE, true)) {
                            binding.upgradeTitle.text = getString(R.string.package_ad_voice_title)
                            binding.upgradeSubtitle.text = getString(R.string.package_ad_voice_subtitle)
                        }
                        if (screenKey.equals(SUBS_BOOST, true)) {
                            binding.upgradeTitle.text = getString(R.string.package_ad_boost_title)
                            binding.upgradeSubtitle.text = getString(R.string.package_ad_boost_subtitle)
                        }
                        if (screenKey.equals(BOOST, true)) {
                            binding.upgradeTitle.text = getString(R.string.package_ad_boost_cards_title)
                            binding.upgradeSubtitle.text = getString(R.string.package_ad_boost_cards_subtitle)
                        }
                        if (screenKey.equals(BOOST_AND_MATCH, true)) {
                            // Shown again here because this Success branch hid it above, so only
                            // boost-and-match ends up with the button visible.
                            binding.matchWithoutBoost.show()
                            binding.upgradeTitle.text = getString(R.string.package_ad_boost_match_title)
                            binding.upgradeSubtitle.text = getString(R.string.package_ad_boost_match_subtitle)
                        }
                    }
                }
                // The window width in pixels comes from the default display; override(size) then
                // asks Glide for both width and height equal to it, for example 1080×1080 on a
                // 1080-pixel-wide window.
                val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val point = Point()
                windowManager.defaultDisplay.getSize(point)
                val windowWidth = point.x
                val requestOptions = RequestOptions().override(windowWidth)
                // Loads the first image only, so an empty images list throws
                // IndexOutOfBoundsException.
                Glide.with(requireContext())
                    .load(state.images[0])
                    .apply(requestOptions)
                    .into(binding.headerImageView)
                // The radius is in raw pixels, not dp.
                val cornerRadius = 50f
                // Rounds only the top corners: the outline extends below the view by the radius.
                binding.headerImageView.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        if (outline != null) {
                            val width = view!!.width
                            val height = view.height.toFloat()
                            // Example: a 1080×600 view gets an outline from (0,0) to (1080,650)
                            // with radius 50, so the two lower rounded corners fall outside the
                            // view and are cut off.
                            outline.setRoundRect(0, 0, width, (height + cornerRadius).toInt(), cornerRadius)
                        }
                    }
                }
                // Without clipToOutline the outline only shapes the shadow; with it the image is
                // drawn inside the rounded shape.
                binding.headerImageView.clipToOutline = true
            }

            is State.Error -> {
                // Error hides the content and shows retryButton; matchWithoutBoost keeps whatever
                // visibility it had before.
                binding.loadingProgressBar.hide()
                binding.headerImageView.hide()
                binding.trialButton.hide()
                binding.retryButton.show()
            }

            is State.OpenPaywall -> {
                // Uses the same mapping as the first load, so both boost keys reopen the
                // subs-boost-v2 screen.
                val reloadScreenKey = if (screenKey.equals(BOOST, true) || screenKey.equals(BOOST_AND_MATCH, true))
                    SUBS_BOOST
                else
                    screenKey
                subscriptionViewModel.openScreen(reloadScreenKey)
            }
        }
    }

    /**
     * Expands the sheet each time the dialog is shown, so it opens at full height instead of the
     * collapsed peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener {
                expandBottomSheet(it)
            }
        }
    }

    /**
     * isCancelable is false while a pass purchase is in progress, and during that time this button
     * only shows a toast.
     */
    private fun onCloseClick(view: View) {
        if (isCancelable) {
            dismiss()
        } else
            Toast.makeText(
                requireActivity(),
                getString(R.string.cannot_close_now),
                Toast.LENGTH_SHORT
            ).show()
    }

    /**
     * Takes one of three paths by key: boost-and-match buys a boost and closes, BOOST buys a boost
     * and waits for the profile, and every other key buys the pass with the selected plan.
     */
    private fun onTrialClick(view: View) {
        when (screenKey) {
            BOOST_AND_MATCH -> {
                lifecycleScope.launch {
                    // Results are acted on only while isActive() is true. A success notifies
                    // purchaseListener and dismisses; in every active case the loading flag is
                    // cleared afterwards.
                    packageAdViewModel.boostPurchase().collect { success ->
                        if (packageAdViewModel.isActive()) {
                            binding.loadingProgressBar.hide()
                            if (success) {
                                packageAdViewModel.onPurchaseHandled()
                                purchaseListener?.onPurchaseConfirmed()
                                dismiss()
                            }
                            packageAdViewModel.setLoading(false)
                        }
                    }
                }
                // The progress bar is shown and the state is reset after the collector is
                // launched, and the loading flag is set last.
                binding.loadingProgressBar.show()
                packageAdViewModel.resetState()
                packageAdViewModel.setLoading(true)
                // This key reports sentIn as "game list", while BOOST reports "playmate cards".
                AnalyticsEvents.Event.BoostTrial()
                    .put(screen= AnalyticsScreen.subs_package_ad_dialog.name, sentIn = "game list")
                    .send()
                // Both boost paths send the same Adjust event token.
                Adjust.trackEvent(AdjustEvent("bkv2hy"))
            }
            BOOST -> {
                lifecycleScope.launch {
                    // A successful boost does not close the sheet. It shows the progress bar again
                    // and waits for the profile collector below.
                    packageAdViewModel.boostPurchase().collect { success ->
                        if (packageAdViewModel.isActive()) {
                            binding.loadingProgressBar.hide()
                            if (success) {
                                binding.loadingProgressBar.show()
                                packageAdViewModel.onPurchaseHandled()
                            }
                        }
                    }
                }

                lifecycleScope.launch {
                    // A non-null profile response notifies acceptListener, clears the loading flag
                    // and dismisses. A null response only hides the progress bar.
                    packageAdViewModel.profile().collect { response ->
                        if (packageAdViewModel.isActive()) {
                            binding.loadingProgressBar.hide()
                            if (response != null) {
                                acceptListener?.onAccepted()
                                packageAdViewModel.setLoading(false)
                                dismiss()
                            }
                        }
                    }
                }

                binding.loadingProgressBar.show()
                packageAdViewModel.resetState()
                packageAdViewModel.setLoading(true)
                AnalyticsEvents.Event.BoostTrial()
                    .put(screen= AnalyticsScreen.subs_package_ad_dialog.name, sentIn = "playmate cards")
                    .send()
                Adjust.trackEvent(AdjustEvent("bkv2hy"))

            }
            else -> {
                // Closing is blocked while the store flow runs. onUserCanceled and
                // onPurchaseFailed unblock it, and an emitted result dismisses the sheet.
                isCancelable = false
                trackPurchaseStart()
                // selectedPlanId() runs when the flow is built and throws IllegalArgumentException
                // if no plan card has been selected.
                PurchaseFlow(
                    activity = requireActivity(),
                    scope = lifecycleScope,
                    productId = SUBS_PASS,
                    planId = selectedPlanId(),
                    showBlockDialog = false,
                    onUserCanceled = {
                        Log.d("la3eb_pass", it)
                        isCancelable = true

                    },
                    onPurchaseFailed = {
                        Log.d("la3eb_pass", it)
                        isCancelable = true
                    },
                    onInitiatingPurchase = { isAutoRenewing, isAcknowledged, obfuscatedAccountId, orderId, packageName,
                                         productId, purchaseState, purchaseTime, purchaseToken, quantity ->
                            lifecycleScope.launch {
                                // Registered before purchase() so the result is observed. Its body
                                // acts once setLoading(true) below has run.
                                packageAdViewModel.purchaseResultFlow().collect {
                                    if (packageAdViewModel.isActive()) {
                                        binding.loadingProgressBar.hide()
                                        packageAdViewModel.onPurchaseHandled()
                                        subscriptionListener?.onSubscribed()
                                        // upsellFeature() throws for any key other than the five
                                        // subs keys, and planPeriod reads the plan selected at the
                                        // moment of success.
                                        AnalyticsEvents.Event.SubscriptionSuccess().put(
                                            AnalyticsScreen.successful_subscription.name,
                                            upsellFeature(),
                                            planPeriod(selectedPlanId())
                                        ).send()
                                        Adjust.trackEvent(AdjustEvent("1i4d40"))
                                        // continueAfterSubscription runs before the loading flag
                                        // is cleared and the sheet is dismissed.
                                        packageAdViewModel.continueAfterSubscription()
                                        packageAdViewModel.setLoading(false)
                                        dismiss()
                                    }
                                }
                            }
                            binding.loadingProgressBar.show()
                            // Loading is set before the check starts: an answer that comes at once
                            // (before purchase() returns) is acted on.
                            packageAdViewModel.setLoading(true)
                            packageAdViewModel.purchase(
                                isAutoRenewing,
                                isAcknowledged,
                                obfuscatedAccountId,
                                orderId,
                                packageName,
                                productId,
                                purchaseState,
                                purchaseTime,
                                purchaseToken,
                                quantity
                            )
                    }
                ).start()
            }
        }
    }

    /**
     * Runs the same pass purchase as the else path of onTrialClick, but sends no success analytics
     * or Adjust event once the result arrives.
     */
    private fun onUnlimitedClick(view: View) {
        isCancelable = false
        trackPurchaseStart()
        PurchaseFlow(
            activity = requireActivity(),
            scope = lifecycleScope,
            productId = SUBS_PASS,
            planId = selectedPlanId(),
            showBlockDialog = false,
            onUserCanceled = {
                Log.d("la3eb_pass", it)
                isCancelable = true
            },
            onPurchaseFailed = {
                Log.d("la3eb_pass", it)
                isCancelable = true
            },
            onInitiatingPurchase = { isAutoRenewing, isAcknowledged, obfuscatedAccountId, orderId, packageName,
                                 productId, purchaseState, purchaseTime, purchaseToken, quantity ->

                    lifecycleScope.launch{
                        packageAdViewModel.purchaseResultFlow().collect{
                            if (packageAdViewModel.isActive()) {
                                binding.loadingProgressBar.hide()
                                packageAdViewModel.onPurchaseHandled()
                                subscriptionListener?.onSubscribed()
                                packageAdViewModel.continueAfterSubscription()
                                packageAdViewModel.setLoading(false)
                                dismiss()
                            }
                        }
                    }
                    binding.loadingProgressBar.show()
                    packageAdViewModel.setLoading(true)
                    packageAdViewModel.purchase(
                        isAutoRenewing,
                        isAcknowledged,
                        obfuscatedAccountId,
                        orderId,
                        packageName,
                        productId,
                        purchaseState,
                        purchaseTime,
                        purchaseToken,
                        quantity
                    )
            }
        ).start()
    }

    /**
     * Notifies purchaseListener and closes without buying anything.
     */
    private fun onMatchWithoutBoostClick(view: View) {
        purchaseListener?.onPurchaseConfirmed()
        dismiss()
    }

    /**
     * Raises and pulses yearlyCl, then recolors all three offer layouts so that only the yearly
     * one looks selected.
     */
    private fun selectYearlyPlan(view: View) {
        selectPlanCard(binding.yearlyCl)
        selectedPlanViewId = binding.yearlyCl.id
        highlightPlan(
            plan = binding.yearlyOfferLinearLayout,
            titleTextView = binding.yearlyTextView,
            priceTextView = binding.yearlyPriceTextView,
        )
        unhighlightPlan(
            plan = binding.monthlyOfferLinearLayout,
            titleTextView = binding.monthlyTextView,
            priceTextView = binding.monthlyPriceTextView,
        )
        unhighlightPlan(
            plan = binding.weeklyOfferLinearLayout,
            titleTextView = binding.weeklyTextView,
            priceTextView = binding.weeklyPriceTextView,
        )
    }

    private fun selectMonthlyPlan(view: View) {
        selectPlanCard(binding.monthlyCl)
        selectedPlanViewId = binding.monthlyCl.id
        highlightPlan(
            plan = binding.monthlyOfferLinearLayout,
            titleTextView = binding.monthlyTextView,
            priceTextView = binding.monthlyPriceTextView,
        )
        unhighlightPlan(
            plan = binding.yearlyOfferLinearLayout,
            titleTextView = binding.yearlyTextView,
            priceTextView = binding.yearlyPriceTextView,
        )
        unhighlightPlan(
            plan = binding.weeklyOfferLinearLayout,
            titleTextView = binding.weeklyTextView,
            priceTextView = binding.weeklyPriceTextView,
        )
    }

    private fun selectWeeklyPlan(view: View) {
        // Weekly uses its offer layout both as the pulsing card and as the stored id, which
        // selectedPlanId maps to the base plan.
        selectPlanCard(binding.weeklyOfferLinearLayout)
        selectedPlanViewId = binding.weeklyOfferLinearLayout.id
        highlightPlan(
            plan = binding.weeklyOfferLinearLayout,
            titleTextView = binding.weeklyTextView,
            priceTextView = binding.weeklyPriceTextView,
        )
        unhighlightPlan(
            plan = binding.yearlyOfferLinearLayout,
            titleTextView = binding.yearlyTextView,
            priceTextView = binding.yearlyPriceTextView,
        )
        unhighlightPlan(
            plan = binding.monthlyOfferLinearLayout,
            titleTextView = binding.monthlyTextView,
            priceTextView = binding.monthlyPriceTextView,
        )
    }

    /**
     * Example: after selectYearlyPlan the stored id is yearlyCl.id, which gives
     * "la3eb-pass-yearly-plan". A null id or any other id throws.
     */
    private fun selectedPlanId(): String {
        return when (selectedPlanViewId) {
            binding.monthlyCl.id -> LA3EB_PASS_MONTHLY_PLAN_ID
            binding.yearlyCl.id -> LA3EB_PASS_YEARLY_PLAN_ID
            binding.weeklyOfferLinearLayout.id -> LA3EB_PASS_BASE_PLAN_ID
            else -> throw IllegalArgumentException("Invalid selected view")
        }
    }

    /**
     * Turns a plan id back into a period label for analytics: the monthly plan gives "monthly",
     * the yearly plan "yearly" and the base plan "weekly". Any other id throws.
     */
    private fun planPeriod(paymentPlanId: String) = when (paymentPlanId) {
        LA3EB_PASS_MONTHLY_PLAN_ID -> PLAN_PERIOD_MONTHLY
        LA3EB_PASS_YEARLY_PLAN_ID -> PLAN_PERIOD_YEARLY
        LA3EB_PASS_BASE_PLAN_ID -> PLAN_PERIOD_WEEKLY
        else -> throw IllegalArgumentException("Invalid selected view")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Listeners come only from the parent fragment, so a sheet hosted directly by an activity,
        // or by a parent that lacks an interface, leaves that listener null.
        purchaseListener = parentFragment as? PurchaseListener
        acceptListener = parentFragment as? AcceptListener
        subscriptionListener = parentFragment as? SubscriptionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
        arguments?.let {
            // A bundle without the key throws NullPointerException through !!, and with no bundle
            // at all screenKey stays uninitialized.
            screenKey = it.getString(PackageAdSheetDestination.ARG_SCREEN_KEY)!!
        }
        isCancelable = true
    }

    /**
     * Plain == comparisons are case-sensitive, and any key outside the five subs keys throws
     * IllegalArgumentException.
     */
    private fun upsellFeature(): String = when {
        screenKey == SUBS_SWIPE -> UpsellFeature.unlimited_likes.name
        screenKey == SUBS_UNDO -> UpsellFeature.undo.name
        screenKey == SUBS_FILTER -> UpsellFeature.filter.name
        screenKey == SUBS_BOOST -> UpsellFeature.boost.name
        screenKey == SUBS_VOICE -> UpsellFeature.record.name

        else -> throw IllegalArgumentException()
    }

    /**
     * The cast throws ClassCastException if the dialog is not a BottomSheetDialog.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        (dialogInterface as BottomSheetDialog).behavior.state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Lowers the old card, cancels its pulse, then starts a new pulse on planView and raises it to
     * elevation 1, so one card is marked at a time.
     */
    private fun selectPlanCard(planView: View) {
        elevatedView?.elevation = 0f
        pulseAnimator?.cancel()
        pulseAnimator = planView.pulse()
        pulseAnimator?.start()
        elevatedView = planView
        planView.elevation = 1f
    }

    /**
     * Gives a plan the selected background and text color; unhighlightPlan below is its inverse.
     */
    private fun highlightPlan(
        plan: LinearLayout,
        titleTextView: TextView,
        priceTextView: TextView,
    ) {
        plan.background = ContextCompat.getDrawable(requireContext(), R.drawable.selected_plan_background)
        titleTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.selected_plan_text))
        priceTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.selected_plan_text))
    }

    private fun unhighlightPlan(
        plan: LinearLayout,
        titleTextView: TextView,
        priceTextView: TextView,
    ) {
        plan.background = ContextCompat.getDrawable(requireContext(), R.drawable.unselected_plan_background)
        titleTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.unselected_plan_text))
        priceTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.unselected_plan_text))
    }

    private fun scheduleCloseReveal() {
        // Posted to the main looper without any link to the view lifecycle, so showCloseButton
        // checks isAdded before it touches the binding.
        Handler(Looper.getMainLooper()).postDelayed({
            showCloseButton()
        }, CLOSE_DELAY_MS)
    }

    private fun showCloseButton() {
        if (isAdded) {
            binding.closeImageView.visibility = View.VISIBLE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The dismiss analytics are sent before the base class finishes the dismissal.
        trackDismissEvent()
        super.onDismiss(dialog)
    }

    private fun trackDismissEvent() {
        // Only the five subs keys send a dismiss event, each tagged with its upsell feature; the
        // boost keys send nothing.
        if (screenKey == SUBS_SWIPE) {
            binding.trialButton.text = getString(R.string.package_ad_swipe_title)
            AnalyticsEvents.Event.PackageAdDismiss().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.unlimited_likes.name
            ).send()
        } else if (screenKey == SUBS_UNDO) {
            AnalyticsEvents.Event.PackageAdDismiss().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.undo.name
            ).send()
        } else if (screenKey == SUBS_FILTER) {
            AnalyticsEvents.Event.PackageAdDismiss().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.filter.name
            ).send()
        } else if (screenKey == SUBS_BOOST) {
            AnalyticsEvents.Event.PackageAdDismiss().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.boost.name
            ).send()
        } else if (screenKey == SUBS_VOICE) {
            AnalyticsEvents.Event.PackageAdDismiss().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.record.name
            ).send()
        }
    }

    private fun trackPackageView() {
        if (screenKey == SUBS_SWIPE) {
            binding.trialButton.text = getString(R.string.package_ad_swipe_title)
            AnalyticsEvents.Event.PackageAdView().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.unlimited_likes.name
            ).send()
        } else if (screenKey == SUBS_UNDO) {
            AnalyticsEvents.Event.PackageAdView().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.undo.name
            ).send()
        } else if (screenKey == SUBS_FILTER) {
            AnalyticsEvents.Event.PackageAdView().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.filter.name
            ).send()
        } else if (screenKey == SUBS_BOOST) {
            AnalyticsEvents.Event.PackageAdView().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.boost.name
            ).send()
        } else if (screenKey == SUBS_VOICE) {
            AnalyticsEvents.Event.PackageAdView().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.record.name
            ).send()
        }
    }

    private fun trackPurchaseStart() {
        // The Adjust purchase-start token is sent for every key, while the analytics events go
        // only to the subs keys. Swipe also sends a PurchaseFlow event.
        Adjust.trackEvent(AdjustEvent("al308b"))
        if (screenKey == SUBS_SWIPE) {
            binding.trialButton.text = getString(R.string.package_ad_swipe_title)
            AnalyticsEvents.Event.PurchaseStart().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.unlimited_likes.name
            ).send()
            AnalyticsEvents.Event.PurchaseFlow().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name
            ).send()
        } else if (screenKey == SUBS_UNDO) {
            AnalyticsEvents.Event.PurchaseStart().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.undo.name
            ).send()
        } else if (screenKey == SUBS_FILTER) {
            AnalyticsEvents.Event.PurchaseStart().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.filter.name
            ).send()
        } else if (screenKey == SUBS_BOOST) {
            AnalyticsEvents.Event.PurchaseStart().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.boost.name
            ).send()
        } else if (screenKey == SUBS_VOICE) {
            AnalyticsEvents.Event.PurchaseStart().put(
                screen = AnalyticsScreen.subs_package_ad_dialog.name,
                sentIn = UpsellFeature.record.name
            ).send()
        }
    }

    companion object {
        private const val PLAN_PERIOD_WEEKLY = "weekly"
        private const val PLAN_PERIOD_MONTHLY = "monthly"
        private const val PLAN_PERIOD_YEARLY = "yearly"

        /**
         * Plan ids handed to PurchaseFlow; the base plan is the one offered as weekly.
         */
        private const val LA3EB_PASS_BASE_PLAN_ID = "la3eb-pass-base-plan"
        private const val LA3EB_PASS_MONTHLY_PLAN_ID = "la3eb-pass-monthly-plan"
        private const val LA3EB_PASS_YEARLY_PLAN_ID = "la3eb-pass-yearly-plan"

        /**
         * Product id used by both pass purchase paths.
         */
        private const val SUBS_PASS = "la3eb_pass"

        /**
         * Screen keys that can arrive as screenKey; these five also select upsell feature names in
         * analytics.
         */
        private const val SUBS_SWIPE = "subs-swipe-v2"
        private const val SUBS_UNDO = "subs-undo-v2"
        private const val SUBS_FILTER = "subs-filter-v2"
        private const val SUBS_BOOST = "subs-boost-v2"
        private const val SUBS_VOICE = "subs-voice-v2"

        /**
         * Boost keys open the subs-boost-v2 screen and send no view, dismiss or purchase-start
         * analytics events.
         */
        private const val BOOST = "boost-003"
        private const val BOOST_AND_MATCH = "boost-and-match"

        /**
         * Delay, in milliseconds, before the close button is revealed after a Success state.
         */
        private const val CLOSE_DELAY_MS = 3000L

    }
}
