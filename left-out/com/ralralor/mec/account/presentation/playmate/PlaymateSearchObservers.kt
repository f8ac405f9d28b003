/*
 * Turns the playmate search screen's asynchronous results into updates of PlaymateSearchFragment:
 * one extension launches a collector for billing state, and five Observer classes each handle a
 * DataHolder stream of Loading, Fail or Success. Every observer starts the same way. It toggles
 * the loading state of the content view and the activity, drives the LoadingController only when
 * handleLoading is set, and reports a failure only when isNewRequest is false and showError is
 * true. On Success each one hides loading, returns if the fragment's playmateViewModel is not
 * active, and then writes its data back through fragInst, the state they all share.
 */
package com.ralralor.mec.account.presentation.playmate

import am.LoadingController
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.core.domain.model.playmate.IncomingRequestResponse
import com.ralralor.core.domain.model.playmate.PlaymatesResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.normalized
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setProgressVisible
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import ho.StringResources
import ko.badgeMenuItem
import kotlinx.coroutines.launch
import ul.toBadgeCount
import yl.AnalyticsScreen
import yl.GamePlatform

/**
 * Each call launches a separate collector in lifecycleScope, so calling it twice makes every
 * billing emission run this block twice. A false value does nothing. A true value resets the
 * billing state, dismisses all navigator screens, sets the billing view model inactive and clears
 * hasPurchaseStarted.
 */
internal fun PlaymateSearchFragment.billingViewCoroutine(
    hasSwiped: Boolean
) {
    lifecycleScope.launch {
        billingViewModel.billingState()
            .collect { isPurchaseSuccess ->
                if (billingViewModel.isReady().not()) {
                    // return@collect skips only this emission; the collector stays attached and
                    // handles the next value once isReady() holds.
                    return@collect
                }
                if (isPurchaseSuccess) {
                    billingViewModel.reset()
                    navigator.dismissAll()
                    billingViewModel.setActive(false)
                    // With hasSwiped set, the animation is switched to a left swipe of normal
                    // duration before swipe() is called, so the top card leaves to the left
                    // whatever direction was set before.
                    if (hasSwiped) {
                        (binding.cardStackView.layoutManager as CardStackLayoutManager).setSwipeAnimationSetting(
                            SwipeAnimationSetting.Builder()
                                .setDirection(Direction.Left)
                                .setDuration(Duration.Normal.duration)
                                .build()
                        )
                        binding.cardStackView.swipe()
                    }
                    // The card at currentCardIndex is rebound after the purchase; with no adapter
                    // the safe call skips it.
                    cardAdapter?.notifyItemChanged(currentCardIndex)
                    hasPurchaseStarted = false
                }
            }
    }
}

/**
 * Keeps fragInst.playmatesList in step with search results: a normal result replaces the list,
 * while a result that arrives during load-more is merged into it.
 */
