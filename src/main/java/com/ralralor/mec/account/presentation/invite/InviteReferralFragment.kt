/*
 * Runs the invite screen, which has a promotional video and an invite button. The campaign id
 * lives in the shared view model, and both the invite click and the inline button need it. When
 * the view is set up, the fragment loads the campaign id if it is missing. It also observes home
 * page content, whose first item's deepLinkUrl becomes the campaign id. When a logged-in user taps
 * invite, analytics is sent and the user details plus campaign id go to inviteApi. A "success"
 * authentication reply then sets the API locale and calls inline_btn. Logged-out users are sent to
 * login instead.
 */
package com.ralralor.mec.account.presentation.invite

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import routing.LoginRoute as AuthRequest
import loading.LoadingCallback as LoadingController
import com.ixvora.ixvora.IxvoRaApi
import com.ralralor.core.domain.model.cms.HomePageContent
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.setVisible as showIf
import com.ralralor.core.presentation.extensions.showToast
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import xk.FragmentInviteReferralBinding as InviteReferralBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R
import viewmodel.ConnectGameModesViewModel

class InviteReferralFragment : DataBindingFragment<InviteReferralBinding>(R.layout.fragment_invite_referral) {

    companion object {
        fun create() = InviteReferralFragment()
    }

    /**
     * Koin resolves this lazily on first use, and the same instance receives setLocale,
     * userDetails, userDetailListener and inline_btn.
     */
    private val inviteApi: IxvoRaApi by inject()
    /**
     * This is public because HomePageObserver is a nested, non-inner class and writes the campaign
     * id through its fragment reference.
     */
    val viewModel: ConnectGameModesViewModel by viewModel()

    override val contentTitleRes: Int
        get() = R.string.invite_referral_title

    override fun initView() {
        super.initView()
        bindClickListeners()
        setupYouTubePlayer()
        // The fetch is skipped when the view model already holds a campaign id, for example when
        // the view is recreated while the view model survives.
        if (viewModel.getCampaignId() == null) viewModel.loadCampaignId()
    }

