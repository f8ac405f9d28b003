/*
 * Runs the launch screen: a bundled intro video plays while a view model does the startup work.
 * The screen then routes to a deep-link target, home, login, a maintenance screen or an update
 * dialog. onCreate reads intent extras into flags and into the view model's pending action, then
 * registers one observer per view-model stream. It then applies the stored language and starts
 * either a logout, a session refresh or the language check. Each observer handles the Loading,
 * Success and Fail states, and most of them start the next view-model call, so the startup steps
 * run as a chain. proceedToNext and navigateIfLoggedIn pick the final screen, and a 13-second
 * CountDownTimer fires an analytics event and a toast unless something cancels it first.
 */
package com.ralralor.mec.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import auth.GoogleAuthHelper
import base.BaseBindingActivity
import loading.LoadingCallback
import com.adjust.sdk.Adjust
import com.ixvora.ixvora.IxvoRaApi
import com.ralralor.core.domain.model.account.ClientUpdateStatusResponse
import com.ralralor.core.domain.model.account.ReportTypesResponse
import com.ralralor.core.domain.model.cms.RemoteConfigResponse
import com.ralralor.core.domain.model.iAm.AuthenticationResponse
import com.ralralor.core.model.ClientUpdate
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Handshake
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.analytics.AnalyticsTracker
import com.ralralor.core.presentation.extensions.errorMessage
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.navigation.feature.ExternalAuthCredentialProvider
import com.ralralor.mec.R
import bindings.ActivitySplashBinding
import dialog.DialogHelper
import errors.ApiErrorResult
import errors.NetworkState
import io.SplashViewModel
import locale.LocaleManager
import logout.LogoutHelper
import navigation.DeepLinkAction
import navigation.DeepLinkHandler
import navigation.InviteAction
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * Implements LoadingCallback so the nested observers can report back through the activity.
 * showLoading and hideLoading are empty here, so handleError is the only callback that has an
 * effect.
 */
class SplashActivity : BaseBindingActivity<ActivitySplashBinding>(R.layout.activity_splash), LoadingCallback {

    private val viewModel by viewModel<SplashViewModel>()
    private val networkState by inject<NetworkState>()
    private val inviteApi: IxvoRaApi by inject()
    private val navigationActionFactory by inject<DeepLinkHandler>()
    private val googleClientId: String by inject(named("google_client_id"))
    /**
     * Set from the "logout" extra. When true, routeByLoginState refreshes the token and clears the
     * session instead of the normal startup, and proceedToNext navigates at once instead of
     * waiting for the video to end.
     */
    private var logoutRequested = false
    private var showSurvey = false
    /**
     * Assigned only in onCreate, after routeByLoginState. Observers, proceedToNext,
     * navigateIfLoggedIn and the lifecycle methods all cancel it, so it must be assigned before
     * any of them runs.
     */
    lateinit var timer: CountDownTimer
    /**
     * Comes from the "action" extra and is used only by navigateIfLoggedIn, after the home screen
     * opens. It is separate from the view model's pending action, which is what proceedToNext
     * checks.
     */
    private var pendingAction: DeepLinkAction? = null

    /**
     * Comes from the "drop_content_caches" extra and makes routeByLoginState clear the content
     * caches before the token check.
     */
    private var dropContentCaches = false
    /**
     * The last status that ClientUpdateStatusObserver received. A failed status request reuses
     * this value, and while it is still null the flow goes straight to proceedToNext.
     */
    private var clientUpdate: ClientUpdate? = null
    private var languageChanged = false

