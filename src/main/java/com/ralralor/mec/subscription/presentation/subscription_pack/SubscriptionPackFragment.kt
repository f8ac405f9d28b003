/*
 * Shows a full-screen dialog paywall with weekly, monthly and yearly subscription plans. The
 * RewardViewModel's UI state flow drives it through loading, content, error and open-paywall
 * states. Subscribed users see their current plan. Other users pick a plan from the cards, and the
 * purchase button starts a PurchaseFlow for that plan. When the purchase is initiated, its details
 * go to the SubscriptionViewModel, whose result flow dismisses the dialog on success. The click
 * handlers set selectedViewId and selectedPlanType, and the purchase path reads them back.
 * selectedViewId must already hold a plan card id, which setupPlanSelection sets to monthly,
 * before the purchase button is pressed.
 */
package com.ralralor.mec.subscription.presentation.subscription_pack

import analytics.AnalyticsScreen
import analytics.EventSource
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import billing.PurchaseFlow
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralralor.core.model.Session
import com.ralralor.core.model.UserType
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingDialogFragment
import com.ralralor.core.presentation.extensions.createPulseAnimator
import com.ralralor.core.presentation.extensions.startPulse
import com.ralralor.mec.R
import databinding.SubscriptionPackBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import uistate.UiState
import viewmodel.RewardViewModel
import viewmodel.SubscriptionViewModel

/**
 * Both view models are obtained through Koin, and the layout is bound through the
 * DataBindingDialogFragment base with fragment_subscription_pack.
 */
class SubscriptionPackFragment : DataBindingDialogFragment<SubscriptionPackBinding>(R.layout.fragment_subscription_pack) {
    /**
     * Supplies the UI state flow that drives the screen, and also handles openScreen and close
     * requests.
     */
    private val subscriptionViewModel: RewardViewModel by viewModel()
    /**
     * Handles the purchase side: the user profile flow, the purchase result flow, the loading
     * flag, and forwarding of purchase details.
     */
    private val purchaseViewModel: SubscriptionViewModel by viewModel()
    /**
     * Uses a custom getter, so navigator is read again on every access instead of being cached
     * when the fragment is built.
     */
    private val presenter get() = navigator
    private lateinit var countDownTimer: CountDownTimer
    private var isTimerRunning = false
    /**
     * At most one pulse runs at a time, because animatePlanSelection cancels the old animator
     * before it stores a new one.
     */
    private var pulseAnimator: ObjectAnimator? = null
    private var timerStartMillis: Long = -1
    /**
     * Holds the plan card that is currently raised, so the next selection can drop its elevation
     * back to zero.
     */
    private var selectedView: View? = null

    /**
     * Called both when the profile flow emits a non-null profile and when the state flow emits
     * OpenPaywall.
     */
    private fun showPaywall() {
        subscriptionViewModel.openScreen("paywall")
    }

    /**
     * Holds the layout id of the chosen plan card. getSelectedPlanId throws if this is null or
     * matches no card, so setupPlanSelection sets it before any purchase click can happen.
     */
    private var selectedViewId: Int? = null
    /**
     * Starts at monthly, which matches the card that setupPlanSelection highlights by default.
     */
    private var selectedPlanType: Int = PLAN_MONTHLY

    /**
     * Loads the image from a string resource into planImageView with Glide. A planType outside the
     * three constants leaves the current image in place.
     */
    private fun showPlanImage(planType: Int) {
        when (planType) {
            PLAN_WEEKLY -> {
                Glide.with(requireContext())
                    .load(getString(R.string.weekly_plan_image))
                    .into(binding.planImageView)
            }

            PLAN_MONTHLY -> {
                Glide.with(requireContext())
                    .load(getString(R.string.monthly_plan_image))
                    .into(binding.planImageView)
            }

            PLAN_YEARLY -> {
                Glide.with(requireContext())
                    .load(getString(R.string.yearly_plan_image))
                    .into(binding.planImageView)
            }
        }
    }

