/*
 * Provides the shared base for the app's screens. It builds a navigator in onCreate, wraps the
 * context on attach, and inflates layoutRes. In onViewCreated it configures the host
 * BaseActivity's toolbar, drawer, navigation mode and title, then calls a fixed sequence of
 * overridable hooks. API errors are routed by type: a session clear with analytics, a connection
 * dialog, a toast, or nothing. Loading calls share one reference-counted dialog. Many members are
 * alternative names that lead to the same navigator, title setter or hook, so screens written
 * against different names work on one base.
 */
package com.ralralor.core.presentation.base

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import auth.SessionCleaner
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.createLoadingDialog
import com.ralralor.core.presentation.extensions.errorMessage
import com.ralralor.core.presentation.extensions.findBadgeMenuItem
import com.ralralor.core.presentation.extensions.isValidRes
import com.ralralor.core.presentation.extensions.resolveMessage
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.showKeyboard
import com.ralralor.core.presentation.extensions.hideKeyboard
import com.lokalise.sdk.LokaliseContextWrapper
import dialogs.DialogFactory
import navigation.NavigationMode
import errors.ApiErrorResult
import errors.ErrorHandler
import base.BaseActivity
import loading.LoadingCallback
import inbox.NotificationStatus
import kotlinx.coroutines.launch
import navigation.Navigator
import navigation.WeakNavigationController
import notifications.NotificationManager
import org.koin.android.ext.android.inject
import resources.R
import scopes.Scope
import java.lang.ref.WeakReference

/**
 * The LoadingCallback methods are counted, so nested showLoading and hideLoading calls from
 * several requests share a single dialog.
 */
abstract class BaseFragment : Fragment(), LoadingCallback {
    /**
     * The resource fields below use zero to mean not set; each one is tested in onCreate,
     * onViewCreated or applyToolbarConfig before use.
     */
    open val contentTitleRes: Int = 0
    open val menuRes: Int = 0
    open val toolbarRes: Int = 0
    open val drawerRes: Int = 0
    open val actionBarTitleRes: Int = 0
    /**
     * A value of zero makes onCreateView fall back to Fragment's default instead of inflating.
     */
    protected abstract val layoutRes: Int

    open val navigationMode: NavigationMode = NavigationMode.NONE
    /**
     * This is set in onCreate, so reading it or any of its aliases before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var navigationController: Navigator

    fun getNavigator(): Navigator = navigationController

    /** The name the social screens use for the navigator. */
    fun getRouter(): Navigator = navigationController

    /**
     * The JvmName is needed because the default getter name would clash on the JVM with
     * getNavigator() and with the navigator() function.
     */
    val navigator: Navigator @JvmName("navigatorProperty") get() = navigationController

    /** The navigator, as the profile's screens call it. */
    fun navigator(): Navigator = navigationController

    /** The navigator, as the tournament screens name it. */
    val router: Navigator @JvmName("router") get() = navigationController

    open val shouldTrackScreen: Boolean = false

    /**
     * The initializer runs during construction, before a transaction can give the fragment a tag,
     * so without an override this is normally the class's simple name.
     */
    open val screenName: String = tag ?: javaClass.simpleName

    /**
     * Koin resolves this lazily on first access, not when the fragment is built.
     */
    protected val errorHandler: ErrorHandler by inject()

    /**
     * With no helper, or a helper reporting zero unread items, this reports read; a count of 3,
     * for example, reports unread.
     */
    private fun updateNotificationStatus() {
        onNotificationStatusChanged(NotificationManager.currentHelper()?.let {
            if (it.unreadCount() > 0) NotificationStatus.unread else NotificationStatus.read
        } ?: NotificationStatus.read)
    }