    /**
     * True when the video was paused by the delayed readiness check or by onPause. proceedToNext
     * uses it to choose between navigating now and resuming the video, in which case the
     * completion listener navigates later.
     */
    private var introPaused = false
    /**
     * Makes observeViewModel run once per activity, so the call from onNewIntent does not add a
     * second set of observers to the same LiveData.
     */
    private var observersRegistered = false
    /**
     * Every registration passes null view and dialog and false showLoading, so only the branch
     * logic and handleError take effect. With skipError false and notifyError true, each failure
     * is also reported through handleError before the error-specific handling runs.
     */
    private class HandshakeObserver(val view: View?, private val dialog: AlertDialog?, val showLoading: Boolean,
                                    private val callback: LoadingCallback, private val skipError: Boolean,
                                    private val notifyError: Boolean, private val activity: SplashActivity) :
        Observer<DataHolder<Handshake?>> {
        override fun onChanged(holder: DataHolder<Handshake?>) {
            view?.setLoadingVisibility(holder is DataHolder.Loading)
            dialog?.setLoading(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Loading -> {
                    if (showLoading) {
                        callback.showLoading()
                    }
                }
                is DataHolder.Success -> {
                    if (showLoading) {
                        callback.hideLoading()
                    }
                    holder.data?.let {
                        AnalyticsTracker.trackHandshake(it)
                    }
                    // On success the handshake is marked done and remote config loads.
                    // Authenticated data is requested only when the session is logged in.
                    activity.viewModel.onHandshakeSuccess()
                    activity.viewModel.loadRemoteConfig()
                    if (Session.isLoggedIn()) {
                        activity.viewModel.loadAuthenticatedData()
                    }
                }
                is DataHolder.Fail -> {
                    if (showLoading) {
                        callback.hideLoading()
                    }
                    if (!skipError && notifyError) {
                        callback.handleError(holder.e)
                    }
                    val e = holder.e
                    // The error is marked handled before branching, so every kind of failure sets
                    // the flag.
                    activity.viewModel.setErrorHandled(true)
                    // An error with detail code "605" starts Google sign-in with the injected
                    // client id. It then clears the session and goes on with the language check
                    // for the stored language.
                    if (e.asApiError()?.errorCodeDetail == "605"){
                        GoogleAuthHelper.signIn(activity.googleClientId, activity)
                        activity.viewModel.clearSession()
                        activity.viewModel.checkLanguage(Session.lang)
                    }
                    else
                    {
                        // The "under_maintenance" message stops the video, cancels the timer and
                        // puts UnderMaintenanceFragment in the container.
                        if (e.asApiError()?.message == "under_maintenance"){
                            activity.binding.introVideoView.stopPlayback()
                            activity.timer.cancel()
                            activity.router.replace(UnderMaintenanceFragment.newInstance(),R.id.container)
                        }
                        else{
                            // For this message, the fragment that ExternalAuthCredentialProvider
                            // creates with argument 2 replaces the container if one is returned.
                            // The timer is cancelled whether or not a fragment comes back.
                            if (e.asApiError()?.message == "\"email\" is required. Enter and try again."){
                                ExternalAuthCredentialProvider.instance.createFragment(2, null)?.let {
                                        activity.router
                                            .replace(it, R.id.container);
                                    }
                                activity.timer.cancel()
                            }
                            else {
                                // Any other error is only tracked as an ErrorEvent with its code
                                // and message. This observer starts no navigation for it.
                                AnalyticsEvents.Events.ErrorEvent().track(e.asApiError()?.errorCode, e.asApiError()?.message).send()

                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Registered with skipError true, so its failures never reach handleError. Both paths may call
     * finishLoading, which ends the report-types step.
     */
    private class ReportTypesObserver(
        val view: View?,
        private val dialog: AlertDialog?,
        val showLoading: Boolean,
        private val callback: LoadingCallback,
        private val skipError: Boolean,
        private val notifyError: Boolean,
        private val activity: SplashActivity
    ) : Observer<DataHolder<ReportTypesResponse?>> {
        override fun onChanged(holder: DataHolder<ReportTypesResponse?>) {
            view?.setLoadingVisibility(holder is DataHolder.Loading)
            dialog?.setLoading(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Loading -> {
                    if (showLoading) {
                        callback.showLoading()
                    }
                }
                is DataHolder.Success -> {
                    if (showLoading) {
                        callback.hideLoading()
                    }
                    // finishLoading runs only when the data, its staticContent and reportReasons
                    // are all present. A success that lacks any of them leaves loading unfinished,
                    // while Fail always finishes it.
                    if (holder.data != null) {
                        val data = holder.data
                        if (data?.staticContent != null){
                            if (data.staticContent!!.reportReasons != null){
                                activity.viewModel.setReportReasons(data.staticContent!!.reportReasons!!.toList())
                                activity.viewModel.finishLoading()
                            }
                        }
                    }
                }
                is DataHolder.Fail -> {
                    if (showLoading) {
                        callback.hideLoading()
                    }
                    if (!skipError && notifyError) {
                        callback.handleError(holder.e)
                    }
                    val e = holder.e
                    activity.viewModel.finishLoading()
                }
            }
        }
    }

    /**
     * Stores the update status on the activity and hands it to notifyClientUpdate, which shows a
     * dialog or continues to proceedToNext.
     */
    private class ClientUpdateStatusObserver(
        val view: View?,
        private val dialog: AlertDialog?,
        val showLoading: Boolean,
        private val callback: LoadingCallback,
        private val skipError: Boolean,
        private val notifyError: Boolean,
        private val activity: SplashActivity
    ) : Observer<DataHolder<ClientUpdateStatusResponse?>> {
        override fun onChanged(holder: DataHolder<ClientUpdateStatusResponse?>) {
            view?.setLoadingVisibility(holder is DataHolder.Loading)
            dialog?.setLoading(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Loading -> {
                    if (showLoading) {
                        callback.showLoading()
                    }
                }
                is DataHolder.Success -> {
                    if (showLoading) {
                        callback.hideLoading()
                    }
                    val data = holder.data
                    activity.clientUpdate = data?.clientUpdate
                    activity.notifyClientUpdate(activity.clientUpdate)
                }
                is DataHolder.Fail -> {
                    if (showLoading) {
                        callback.hideLoading()
                    }
                    if (!skipError && notifyError) {
                        callback.handleError(holder.e)
                    }
                    val e = holder.e
                    // On failure the previously stored status is used. If none was ever received
                    // it is null, and notifyClientUpdate goes to proceedToNext.
                    activity.notifyClientUpdate(activity.clientUpdate)
                }
            }
        }
    }

    /**
     * A true or false Success both continue with the language check. Fail closes the splash screen
     * through router.finish after any error report.
     */
    private class BooleanObserver(
        val view: View?,
        private val dialog: AlertDialog?,
        val showLoading: Boolean,
        private val callback: LoadingCallback,
        private val skipError: Boolean,
        private val notifyError: Boolean,
        private val activity: SplashActivity
    ) : Observer<DataHolder<Boolean>> {
        override fun onChanged(holder: DataHolder<Boolean>) {
            view?.setLoadingVisibility(holder is DataHolder.Loading)
            dialog?.setLoading(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Loading -> {
                    if (showLoading) {
                        callback.showLoading()
                    }
                }

                is DataHolder.Success -> {
                    if (showLoading) {
                        callback.hideLoading()
                    }
                    val data = holder.data
                    activity.viewModel.checkLanguage(Session.lang)
                }

                is DataHolder.Fail -> {
                    if (showLoading) {
                        callback.hideLoading()
                    }
                    if (!skipError && notifyError) {
                        callback.handleError(holder.e)
                    }
                    val e = holder.e
                    activity.router.finish()
                }
            }
        }
    }

    /**
     * Takes no activity reference and starts no follow-up call. It only drives loading state and,
     * on Fail, reports the error through the callback, because skipError is false.
     */
    private class RemoteConfigObserver(
        val view: View?,
        private val dialog: AlertDialog?,
        val showLoading: Boolean,
        private val callback: LoadingCallback,
        private val skipError: Boolean,
        private val notifyError: Boolean
    ) : Observer<DataHolder<RemoteConfigResponse?>> {
        override fun onChanged(holder: DataHolder<RemoteConfigResponse?>) {
            view?.setLoadingVisibility(holder is DataHolder.Loading)
            dialog?.setLoading(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Loading -> {
                    if (showLoading) {
                        callback.showLoading()
                    }
                }

                is DataHolder.Success -> {
                    if (showLoading) {
                        callback.hideLoading()
                    }
                    val data = holder.data
                }

                is DataHolder.Fail -> {
                    if (showLoading) {
                        callback.hideLoading()
                    }
                    if (!skipError && notifyError) {
                        callback.handleError(holder.e)
                    }
                    val e = holder.e
                }
            }
        }
    }

    /**
     * Registered with skipError true, so failures are not shown. A success with data and a failure
     * both continue with the language check, so startup goes on either way. A success with null
     * data starts nothing.
     */
    private class AuthenticationObserver(
        val view: View?,
        private val dialog: AlertDialog?,
        val showLoading: Boolean,
        private val callback: LoadingCallback,
        private val skipError: Boolean,
        private val notifyError: Boolean,
        private val activity: SplashActivity
    ) : Observer<DataHolder<AuthenticationResponse?>> {
        override fun onChanged(holder: DataHolder<AuthenticationResponse?>) {
            view?.setLoadingVisibility(holder is DataHolder.Loading)
            dialog?.setLoading(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Loading -> {
                    if (showLoading) {
                        callback.showLoading()
                    }
                }

                is DataHolder.Success -> {
                    if (showLoading) {
                        callback.hideLoading()
                    }
                    holder.data?.let {
                        activity.viewModel.checkLanguage(Session.lang)
                    }
                }

                is DataHolder.Fail -> {
                    if (showLoading) {
                        callback.hideLoading()
                    }
                    if (!skipError && notifyError) {
                        callback.handleError(holder.e)
                    }
                    val e = holder.e
                    activity.viewModel.checkLanguage(Session.lang)
                }
            }
        }
    }

    /**
     * REQUIRED shows a non-cancelable dialog whose only button opens the store, so that dialog has
     * no path to proceedToNext. AVAILABLE lets the user continue through "later". Any other value,
     * null included, proceeds at once.
     */
    private fun notifyClientUpdate(clientUpdate: ClientUpdate?) {
        when (clientUpdate) {
            ClientUpdate.REQUIRED -> {
                val title = getString(R.string.dialog_update_required_title)
                val description = getString(R.string.dialog_update_required_description)
                DialogHelper.create(
                    context = this,
                    title = title,
                    message = description,
                    cancelable = false,
                    positiveText = getString(R.string.dialog_ok),
                    onPositive = { router.openStore() }
                ).show()
            }

            ClientUpdate.AVAILABLE -> {
                val title = getString(R.string.dialog_update_available_title)
                val description = getString(R.string.dialog_update_available_description)
                DialogHelper.create(
                    context = this,
                    title = title,
                    message = description,
                    cancelable = false,
                    positiveText = getString(R.string.dialog_ok),
                    negativeText = getString(R.string.dialog_later),
                    onPositive = { router.openStore() },
                    onNegative = { proceedToNext() }
                ).show()
            }
            else -> {
                proceedToNext()
            }
        }
    }
    /**
     * Picks the first startup call. A logout request refreshes the token and clears the session.
     * Otherwise the caches are dropped if requested, then an expired token triggers refreshSession
     * and a valid or missing token goes straight to checkLanguage.
     */
    private fun routeByLoginState() {
        when {
            logoutRequested -> {
                viewModel.refreshToken(Session.provideRefreshToken())
                LogoutHelper.clearSession(0)
            }

            else -> {
                if (dropContentCaches) {
                    viewModel.clearContentCaches()
                }
                val token = Session.provideToken()
                if (isTokenExpired(token)) {
                    viewModel.refreshSession(Session.provideRefreshToken())
                } else {
                    viewModel.checkLanguage(Session.lang)
                }
            }
        }
    }

    /**
     * The extras' booleans default to false when a key or the extras themselves are absent. The
     * view model's pending action is chosen by priority: the "deep_link_action" parcelable first,
     * then the "deeplink" string parsed into a Uri. VIEW intent data replaces both when present.
     */
    private fun readIntentExtras(intent: Intent?) {
        pendingAction = intent?.extras?.getParcelable("action")
        logoutRequested = intent?.extras?.getBoolean("logout") ?: false
        showSurvey = intent?.extras?.getBoolean("showSurvey") ?: false
        dropContentCaches = intent?.extras?.getBoolean("drop_content_caches") ?: false
        languageChanged = intent?.extras?.getBoolean("is_lang_change") ?: false
        viewModel.setPendingAction(intent?.extras?.getParcelable("deep_link_action"))
        if (viewModel.getPendingAction() == null) {
            val uri = intent?.extras?.getString("deeplink")?.let { Uri.parse(it) }
            val action = uri?.let { navigationActionFactory.toAction(it) }
            viewModel.setPendingAction(action)
        }
        val uri = intent?.data
        if (Intent.ACTION_VIEW == intent?.action && uri != null) {
            val action = navigationActionFactory.toAction(uri)
            viewModel.setPendingAction(action)
        }
    }

    /**
     * With a pending action, invite details are sent first for an InviteAction, the app navigates
     * to the action, and the splash screen finishes. Without one, the intro is marked complete. A
     * paused intro, a logout or a language change navigates now. Otherwise introPaused is already
     * false, so resumeIntroVideo does nothing and the completion listener navigates when the video
     * ends.
     */
    private fun proceedToNext() {
        timer.cancel()
        if (viewModel.getPendingAction() != null) {
            if (viewModel.getPendingAction() is InviteAction) {
                sendInviteDetails()
                router.navigate(viewModel.getPendingAction())
            } else {
                router.navigate(viewModel.getPendingAction())
            }
            router.finish()
        } else {
            viewModel.setIntroComplete(true)
            if (introPaused || logoutRequested || languageChanged) {
                introPaused = false
                navigateIfLoggedIn()
            } else {
                resumeIntroVideo()
                introPaused = false
            }
        }
    }

    // Reads the "exp" claim (in seconds) from the JWT payload and compares it with the current time.
    private fun isTokenExpired(token: String?): Boolean {
        // Starts false and the catch swallows every error, so a null token counts as not expired.
        // So do a token with no second segment, bad Base64, invalid JSON and a missing "exp".
        var result = false
        token?.let {
            try {
                val jwt = it.split(".")
                val body = String(Base64.decode(jwt[1], Base64.URL_SAFE), Charsets.UTF_8)
                val jsonBody = JSONObject(body)
                // Seconds become milliseconds. For example, exp 1700000000 gives 1700000000000,
                // and the token counts as expired once currentTimeMillis passes that value.
                val exp = jsonBody.getLong("exp") * 1000
                if (System.currentTimeMillis() > exp) {
                    result = true
                }
            } catch (ignored: Throwable) {
            }
        }
        return result
    }


    /**
     * Both the video completion listener and proceedToNext call this, and the
     * isNavigationInProgress check stops a second navigation. A logged-in user gets home, with
     * showSurvey passed through, and then the "action" extra's target on top. Anyone else gets
     * login. The splash screen always finishes.
     */
    private fun navigateIfLoggedIn() {
        if (viewModel.isNavigationInProgress()) return
        timer.cancel()
        if (Session.isLoggedIn()) {
            router.navigateHome(showSurvey = showSurvey)
            pendingAction?.let { action ->
                router.navigate(action)
            }
        } else {
            router.openLogin()
        }
        router.finish()
    }

    private fun observeViewModel() {
        if (observersRegistered) return
        observersRegistered = true
        // Constructor argument order is view, dialog, showLoading, callback, skipError,
        // notifyError, activity. Only the report-types and authentication observers pass skipError
        // true.
        viewModel.handshake.observe(this, HandshakeObserver(null, null,
            false, this@SplashActivity, false, true, this))
        viewModel.reportTypes.observe(this, ReportTypesObserver(null, null,
            false, this@SplashActivity, true, true, this))
        viewModel.clientUpdateStatus.observe(this, ClientUpdateStatusObserver(null , null,
            false, this@SplashActivity, false, true, this))
        viewModel.boolean.observe(this, BooleanObserver(null,null,false,
            this@SplashActivity,false,true,this))
        // Only a Success is converted to an action. When toAction returns null nothing happens;
        // otherwise the app navigates and the router closes.
        viewModel.deepLink.observe(this) {
            when(it) {
                is DataHolder.Success -> {
                    navigationActionFactory.toAction(it.data)?.apply {
                        router.navigate(this)
                        router.close()
                    }
                }
                else -> {}
            }
        }
        viewModel.remoteConfig.observe(this, RemoteConfigObserver(null,null,false,
            this@SplashActivity,false,true))
        viewModel.authentication.observe(this, AuthenticationObserver(null,null,false,
            this@SplashActivity,true,true, this))
    }

    private fun startIntroVideo() {
        binding.splashContainer.setBackgroundResource(R.drawable.splash_background)
        binding.introVideoView.visibility = View.VISIBLE

        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video plays from the APK.
        val videoUri = Uri.parse("android.resource://$packageName/${R.raw.intro_video}")
        binding.introVideoView.setVideoURI(videoUri)

        // Reaching the end of the video is the normal trigger for navigation when nothing else has
        // already navigated.
        binding.introVideoView.setOnCompletionListener {
            navigateIfLoggedIn()
        }

        binding.introVideoView.start()

        // Holds the intro on its current frame while startup work is still running.
        binding.introVideoView.postDelayed({
            if (!viewModel.isReadyToProceed()) {
                if (!isDestroyed) {
                    // The pause is skipped once the activity is destroyed, but the flag is still
                    // set so later logic treats the intro as paused.
                    binding.introVideoView.pause()
                }
                introPaused = true
            }
        }, 2800)
    }

    /**
     * Acts only when introPaused is true. Seeking to the current position and then calling start
     * resumes from the frame where the video stopped. The flag is cleared so a second call does
     * nothing.
     */
    private fun resumeIntroVideo() {
        if (introPaused) {
            binding.introVideoView.seekTo(binding.introVideoView.currentPosition)
            binding.introVideoView.start()
            introPaused = false
        }
    }
    private fun sendInviteDetails() {
        // This is called only after the pending action was checked to be an InviteAction. A
        // non-numeric code sends no details.
        val code = (viewModel.getPendingAction() as InviteAction).code
        // A code of "42" sends 42 along with the session user's first name and email. The other
        // fields are null.
        code?.toIntOrNull()?.let { number ->
            inviteApi.userDetails(Session.provideUserData()?.firstname,
                Session.provideUserData()?.email, null, number, null, null)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Both branches start the video. Only a launch that carries extras or data also shows the
        // logo view.
        if (this.intent?.extras != null || this.intent?.data != null) {
            binding.logoImgaeView.visibility = View.VISIBLE
            startIntroVideo()
        } else {
            startIntroVideo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so the pending action and flags are set before any view
        // or observer uses them. Extras, VIEW data and action are all read from the argument.
        readIntentExtras(intent)
        super.onCreate(savedInstanceState)
        // A missing account id is sent to Adjust as an empty string, since the session parameter
        // is passed a String.
        var mIamAccountId = Session.provideIamAccountId()
        if (mIamAccountId == null) mIamAccountId = ""
        Adjust.addSessionCallbackParameter("iam_user_id", mIamAccountId)
        Adjust.addSessionCallbackParameter("device_id", Session.provideSessionKey())

        // Registered before routeByLoginState so the results of the calls it starts are observed.
        observeViewModel()

        LocaleManager.setLanguage(Session.lang)
        routeByLoginState()

        // The 1000 ms tick does nothing. If 13000 ms pass without a cancel, onFinish tracks a
        // FistBumpEvent and shows a long toast.
        timer = object: CountDownTimer(13000,1000) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                AnalyticsEvents.Events.FistBumpEvent().track("https://api.game.example/api/v1/fist-bump").send()
                Toast.makeText(this@SplashActivity,this@SplashActivity.getString(R.string.fist_bump_message),Toast.LENGTH_LONG).show()

            }
        }
        timer.start()

    }
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    /**
     * Reads the new extras into the flags and the pending action. The observeViewModel call
     * returns at once because the observers are already registered, so routing is not started
     * again.
     */
    override fun onNewIntent(intent: Intent) {
        intent?.let {
            readIntentExtras(it)
            super.onNewIntent(it)
            observeViewModel()
        }
    }

    /**
     * Pausing sets introPaused so a later proceedToNext or onResume can resume the video. The
     * timer is cancelled here and nothing restarts it, so its message cannot fire after the
     * activity has been paused.
     */
    override fun onPause() {
        val video = binding.introVideoView
        if (video.isPlaying) {
            video.pause()
            video.currentPosition
            introPaused = true
        }
        timer.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only once the view model reports it is ready. Otherwise resuming waits for
        // proceedToNext.
        if (viewModel.isReadyToProceed()) {
            resumeIntroVideo()
        }
    }

    override fun onStop() {
        super.onStop()
        timer.cancel()
    }

    override fun showLoading() {}
    override fun hideLoading() {}
    /**
     * A NoConnection error goes to onNoConnection. Every other error is shown as a toast with its
     * error message.
     */
    override fun handleError(e: ApiErrorResult) {
        if (e is ApiErrorResult.NoConnection) {
            onNoConnection()
        } else {
            showToast(errorMessage(e))
        }
    }
}