    private fun updateSubscribedPlanView() {
        // Takes the first subscription's package key and replaces underscores with hyphens. For
        // example, "la3eb_pass_yearly_plan" becomes "la3eb-pass-yearly-plan", which maps to
        // PLAN_YEARLY. The chain ends in a plain let rather than ?.let, so missing session data or
        // an empty list passes null to the when, which falls to weekly.
        val planType =
            Session.provideSubscriptionsData()
                ?.firstOrNull()
                ?.packageInfo
                ?.key
                ?.replace('_', '-')
                .let {
                    when (it) {
                        "la3eb-pass-monthly-plan" -> PLAN_MONTHLY
                        "la3eb-pass-yearly-plan" -> PLAN_YEARLY
                        else -> PLAN_WEEKLY
                    }
                }

        showPlanImage(planType)

        // Only the current plan's card changes: its overlay is hidden, it is stretched to 1.2
        // times its height, and its period label reads as the current plan. The other two cards
        // keep their state.
        when (planType) {
            PLAN_MONTHLY -> {
                binding.monthlyOverylayView.visibility = View.GONE
                binding.monthlyCardView.scaleY = 1.2f
                binding.monthlyPeriodTextView.text = getString(R.string.current_plan)
            }

            PLAN_YEARLY -> {
                binding.yearlyOverylayView.visibility = View.GONE
                binding.yearlyCardView.scaleY = 1.2f
                binding.yearlyPeriodTextView.text = getString(R.string.current_plan)
            }

            PLAN_WEEKLY -> {
                binding.weeklyCardView.scaleY = 1.2f
                binding.weeklyOverylayView.visibility = View.GONE
                binding.weeklyPeriodTextView.text = getString(R.string.current_plan)
            }
        }
    }

    /**
     * Switches between the subscribed layout and the plan-picking layout. The scrolling images are
     * anchored below whichever plan view stays visible, so they never hang off a view that is
     * gone.
     */
    private fun updateSubscriptionState() {
        if (Session.getUserType() == UserType.Subscribed) {
            with(binding) {
                // The layout params are changed and then assigned back to the view, which makes
                // the view lay out again with the new top constraint.
                val params = scrollableImagesView.layoutParams as ConstraintLayout.LayoutParams
                params.topToBottom = subscribedPlanView.id
                scrollableImagesView.layoutParams = params
                subscribedGroup.visibility = View.VISIBLE
                enabledSubscribeGroup.visibility = View.GONE
            }
            updateSubscribedPlanView()
        } else {
            // For users without a subscription, the plan image follows the plan they selected
            // instead of a stored subscription.
            showPlanImage(selectedPlanType)
            with(binding) {
                val params = scrollableImagesView.layoutParams as ConstraintLayout.LayoutParams
                params.topToBottom = enabledPlanView.id
                scrollableImagesView.layoutParams = params
                enabledSubscribeGroup.visibility = View.VISIBLE
                subscribedGroup.visibility = View.GONE
            }
        }
    }