    private fun setupYouTubePlayer() {
        val youtubePlayerView: YouTubePlayerView = binding.youtubePlayerView

        // Lifecycle: attach to the activity owning this fragment
        (youtubePlayerView.context as? FragmentActivity)?.apply {
            // Registering the view as a lifecycle observer makes the player follow the activity's
            // lifecycle; if the context is not a FragmentActivity, this step is skipped silently.
            lifecycle.addObserver(youtubePlayerView)
        }

        // PlayerListener sends the video analytics event each time the player reports ready.
        youtubePlayerView.addYouTubePlayerListener(PlayerListener())

        youtubePlayerView.addFullscreenListener(object : FullscreenListener {
            // Both callbacks must list the same nine views, or one of them stays in the wrong visibility
            // state after switching.
            override fun onExitFullscreen() {
                binding.apply {
                    show(text1)
                    show(text2)
                    show(text3)
                    show(text4)
                    show(text5)
                    show(text6)
                    show(text7)
                    show(text8)
                    show(linearView)
                }
            }

            // Only the surrounding texts and linearView are hidden; fullscreenView and
            // exitFullscreen are not used here.
            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                binding.apply {
                    hide(text1)
                    hide(text2)
                    hide(text3)
                    hide(text4)
                    hide(text5)
                    hide(text6)
                    hide(text7)
                    hide(text8)
                    hide(linearView)
                }
            }
        })

    }

    /**
     * Static nested class: it reads the user id from Session when onReady fires, not from fragment
     * state.
     */
    class PlayerListener : AbstractYouTubePlayerListener() {
        override fun onReady(youTubePlayer: YouTubePlayer) {
            AnalyticsEvents.Event.InviteVideoEvent()
                .setUserId(Session.provideUserId())
                .send()
        }
    }

    override fun observeData() {
        super.observeData()
        // The observer is tied to viewLifecycleOwner, so it is dropped when the view is destroyed.
        // The null view and dialog mean no inline loading indicator. With showProgress false, the
        // loading callbacks are used only for errors.
        viewModel.homePageContent()
            .observe(
                viewLifecycleOwner,
                HomePageObserver(
                    null,
                    null,
                    false,
                    this,
                    suppressError = false,
                    showError = true,
                    fragment = this
                )
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent in onCreate, so it fires once per fragment instance rather than on each view
        // recreation.
        AnalyticsEvents.Event.InviteScreenViewed()
            .setUserId(Session.provideUserId())
            .send()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the button that onInviteClicked disables before opening login, so it is
        // clickable again after returning.
        binding.inviteButton.isEnabled = true
    }

    /**
     * This is reached only after a "success" authentication reply. The !! relies on the campaign
     * id that onInviteClicked checked before calling userDetails.
     */
    private fun showInlineButton() {
        val activity = navigator
        val request = AuthRequest()
        if (Session.isLoggedIn()) {
            // The AR locale passes through unchanged, and both the EN locale and a plain "en" map
            // to "en"; any other language leaves the API locale as it was.
            val lang = Session.lang
            if (lang == SupportedLanguage.AR.locale) {
                setApiLocale(SupportedLanguage.AR.locale)
            } else if (lang == SupportedLanguage.EN.locale) {
                setApiLocale("en")
            } else if (lang == "en") {
                setApiLocale("en")
            }
            inviteApi.inline_btn(viewModel.getCampaignId()!!)
        } else {
            activity.openLogin(request)
        }
    }

    private fun setApiLocale(locale: String) {
        inviteApi.setLocale(locale)
    }

    private fun bindClickListeners() {
        binding.inviteButton.setOnClickListener { onInviteClicked(it) }
    }

    private fun onInviteClicked(it: View) {
        if (Session.isLoggedIn().not()) {
            // Disabling the button blocks repeat taps while login is open; onResume turns it back
            // on.
            binding.inviteButton.isEnabled = false
            navigator.openLogin()
        } else {
            AnalyticsEvents.Event.InviteButtonClicked()
                .setUserId(Session.provideUserId())
                .send()
            // The campaign id comes from the home page content; until it arrives, the invite
            // cannot start and a toast is shown instead.
            if (viewModel.getCampaignId() != null)
                inviteApi.apply {
                    // Username and email are null when no user data is stored; the campaign id is
                    // the fourth argument, and the other slots are null.
                    userDetails(
                        Session.provideUserData()?.getUsername(),
                        Session.provideUserData()?.email,
                        null, viewModel.getCampaignId()!!, null, null
                    )
                    // The listener is registered again on every click, and each response it
                    // delivers goes to handleAuthResult.
                    userDetailListener {
                        handleAuthResult(it)
                    }
                }
            else requireContext().showToast(getString(R.string.ir_alert), 1)
        }
    }

    /**
     * Only an "Authentication" value of "success" leads to showInlineButton; a missing key or any
     * other value does nothing.
     */
    private fun handleAuthResult(authenticationInfo: JSONObject) {
        try {
            if (authenticationInfo.has("Authentication")) {
                when (authenticationInfo.getString("Authentication")) {
                    "success" -> {
                        // Authenticated, show the invite button
                        showInlineButton()
                    }
                }
            }
        } catch (e: Exception) {
            // Unreadable responses are ignored
        }
    }

    /**
     * Maps each DataHolder state to loading and error UI, and on success copies the campaign id
     * into the view model.
     */
    class HomePageObserver(
        private val view: View?,
        private val activity: AlertDialog?,
        private val showProgress: Boolean,
        private val loadingController: LoadingController,
        private val suppressError: Boolean,
        private val showError: Boolean,
        private val fragment: InviteReferralFragment
    ) : Observer<DataHolder<List<HomePageContent>>> {

        override fun onChanged(dataHolder: DataHolder<List<HomePageContent>>) {
            // Both indicators are true only for Loading, so a Fail or Success clears them.
            view?.showIf(dataHolder is DataHolder.Loading)
            activity?.setLoading(dataHolder is DataHolder.Loading)
            when (dataHolder) {
                is DataHolder.Loading -> {
                    if (showProgress) loadingController.showLoading()
                    dataHolder.data
                }

                is DataHolder.Fail -> {
                    if (showProgress) loadingController.hideLoading()
                    // A failure reaches the loading controller only when it is not suppressed and
                    // showError is set; this fragment passes false and true, so every failure is
                    // shown.
                    if (suppressError.not() && showError) {
                        loadingController.showError(dataHolder.e)
                    }
                    dataHolder.e
                }

                is DataHolder.Success -> {
                    if (showProgress) loadingController.hideLoading()
                    // Only the first item is read, so an empty or null list leaves the campaign id
                    // unchanged. deepLinkUrl must hold a whole number: "42" becomes campaign id
                    // 42, and toInt throws on any other text.
                    dataHolder.data?.firstOrNull()?.apply {
                        this.deepLinkUrl?.let {
                            fragment.viewModel.updateCampaignId(it.toInt())
                        }
                    }
                }
            }
        }
    }

}