    private fun applyToolbarConfig() {
        // This compares with zero directly rather than using isValidRes, and it only takes effect
        // when the host is a BaseActivity with a support action bar.
        if (actionBarTitleRes != 0) {
            (activity as? BaseActivity)?.supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setTitle(actionBarTitleRes)
            }
        }
    }

    /**
     * Both of these are null while the fragment has no activity.
     */
    val appContext: Context?
        get() = application?.applicationContext

    val application: Application?
        get() = activity?.application

    /**
     * A logged-in user is sent home and anyone else goes to login; in both cases the notification
     * status is refreshed after the navigation call.
     */
    protected open fun bindBadgeClick(menu: Menu?) {
        menu?.findBadgeMenuItem()?.onItemClickListener = {
            if (Session.isLoggedIn()) {
                navigationController.navigateHome()
            } else {
                navigationController.openLogin()
            }
            updateNotificationStatus()
        }
    }

    /** The Koin scope the screen's dependencies come from; the app has only the root one. */
    open val koinScope: Scope get() = Scope.ROOT

    /** Registers the screen's observers once its view is made, before onViewInitialized. */
    open fun setupObservers() {

    }

    /** Drops what the screen kept of its last change. */
    open fun clearState() {

    }

    /** Handling of the screen being left. */
    open fun onLeave() {

    }

    open fun onPreViewCreated() {

    }

    /**
     * Called before onViewInitialized
     */
    open fun onPostViewCreated() {

    }

    /**
     * Called after view has been initialized
     */
    open fun onViewInitialized() {

    }

    /** Other names screens use for the hooks above: view models observed. */
    open fun observeData() {}

    open fun observeViewModel() {}

    open fun observeViewModels() {}

    open fun observeMessages() {}

    /** Another name screens use: runs once the binding's views are set up. */
    open fun afterBind() {}

    /** Drops what the screen shows as its view goes. */
    open fun onClear() {}

    open fun initObservers() {}

    override fun onError(e: ApiErrorResult) {
        // The when takes the first branch that matches, so a Validation error whose message
        // contains the username text, or an ApiError with code 801, is dropped silently before the
        // generic toast branch is reached.
        when {
            e is ApiErrorResult.Unauthorized -> {
                (activity as? BaseActivity)?.onUnauthorized()
                // Session clearing runs in the activity's coroutine scope, so it is tied to the
                // activity's lifecycle rather than the fragment's.
                activity?.lifecycleScope?.launch {
                    SessionCleaner.clear()
                }
                AnalyticsEvents.Event.ApiErrorEvent.Failure(
                    errorCode = "401",
                    source = tag ?: javaClass.simpleName,
                    message = e.message ?: "unauthenticated user",
                    url = e.url,
                    throwable = e.raw,
                    userId = Session.provideUserId(),
                    iamId = Session.provideIamAccountId()
                ).send()
            }
            e is ApiErrorResult.Timeout -> {
                showConnectionErrorDialog()
                AnalyticsEvents.Event.ApiErrorEvent.Failure(
                    errorCode = "106",
                    source = tag ?: javaClass.simpleName,
                    message = e.message ?: "Unknown Host Exception or timeout Exception - message from client",
                    url = e.url,
                    throwable = e.raw,
                    userId = Session.provideUserId(),
                    iamId = Session.provideIamAccountId()
                ).send()
            }
            e is ApiErrorResult.Cancelled -> {
                // Do nothing
            }
            e is ApiErrorResult.ApiError && e.errorCode == 801 -> {

            }
            e is ApiErrorResult.Validation && e.message?.contains("Invalid username!") == true -> {

            }
            else -> {
                // Any error that reaches this branch is shown as a toast while a context exists,
                // but only ApiError cases are also reported to analytics.
                context?.let { context ->
                    val errorMessage = context.errorMessage(e)
                    // If resolveMessage finds nothing, the raw error text is shown as is.
                    val resolvedMessage = requireActivity().resolveMessage(errorMessage) ?: errorMessage
                    context.showToast(resolvedMessage)
                }
                (e as? ApiErrorResult.ApiError)?.let {
                    AnalyticsEvents.Event.ApiErrorEvent.Failure(
                        errorCode = it.errorCode.toString(),
                        source = tag ?: javaClass.simpleName,
                        message = it.message ?: "Message not available in response - message from client",
                        url = it.url,
                        throwable = it.raw,
                        userId = Session.provideUserId(),
                        iamId = Session.provideIamAccountId()
                    ).send()
                }
            }
        }
    }

    open fun emitCurrentError() {
        // This re-dispatches whatever error the handler currently holds through the same routing
        // as a direct onError call.
        onError(errorHandler.currentError())
    }

    open fun onNotificationStatusChanged(notificationStatus: NotificationStatus) {

    }

    /**
     * A missing string resource is swallowed, and nothing is shown.
     */
    protected fun showMessageRes(messageRes: Int) {
        try {
            showMessage(getString(messageRes))
        } catch (ex: Resources.NotFoundException) {

        }
    }

    protected fun showMessage(message: String?) {
        // The message only appears when the host is a BaseActivity; with any other host the call
        // does nothing.
        when (val baseActivity = activity) {
            is BaseActivity -> {
                baseActivity.showMessage(message)
            }
        }
    }

    private var progressDialog: Dialog? = null
    /**
     * This counts outstanding showLoading calls: the dialog opens on the first call and closes
     * when the count returns to zero.
     */
    private var loadingCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options menu is enabled only for a valid menuRes, which keeps onCreateOptionsMenu
        // from inflating a zero id.
        setHasOptionsMenu(menuRes.isValidRes())
        // The activity is held through a WeakReference, so the navigator does not keep a destroyed
        // activity in memory.
        navigationController = WeakNavigationController(WeakReference<Activity>(requireActivity()))
    }

    override fun onAttach(context: Context) {
        // The context is wrapped before it is passed up to Fragment.onAttach.
        super.onAttach(LokaliseContextWrapper.wrap(context))
    }

    open fun showConnectionErrorDialog() {
        try {
            DialogFactory.showError(
                activity = requireActivity(),
                title = getString(R.string.core_error_title),
                message = getString(R.string.core_error_message_connection),
                cancelable = true,
                okButtonText = getString(R.string.core_error_button)
            ).show()
        } catch (err: WindowManager.BadTokenException) {
            context?.showToast(getString(R.string.core_error_message_connection))
        }
    }

    override fun showLoading() {
        // Trace: show, show, hide leaves the count at 1 with the dialog still open, and a final
        // hide brings it to 0 and dismisses it.
        if (loadingCount == 0) {
            if (progressDialog == null) {
                // The dialog is created lazily from the activity; if the fragment is detached it
                // stays null and only the count rises.
                progressDialog = activity?.createLoadingDialog()
            }
            progressDialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        }
        loadingCount++
    }

    override fun hideLoading() {
        // The guard keeps extra hide calls from driving the count below zero.
        if (loadingCount > 0) --loadingCount
        if (loadingCount == 0) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(menuRes, menu)
        bindBadgeClick(menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return if (layoutRes != 0) {
            // Inflating with a null root means the XML root's layout parameters are not applied
            // against the container.
            inflater.inflate(layoutRes, null, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onDestroyView() {
        // Dismisses and releases the dialog, and resets loadingCount.
        progressDialog?.dismiss()
        progressDialog = null
        loadingCount = 0
        // onClear runs after the dialog is released and before the view is torn down by super.
        onClear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        onScreenResumed()
        // A screen view is reported on every resume, but only for screens that opt in.
        if (shouldTrackScreen) {
            AnalyticsEvents.Event.ScreenViewEvent(
                screenName = screenName,
                screenClass = javaClass.simpleName
            ).send()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (toolbarRes.isValidRes()) {
            val toolbar: Toolbar = view.findViewById(toolbarRes)
            (activity as? BaseActivity)?.setupToolbar(toolbar)
        }
        if (drawerRes.isValidRes()) {
            (activity as? BaseActivity)?.setupDrawer(drawerRes)
        }
        if (navigationMode != NavigationMode.NONE) {
            (activity as? BaseActivity)?.setNavigationMode(navigationMode)
        }
        if (contentTitleRes.isValidRes()) {
            (activity as? BaseActivity)?.setContentTitle(contentTitleRes)
        }
        // The host is configured first, then the hooks run in this fixed order: views, bindings,
        // observers under their various names, the initialized callbacks, and finally loadData.
        applyToolbarConfig()
        onPreViewCreated()
        initViews()
        afterBind()
        onPostViewCreated()
        observeData()
        observeViewModel()
        observeViewModels()
        initObservers()
        observeMessages()
        setupObservers()
        onViewInitialized()
        // This is the no-argument overload, not a recursive call into onViewCreated(View, Bundle).
        onViewCreated()
        loadData()
    }

    /** The subclass sets up its views; the other names the screens use lead here. */
    open fun setupViews() {}

    /**
     * The chain initViews, initView, setupViews means that overriding any one link cuts off the
     * links below it.
     */
    open fun initView() = setupViews()

    open fun initViews() = initView()

    /** Another name screens use for [onViewInitialized]: the last hook once the view is made. */
    open fun onViewCreated() {}

    /** Another name screens use: the first data asked for once the view is made. */
    open fun loadData() {}

    /** The navigator, under the name some screens use. */
    val fragmentNavController: Navigator get() = navigator

    /** The navigator, under the name the social search uses. */
    val authDialogs: Navigator get() = navigator

    /**
     * This throws ClassCastException if the host is not a BaseActivity, and IllegalStateException
     * if the fragment is detached.
     */
    fun requireBaseActivity() = requireActivity() as BaseActivity

    /** Another name screens use: runs on every resume. */
    open fun onScreenResumed() {}

    fun getFragmentContext(): Context? = context

    /** The host's title. */
    fun setToolbarTitle(title: String?) {
        activity?.title = title
    }

    /** Sets the screen's title; DataBindingFragment calls it once the view is created. */
    open fun setupToolbar() {}

    /** Other names screens use for [setToolbarTitle]. */
    fun setToolbarTitleRes(titleRes: Int) = setToolbarTitle(getString(titleRes))

    /**
     * setTitle and setTitleText both end in setToolbarTitle, which sets the activity title.
     */
    fun setTitle(titleRes: Int) = setToolbarTitleRes(titleRes)

    fun setTitleText(title: String?) = setToolbarTitle(title)

    /** Other names the chat screens use: the screen's layout, the loading shown while it refreshes. */
    open fun getLayoutId(): Int = layoutRes

    /**
     * Because this goes through the counted loading methods, each true must be paired with a false
     * or the dialog stays open.
     */
    fun setProgressVisible(visible: Boolean) = if (visible) showLoading() else hideLoading()

    fun setRefreshing(refreshing: Boolean) = setProgressVisible(refreshing)

    /** Shows or hides the soft keyboard of the screen. */
    fun keyboardHelper() = KeyboardHelper(requireActivity())

    /**
     * A new helper is created on each keyboardHelper() call, and it holds a strong reference to
     * the activity for as long as the caller keeps it.
     */
    class KeyboardHelper(private val activity: android.app.Activity) {
        fun show() = activity.showKeyboard()

        fun hide() = activity.hideKeyboard()
    }
}