    /**
     * Makes the dialog window fill the screen with a transparent background, so only the
     * fragment's own layout is drawn.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs in the fragment's lifecycleScope without repeatOnLifecycle, so it keeps collecting
        // while the fragment exists, not only while it is resumed. The purchase state is reset
        // before the profile flow is read.
        lifecycleScope.launch {
            purchaseViewModel.resetState()

            purchaseViewModel.userProfileFlow().collect { advancedUserProfileResponse ->
                if (advancedUserProfileResponse != null) {
                    showPaywall()
                }
            }
        }

        lifecycleScope.launch {
            // Collection stops on pause and restarts on each resume. A Success state seen again
            // therefore rebinds every listener and schedules the close icon again.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                subscriptionViewModel.uiStateFlow().collect { uiState ->
                    when (uiState) {
                        is UiState.Loading -> {
                            // While loading, only the progress bar is shown. The content, retry,
                            // trial button and trial hint are all hidden.
                            with(binding) {
                                loadingProgressbar.visibility = View.VISIBLE
                                contentGroup.visibility = View.GONE
                                retryButton.visibility = View.GONE
                                trialButton.visibility = View.GONE
                                cancelFreeTrialInfo.visibility = View.GONE
                            }
                        }

                        is UiState.Success -> {
                            // The close icon is not shown with the content. It appears three
                            // seconds after a successful load.
                            scheduleCloseIconReveal()
                            with(binding) {
                                loadingProgressbar.visibility = View.GONE
                                contentGroup.visibility = View.VISIBLE
                                retryButton.visibility = View.GONE
                            }

                            updateSubscriptionState()
                            // The premium frame around the profile picture is shown only for
                            // subscribed users.
                            binding.premiumFrameImageView.visibility =
                                if (Session.getUserType() ==
                                    UserType.Subscribed
                                ) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            val userData = Session.provideUserData()

                            Glide.with(requireContext())
                                .load(userData?.profilePicture)
                                .circleCrop()
                                .into(binding.profileImageView)

                            // Only the second image in the list is used, as the dialog background.
                            // The isAdded check stops the Glide callback from touching the binding
                            // after the fragment has been detached.
                            if (uiState.images.size > 1 && uiState.images[1] != null) {
                                Glide.with(requireContext()).load(uiState.images[1]).into(
                                    object : CustomTarget<Drawable>() {
                                        override fun onLoadCleared(placeholder: Drawable?) {}

                                        override fun onResourceReady(
                                            resource: Drawable,
                                            transition: Transition<in Drawable>?,
                                        ) {
                                            if (isAdded) binding.backgroundImageView.background = resource
                                        }
                                    },
                                )
                            }
                            val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            val display = windowManager.defaultDisplay
                            val size = Point()
                            display.getSize(size)
                            binding.termsView.setOnClickListener {
                                presenter.showInfoDialog(getString(R.string.terms_title), getString(R.string.terms_content))
                            }
                            binding.privacyView.setOnClickListener {
                                presenter.showInfoDialog(getString(R.string.privacy_title), getString(R.string.privacy_content))
                            }

                            // Makes the learn-more part of the trial hint tappable. The learn-more
                            // text must appear inside the hint string, because indexOf returns -1
                            // otherwise and setSpan rejects a negative start.
                            val string = getString(R.string.sub_trial_hint)
                            val spannable = SpannableString(string)
                            val index = string.indexOf(getString(R.string.sub_learn_more))
                            spannable.setSpan(
                                object : ClickableSpan() {
                                    override fun onClick(widget: View) {
                                        presenter.onLearnMore()
                                    }
                                },
                                index,
                                index + getString(R.string.sub_learn_more).length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                            binding.cancelFreeTrialInfo.text = spannable
                            // Without a LinkMovementMethod, the TextView does not pass taps to the
                            // ClickableSpan.
                            binding.cancelFreeTrialInfo.movementMethod = LinkMovementMethod.getInstance()
                            // Tracked on every Success state, separately from PaywallOpened, which
                            // onResume tracks.
                            AnalyticsEvents.Event.PaywallViewed()
                                .withParams(AnalyticsScreen.subscription_pack.name, EventSource.generic.name).track()
                            val requestOptions =
                                RequestOptions()
                                    .override(resources.getDimension(R.dimen.scrollable_image_size).toInt())

                            binding.scrollableImagesView.visibility = View.VISIBLE

                            // Only users marked eligible get the free-trial wording and the
                            // cancellation hint. Everyone else sees a plain subscribe label, and
                            // the hint stays hidden from the Loading branch.
                            if (Session.provideUserData()?.customAttributes
                                    ?.isEligibleForFreeTrial == true
                            ) {
                                binding.trialButton.text = getString(R.string.start_free_trial)
                                binding.cancelFreeTrialInfo.visibility = View.VISIBLE
                            } else {
                                binding.trialButton.text = (getString(R.string.subscribe))
                            }

                            // The same listener serves the trial button, the header and the
                            // footer, so all three start the same purchase.
                            val onClickListener =
                                View.OnClickListener {
                                    // Blocks dismissal while the purchase runs. onContinueClicked
                                    // then shows a toast instead of closing. The user-canceled and
                                    // failure callbacks make the dialog cancelable again.
                                    isCancelable = false
                                    AnalyticsEvents.Event.TrialButtonClicked().withParams(AnalyticsScreen.subscription_pack.name, EventSource.generic.name).track()
                                    Adjust.trackEvent(AdjustEvent("al308b"))
                                    // getSelectedPlanId is evaluated when the button is tapped, so
                                    // the purchase uses whichever card is selected at that moment.
                                    PurchaseFlow(
                                        activity = requireActivity(),
                                        scope = lifecycleScope,
                                        productId = "la3eb_pass",
                                        planId = getSelectedPlanId(),
                                        showBlockDialog = false,
                                        onUserCanceled = {
                                            Log.d("la3eb_pass", it)
                                            isCancelable = true
                                        },
                                        onPurchaseFailed = {
                                            Log.d("la3eb_pass", it)

                                            isCancelable = true
                                        },
                                        onInitiatingPurchase = { isAcknowledged, isAutoRenewing, obfuscatedAccountId, orderId, packageName, productId, purchaseState, purchaseTime, purchaseToken, quantity ->
                                            lifecycleScope.launch {
                                                // A new collector starts each time a purchase is
                                                // initiated. It acts only when the view model
                                                // reports active and the result is true: it then
                                                // resets the state, tracks the success with the plan
                                                // period, tells the presenter, clears loading and
                                                // dismisses. A false result is not acted on here.
                                                purchaseViewModel.purchaseResultFlow().collect {
                                                    if (purchaseViewModel.isActive()) {
                                                        if (it) {
                                                            purchaseViewModel.resetState()
                                                            AnalyticsEvents.Event.SubscriptionSuccess()
                                                                .withParams(
                                                                    AnalyticsScreen.successful_subscription.name,
                                                                    "generic",
                                                                    getPlanPeriod(getSelectedPlanId()),
                                                                ).track()
                                                            Adjust.trackEvent(AdjustEvent("1i4d40"))
                                                            presenter.onSubscriptionSuccess()
                                                            purchaseViewModel.setLoading(false)
                                                            dismiss()
                                                        }
                                                    }
                                                }
                                            }

                                            purchaseViewModel.setLoading(true)

                                            purchaseViewModel.purchase(
                                                isAcknowledged,
                                                isAutoRenewing,
                                                obfuscatedAccountId,
                                                orderId,
                                                packageName,
                                                productId,
                                                purchaseState,
                                                purchaseTime,
                                                purchaseToken,
                                                quantity,
                                            )
                                        },
                                    ).start()
                                }
                            binding.trialButton.setOnClickListener(onClickListener)

                            // The header and footer become purchase targets only while the trial
                            // button is visible.
                            if (binding.trialButton.visibility == View.VISIBLE) {
                                binding.trialHeaderView.setOnClickListener(onClickListener)
                                binding.trialFooterView.setOnClickListener(onClickListener)
                            }
                        }

                        is UiState.Error -> {
                            // On error, only the retry button is shown.
                            with(binding) {
                                loadingProgressbar.visibility = View.GONE
                                contentGroup.visibility = View.GONE
                                retryButton.visibility = View.VISIBLE
                                trialButton.visibility = View.GONE
                                cancelFreeTrialInfo.visibility = View.GONE
                            }
                        }

                        is UiState.OpenPaywall -> {
                            showPaywall()
                        }
                    }
                }
            }
        }
        // The retry button calls onCloseClicked, which asks the RewardViewModel to close.
        binding.retryButton.setOnClickListener {
            onCloseClicked(this, it)
        }
        // Called once per view creation, after the collectors are launched, whatever state arrives
        // first.
        setupPlanSelection()
    }

    /**
     * Selects the monthly card by default: it starts its pulse and sets selectedViewId, so
     * getSelectedPlanId has a valid id before any tap. The close icon is wired here to
     * onContinueClicked.
     */
    fun setupPlanSelection() {
        animatePlanSelection(binding.monthlyCl)
        binding.pulseTrialView.startPulse()
        selectedViewId = binding.monthlyCl.id
        binding.closeImageView.setOnClickListener {
            onContinueClicked(this, it)
        }

        binding.yearlyCl.setOnClickListener {
            onYearlyPlanClicked(this, it)
        }

        binding.monthlyOfferLinearLayout.setOnClickListener {
            onMonthlyPlanClicked(this, it)
        }

        binding.weeklyOfferLinearLayout.setOnClickListener {
            onWeeklyPlanClicked(this, it)
        }
    }