internal class PlaymatesObserver(
    private val contentView: View?,
    private val activity: b_2?,
    private val handleLoading: Boolean,
    private val loadingUIProvider: LoadingController,
    private val isNewRequest: Boolean,
    private val showError: Boolean,
    private val fragInst: PlaymateSearchFragment
) : Observer<DataHolder<List<PlaymatesResponse>?>> {

    override fun onChanged(dataHolder: DataHolder<List<PlaymatesResponse>?>) {
        // The flag passed to both calls is true only for Loading, so a Fail or a Success clears
        // the view and activity progress state before its branch runs.
        contentView?.setLoading(dataHolder is DataHolder.Loading)
        activity?.setProgressVisible(dataHolder is DataHolder.Loading)

        when (dataHolder) {
            is DataHolder.Loading -> {
                if (handleLoading) {
                    loadingUIProvider.showLoading()
                }
                dataHolder.data
            }

            is DataHolder.Fail -> {
                if (handleLoading) {
                    loadingUIProvider.hideLoading()
                }
                // A failure hides the loader first and shows the error only for a request that is
                // not new with showError on; a new request that fails ends with no message.
                if (isNewRequest.not() && showError) {
                    loadingUIProvider.showError(dataHolder.e)
                }
                dataHolder.e
            }

            is DataHolder.Success -> {
                if (handleLoading) {
                    loadingUIProvider.hideLoading()
                }
                val response = dataHolder.data
                // Loading was already hidden above, so a Success dropped here for an inactive view
                // model leaves no spinner behind.
                if (fragInst.playmateViewModel.isActive().not()) {
                    return@onChanged
                }
                if (fragInst.isLoadingMore) {
                    // Each incoming player is added, and passed to bindPlaymateProfile, only if no
                    // player in the list has the same userId ignoring case. For example, with
                    // "Ab1" present, an incoming "ab1" is skipped. A null or empty page adds
                    // nothing.
                    response?.let { it ->
                        if (it.isNotEmpty()) {
                            it.forEach { playmatesResponse ->
                                if (fragInst.playmatesList?.firstOrNull {
                                        it.userId.equals(playmatesResponse.userId, true)
                                    } == null) {
                                    fragInst.playmatesList?.add(playmatesResponse)
                                    fragInst.bindPlaymateProfile(playmatesResponse)
                                }
                            }
                        }
                    }
                    // isLoadingMore is cleared after every load-more Success, including an empty
                    // one, so the next threshold check can ask for another page.
                    fragInst.isLoadingMore = false
                } else {
                    // Outside load-more the whole list is replaced by a mutable copy; a null
                    // response leaves playmatesList null.
                    fragInst.playmatesList = response?.toMutableList()
                }
            }
        }
    }
}

/**
 * Stores the user's connected games in the view model once and starts the match search from them.
 */
internal class ConnectGamesObserver(
    private val contentView: View?,
    private val activity: b_2?,
    private val handleLoading: Boolean,
    private val loadingUIProvider: LoadingController,
    private val isNewRequest: Boolean,
    private val showError: Boolean,
    private val fragInst: PlaymateSearchFragment
) : Observer<DataHolder<List<ConnectGame>?>> {

    override fun onChanged(dataHolder: DataHolder<List<ConnectGame>?>) {
        contentView?.setLoading(dataHolder is DataHolder.Loading)
        activity?.setProgressVisible(dataHolder is DataHolder.Loading)
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (handleLoading) {
                    loadingUIProvider.showLoading()
                }
                dataHolder.data
            }

            is DataHolder.Fail -> {
                if (handleLoading) {
                    loadingUIProvider.hideLoading()
                }
                if (isNewRequest.not() && showError) {
                    loadingUIProvider.showError(dataHolder.e)
                }
                dataHolder.e
            }

            is DataHolder.Success -> {
                if (handleLoading) {
                    loadingUIProvider.hideLoading()
                }
                val response = dataHolder.data
                if (fragInst.playmateViewModel.isActive().not()) {
                    return@onChanged
                }

                // Only the first non-empty result is stored
                if (fragInst.playmateViewModel.connectGames().isNullOrEmpty()) {
                    // Storing and loadPlaymateMatches go together, so a later Success neither
                    // replaces the games nor starts a second search. If the stored list is still
                    // empty, the next Success is taken again.
                    fragInst.playmateViewModel.setConnectGames(response?.toMutableList())
                    fragInst.loadPlaymateMatches()
                }
            }
        }
    }
}

/**
 * Sets the view model's incoming-request count from the size of a successful result and refreshes
 * the toolbar badge.
 */