    /**
     * Each plan handler follows the same steps: pulse the card, store its id and plan type, swap
     * the plan image, highlight its offer and dim the other two.
     */
    private fun onYearlyPlanClicked(
        SubscriptionPackFragment: SubscriptionPackFragment,
        it: View?,
    ) {
        animatePlanSelection(binding.yearlyCl)
        selectedViewId = binding.yearlyCl.id
        selectedPlanType = PLAN_YEARLY
        showPlanImage(PLAN_YEARLY)
        highlightPlan(
            binding.yearlyOfferLinearLayout,
            binding.yearlyTextView,
            binding.yearlyPriceTextView,
        )
        unhighlightPlan(
            binding.monthlyOfferLinearLayout,
            binding.monthlyTextView,
            binding.monthlyPriceTextView,
        )
        unhighlightPlan(
            binding.weeklyOfferLinearLayout,
            binding.weeklyTextView,
            binding.weeklyPriceTextView,
        )
    }

    private fun onMonthlyPlanClicked(
        SubscriptionPackFragment: SubscriptionPackFragment,
        it: View?,
    ) {
        animatePlanSelection(binding.monthlyCl)
        selectedPlanType = PLAN_MONTHLY
        showPlanImage(PLAN_MONTHLY)
        selectedViewId = binding.monthlyCl.id
        highlightPlan(
            binding.monthlyOfferLinearLayout,
            binding.monthlyTextView,
            binding.monthlyPriceTextView,
        )
        unhighlightPlan(
            binding.yearlyOfferLinearLayout,
            binding.yearlyTextView,
            binding.yearlyPriceTextView,
        )
        unhighlightPlan(
            binding.weeklyOfferLinearLayout,
            binding.weeklyTextView,
            binding.weeklyPriceTextView,
        )
    }

    /**
     * The weekly plan uses its offer layout as both the pulse target and the stored id, while
     * monthly and yearly use their container layouts. getSelectedPlanId matches each plan on the
     * same view.
     */
    private fun onWeeklyPlanClicked(
        SubscriptionPackFragment: SubscriptionPackFragment,
        it: View?,
    ) {
        animatePlanSelection(binding.weeklyOfferLinearLayout)
        showPlanImage(PLAN_WEEKLY)
        selectedPlanType = PLAN_WEEKLY
        selectedViewId = binding.weeklyOfferLinearLayout.id
        highlightPlan(
            binding.weeklyOfferLinearLayout,
            binding.weeklyTextView,
            binding.weeklyPriceTextView,
        )
        unhighlightPlan(
            binding.yearlyOfferLinearLayout,
            binding.yearlyTextView,
            binding.yearlyPriceTextView,
        )
        unhighlightPlan(
            binding.monthlyOfferLinearLayout,
            binding.monthlyTextView,
            binding.monthlyPriceTextView,
        )
    }

    /**
     * Gives the chosen plan its selected background and sets both of its text views to the
     * selected text colour. unhighlightPlan does the reverse with the unselected resources.
     */
    private fun highlightPlan(
        layout: LinearLayout,
        view: TextView,
        view2: TextView,
    ) {
        layout.background = ContextCompat.getDrawable(requireContext(), R.drawable.selected_plan_background)
        view.setTextColor(ContextCompat.getColor(requireContext(), R.color.selected_plan_text))
        view2.setTextColor(ContextCompat.getColor(requireContext(), R.color.selected_plan_text))
    }

    private fun unhighlightPlan(
        layout: LinearLayout,
        view: TextView,
        view2: TextView,
    ) {
        layout.background = ContextCompat.getDrawable(requireContext(), R.drawable.unselected_plan_background)
        view.setTextColor(ContextCompat.getColor(requireContext(), R.color.unselected_plan_text))
        view2.setTextColor(ContextCompat.getColor(requireContext(), R.color.unselected_plan_text))
    }