internal class IncomingRequestsObserver(
    private val contentView: View?,
    private val activity: b_2?,
    private val handleLoading: Boolean,
    private val loadingUIProvider: LoadingController,
    private val isNewRequest: Boolean,
    private val showError: Boolean,
    private val fragInst: PlaymateSearchFragment
) : Observer<DataHolder<List<IncomingRequestResponse>?>> {

    override fun onChanged(dataHolder: DataHolder<List<IncomingRequestResponse>?>) {
        contentView?.setLoading(dataHolder is DataHolder.Loading)
        activity?.setProgressVisible(dataHolder is DataHolder.Loading)
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (handleLoading) {
                    loadingUIProvider.showLoading()
                }
                dataHolder.data
            }

            is DataHolder.Fail -> {
                if (handleLoading) {
                    loadingUIProvider.hideLoading()
                }
                if (isNewRequest.not() && showError) {
                    loadingUIProvider.showError(dataHolder.e)
                }
                dataHolder.e
            }

            is DataHolder.Success -> {
                if (handleLoading) {
                    loadingUIProvider.hideLoading()
                }
                val response = dataHolder.data
                if (fragInst.playmateViewModel.isActive().not()) {
                    return@onChanged
                }
                // The list size goes through toBadgeCount before it is stored; a null response
                // hands it a null size.
                val count = response?.size.toBadgeCount()
                fragInst.playmateViewModel.setIncomingRequestCount(count)
                // With no menu yet, or no badge item in it, the safe calls skip the badge update.
                fragInst.menu?.badgeMenuItem()?.updateCount(fragInst.incomingRequestCount, false)
            }
        }
    }
}

/**
 * Handles the outcome of sending a playmate request. A Fail with API error code 801 undoes the
 * swipe. A Success sends analytics, shows the first-request tutorial once and shows a confirmation
 * toast.
 */
internal class RequestSendObserver(
    private val contentView: View?,
    private val activity: b_2?,
    private val handleLoading: Boolean,
    private val loadingUIProvider: LoadingController,
    private val isNewRequest: Boolean,
    private val showError: Boolean,
    private val fragInst: PlaymateSearchFragment,
    fragmentInstance: PlaymateSearchFragment
) : Observer<DataHolder<Int?>> {

    override fun onChanged(dataHolder: DataHolder<Int?>) {
        contentView?.setLoading(dataHolder is DataHolder.Loading)
        activity?.setProgressVisible(dataHolder is DataHolder.Loading)
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (handleLoading) {
                    loadingUIProvider.showLoading()
                }
                dataHolder.data
            }

            is DataHolder.Fail -> {
                if (handleLoading) {
                    loadingUIProvider.hideLoading()
                }
                if (isNewRequest.not() && showError) {
                    loadingUIProvider.showError(dataHolder.e)
                }
                // Here the isActive check comes after the error is shown, so an inactive view
                // model still gets the error message but none of the card rollback below.
                val errorResponse = dataHolder.e
                if (fragInst.playmateViewModel.isActive().not()) {
                    return@onChanged
                }
                // Only error code 801 leads to the rollback. A failure that asApiError cannot read
                // as an API error, or one with any other code, ends after the optional message.
                if (errorResponse.asApiError()?.errorCode == 801) {
                    // swipeLocked makes showCooldown run once: the first 801 sets it, and later
                    // 801 failures only rewind the card.
                    if (!fragInst.swipeLocked) {
                        fragInst.swipeLocked = true
                        fragInst.navigator.showCooldown(fragInst.millisUntilMidnight)
                    }
                    // Both branches rewind; a hidden stack is shown first, so the card that comes
                    // back is visible.
                    if (fragInst.binding.cardStackView.visibility != View.VISIBLE) {
                        fragInst.showCardStackView()
                        fragInst.binding.cardStackView.rewind()
                    } else {
                        fragInst.binding.cardStackView.rewind()
                    }
                    // The index steps back with the rewound card but never below zero: 3 becomes
                    // 2, while 0 stays 0.
                    if (fragInst.currentCardIndex != 0) {
                        --fragInst.currentCardIndex
                    }
                }
            }

            is DataHolder.Success -> {
                if (handleLoading) {
                    loadingUIProvider.hideLoading()
                }
                val notificationId = dataHolder.data
                if (fragInst.playmateViewModel.isActive().not()) {
                    return@onChanged
                }

                val gameName = fragInst.playmateViewModel.selectedGameName()
                // The platform is found by cutting the selected platform's id at the first "-",
                // normalizing that part, and taking the first GamePlatform whose normalized label
                // contains it. For an id "abc-7" the text searched for is the normalized "abc".
                // With no match, platform is null and a null label is sent.
                val platform = GamePlatform.values()
                    .firstOrNull {
                        it.label().normalized()
                            .contains(
                                fragInst.playmateViewModel.selectedPlatform()?.id?.split("-")?.get(
                                    0
                                )?.normalized() ?: ""
                            )
                    }
                // The target userId is read from playmatesList at currentCardIndex only when the
                // list is longer than that index; otherwise null is sent. The notification id goes
                // out as text, so a null id becomes "null".
                AnalyticsEvents.Event.GameStatsEventBuilder()
                    .withParams(
                        gameName,
                        platform?.label(),
                        AnalyticsScreen.playmate_request.name,
                        fragInst.playmateViewModel.selectedPlatform()?.name,
                        Session.provideIamAccountId(),
                        fragInst.playmatesList.takeIf { (it?.size ?: 0) > fragInst.currentCardIndex }
                            ?.get(
                                fragInst.currentCardIndex
                            )?.userId,
                        notificationId.toString()
                    )
                    .send()

                // One Adjust event is tracked for each successful request, right after the
                // analytics event.
                Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"))

                // Show tutorial for the first request
                if (fragInst.preferencesStore.isFirstCancelledRequest()) {
                    fragInst.preferencesStore.setCancelledRequest()
                    PlaymateSendRequestTutorialBottomSheetFragment.create().show(
                        fragInst.Y0(),
                        "PlaymateSendRequestTutorialBottomSheetFragment"
                    )
                }
                // The toast is kept on the fragment so the next card swipe can cancel it. It is
                // placed at the top, centred, with a y offset of 250 pixels.
                fragInst.toastToShowRequestStatus = Toast.makeText(
                    fragInst.requireContext(),
                    fragInst.getString(StringResources.request_sent_label),
                    Toast.LENGTH_SHORT
                )
                fragInst.toastToShowRequestStatus.setGravity(
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                    0,
                    250
                )
                fragInst.toastToShowRequestStatus.show()
            }
        }
    }
}