    /**
     * Maps the stored card id to a billing plan id. For example, after a yearly tap,
     * selectedViewId equals yearlyCl.id and the result is "la3eb-pass-yearly-plan". Any other
     * value, including null, throws.
     */
    private fun getSelectedPlanId(): String =
        when (selectedViewId) {
            binding.weeklyOfferLinearLayout.id -> {
                "la3eb-pass-base-plan"
            }

            binding.yearlyCl.id -> {
                "la3eb-pass-yearly-plan"
            }

            binding.monthlyCl.id -> {
                "la3eb-pass-monthly-plan"
            }

            else -> {
                throw IllegalArgumentException("Invalid selected view")
            }
        }

    /**
     * Turns a plan id into the period label used in the success analytics event. For example,
     * "la3eb-pass-base-plan" gives "weekly". Any unknown id throws.
     */
    private fun getPlanPeriod(paymentPlanId: String): String =
        when (paymentPlanId) {
            "la3eb-pass-monthly-plan" -> "monthly"

            "la3eb-pass-yearly-plan" -> "yearly"

            "la3eb-pass-base-plan" -> "weekly"

            else -> {
                throw IllegalArgumentException("Invalid selected view")
            }
        }

    /**
     * The dialog has no title bar and starts out cancelable. The purchase listener later turns
     * cancelable off and on.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            isCancelable = true
        }
        return dialog
    }

    /**
     * Tracked on every resume, so returning to the dialog counts as another open.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsEvents.Event.PaywallOpened().withParams(AnalyticsScreen.subscription_pack.name, EventSource.generic.name).track()
    }

    override fun onPause() {
        if (isTimerRunning) {
            countDownTimer.cancel()
            isTimerRunning = false
        }
        super.onPause()
    }

    /**
     * The delay is posted to a main-looper Handler and is not cancelled when the dialog closes, so
     * showCloseIcon has to check isAdded before it uses the binding.
     */
    private fun scheduleCloseIconReveal() {
        Handler(Looper.getMainLooper()).postDelayed({
            showCloseIcon(
                this,
            )
        }, 3000)
    }

    private fun onCloseClicked(
        SubscriptionPackFragment: SubscriptionPackFragment,
        it: View?,
    ) {
        subscriptionViewModel.close()
    }

    /**
     * Skips the update when the fragment is no longer added, because the binding cannot be used
     * then.
     */
    private fun showCloseIcon(subscriptionPackFragment: SubscriptionPackFragment) {
        if (subscriptionPackFragment.isAdded) {
            subscriptionPackFragment.binding.closeImageView.visibility = View.VISIBLE
        }
    }

    /**
     * This is the close icon's handler. It dismisses only while the dialog is cancelable. During a
     * purchase it shows a toast instead.
     */
    private fun onContinueClicked(
        SubscriptionPackFragment: SubscriptionPackFragment,
        it: View?,
    ) {
        if (isTimerRunning) {
            countDownTimer.cancel()
            isTimerRunning = false
        }
        if (isCancelable) {
            dismiss()
        } else {
            Toast.makeText(requireActivity(), getString(R.string.cannot_close_now), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Drops the old card's elevation and cancels its pulse, then raises the new card to elevation
     * 1 and starts a fresh pulse on it. This way exactly one card stands out.
     */
    private fun animatePlanSelection(view: View) {
        selectedView?.elevation = 0f

        pulseAnimator?.cancel()
        pulseAnimator = view.createPulseAnimator()
        pulseAnimator?.start()

        selectedView = view
        view.elevation = 1f
    }

    /**
     * The plan constants are plain tags compared only inside this class. tag exposes the
     * subscription-pack name to callers.
     */
    companion object {
        private const val PLAN_YEARLY = 2
        private const val PLAN_MONTHLY = 1
        private const val PLAN_WEEKLY = 0
        private const val SPECIAL_OFFER_TAG = "subs-special-offer"
        private const val SUBSCRIPTION_PACK_TAG = "subscription-pack"

        val tag get() = SUBSCRIPTION_PACK_TAG
    }
}