/**
 * Stores the platform results map in the view model and rebuilds the fragment's mini background
 * URL map from it.
 */
internal class PlatformResultsObserver(
    private val contentView: View?,
    private val activity: b_2?,
    private val handleLoading: Boolean,
    private val loadingUIProvider: LoadingController,
    private val isNewRequest: Boolean,
    private val showError: Boolean,
    private val fragInst: PlaymateSearchFragment
) : Observer<DataHolder<Map<String, PlatformResult>?>> {

    override fun onChanged(dataHolder: DataHolder<Map<String, PlatformResult>?>) {
        contentView?.setLoading(dataHolder is DataHolder.Loading)
        activity?.setProgressVisible(dataHolder is DataHolder.Loading)
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (handleLoading) {
                    loadingUIProvider.showLoading()
                }
                dataHolder.data
            }

            is DataHolder.Fail -> {
                if (handleLoading) {
                    loadingUIProvider.hideLoading()
                }
                if (isNewRequest.not() && showError) {
                    loadingUIProvider.showError(dataHolder.e)
                }
                dataHolder.e
            }

            is DataHolder.Success -> {
                if (handleLoading) {
                    loadingUIProvider.hideLoading()
                }
                val response = dataHolder.data
                if (fragInst.playmateViewModel.isActive().not()) {
                    return@onChanged
                }

                // A null map changes nothing, so the previous results and URLs stay in place.
                response?.let { playformResultsHashMap ->
                    fragInst.playmateViewModel.setPlatformResults(playformResultsHashMap)
                    fragInst.miniBgUrlMap = fragInst.buildMiniBgUrlMapFor(playformResultsHashMap)
                }
            }
        }
    }
}
