/*
 * Runs the onboarding screen: it loads the onboarding pages through the view model and fills a
 * pager with them once they arrive. It also offers skip, login, guest and language-switch actions,
 * each routed through the navigator and most reported to analytics. The lifecycle hooks run in a
 * fixed order: onPreViewCreated styles the labels, wires the clicks and registers the login
 * receiver; onPostViewCreated attaches the content observer; onViewInitialized starts the load.
 * The broadcast receiver registered on the host activity must be unregistered in onDestroyView, so
 * the two calls stay paired.
 */
package com.ralralor.mec.account.presentation.onboarding

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.ralralor.core.presentation.navigation.feature.GuestModalDialog
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.ralralor.core.domain.model.account.OnboardingContent
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.core.presentation.analytics.AnalyticsEvents.OnboardingEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.bindContent
import com.ralralor.core.presentation.extensions.bindLoading
import com.ralralor.core.presentation.extensions.getStringInLocale
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.OnboardingViewModel
import com.ralralor.core.presentation.extensions.sendAnalyticLangSetting
import com.ralralor.mec.R.color as ColorIds
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringIds
import xk.FragmentOnboardingBinding
import tracking.OtpAddressType
import language.LanguageManager

class OnboardingFragment : DataBindingFragment<FragmentOnboardingBinding>(LayoutIds.fragment_onboarding) {

    private val viewModel: OnboardingViewModel by viewModel()
    /**
     * Closes onboarding when a logged-in broadcast arrives, so a login finished elsewhere in the
     * app also dismisses this screen; the intent's content is ignored.
     */
    private val loggedInReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            navigator.closeOnboarding()
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        translateGuestLabel()
        bindLanguageLabel()

        binding.skipTextView.setOnClickListener { onSkipClicked(it) }
        binding.loginButton.setOnClickListener { onLoginClicked(it) }
        binding.guestTextView.setOnClickListener { onGuestClicked(it) }

        // From Android 13 the receiver can take an export flag, and RECEIVER_NOT_EXPORTED limits
        // it to broadcasts from this app; older versions use the two-argument overload.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(loggedInReceiver, IntentFilter("com.ralralor.core.presentation.BROADCAST_LOGGED_IN"), Context.RECEIVER_NOT_EXPORTED)
        }else{
            activity?.registerReceiver(loggedInReceiver, IntentFilter("com.ralralor.core.presentation.BROADCAST_LOGGED_IN"))

        }

        binding.languageTextView.setOnClickListener { onLanguageSwitchClicked(it) }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
       // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so it
       // never touches a binding that is gone; showLoading and notifyError keep their defaults,
       // false and true.
       viewModel.onboardingContent.observe(viewLifecycleOwner,
           OnboardingContentObserver(
               binding.errorHolder,
               loadingCallback = this,
               supressError = false,
               fragment = this))
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // Starts the content load only after the observer is attached in onPostViewCreated, so the
        // result is delivered to it.
        viewModel.getOnboardingContent()
        // Opened for an account that exists (the navigator's openLoginWith): its login sheet, the e-mail or username filled in, once.
        activity?.intent?.getStringExtra("identity")?.let { identity ->
            activity?.intent?.removeExtra("identity")
            (GuestModalDialog.createFragmentWithArgs(isInOnboarding = true) as? DialogFragment)?.apply { requireArguments().putString("identity", identity) }
                ?.show(parentFragmentManager, GuestModalDialog.getDialogTag())
        }


    }

    override fun onDestroyView() {
        // Pairs with the registration in onPreViewCreated; unregistering a receiver that was never
        // registered throws, so the two must stay matched.
        activity?.unregisterReceiver(loggedInReceiver)
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): OnboardingFragment {
            return OnboardingFragment()
        }
    }

    /**
     * Joins the two strings with a space and colours only the second word: if the first text is 11
     * characters, the span covers index 12 to the end, which skips the space at index 11.
     */
    private fun translateGuestLabel() {
        val text1 = getString(StringIds.CONTINUE_AS)
        val text2 = getString(StringIds.GUEST)
        val textSpannable = SpannableString(
            "$text1 $text2"
        )
        val color = ContextCompat.getColor(requireContext(), ColorIds.blue)
        textSpannable.setSpan(
            ForegroundColorSpan(color),
            text1.length + 1,
            textSpannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.guestTextView.text = textSpannable
    }

    // Shows the label for switching to the other language, written in that language
    private fun bindLanguageLabel() {
        // Computed before the branch and used only by the English and fallback branches; the
        // Arabic branch shadows it with its own value.
        val labelInOtherLang = context?.getStringInLocale(StringIds.ENGLISH,
            Locale(SupportedLanguage.AR.locale)
        )
        when (Session.lang) {
            SupportedLanguage.EN.locale -> {

                // Falls back to the Arabic locale text when the localized lookup gives null or an
                // empty string, so the label is never blank.
                if (labelInOtherLang.isNullOrEmpty()) {
                    binding.languageTextView.text = SupportedLanguage.AR.localeText
                } else {
                    binding.languageTextView.text = labelInOtherLang
                }
            }
            SupportedLanguage.AR.locale -> {
                val labelInOtherLang =
                    context?.getStringInLocale(StringIds.ARABIC, Locale(SupportedLanguage.EN.locale))
                // Unlike the other branches, this one has no fallback, so a null result is set as
                // the text as it is.
                binding.languageTextView.text = labelInOtherLang
            }
            else -> {

                if (labelInOtherLang.isNullOrEmpty()) {
                    binding.languageTextView.text = SupportedLanguage.AR.localeText
                } else {
                    binding.languageTextView.text = labelInOtherLang
                }
            }
        }
    }

    private fun onSkipClicked(view: View) {
        navigator.skipOnboarding()
        // Reports the pager page the user was on when skipping.
        OnboardingEvents.SkipEvent().withParams(currentPosition = binding.viewPagerOnboarding.currentItem).send()
    }

    private fun onLoginClicked(view: View) {
        navigator.openLogin(showSearchToolbarItem = true)
    }

    private fun onGuestClicked(view: View) {
        // Guest mode is set before onboarding closes; analytics records a skip event and a guest
        // event.
        navigator.continueAsGuest()
        navigator.closeOnboarding()
        OnboardingEvents.SkipEvent().withParams(currentPosition = binding.viewPagerOnboarding.currentItem).send()
        OnboardingEvents.GuestEvent().withParams().send()
    }

    private fun onLanguageSwitchClicked(view: View) {
        // Toggles between English and Arabic, and any other session language switches to Arabic.
        when (Session.lang) {
            SupportedLanguage.EN.locale -> LanguageManager.setLanguage(newLang = SupportedLanguage.AR.locale)
            SupportedLanguage.AR.locale -> LanguageManager.setLanguage(newLang = SupportedLanguage.EN.locale)
            else -> {
                LanguageManager.setLanguage(newLang = SupportedLanguage.AR.locale)
            }
        }

        // Reads Session.lang after setLanguage has been called, so the reported value is whatever
        // the session holds at that point.
        OnboardingEvents.LanguageSwitchEvent()
            .withParams(language = sendAnalyticLangSetting(
                    SupportedLanguage.fromLocale(Session.lang)
                ),
                screenName = OtpAddressType.onboarding.name)
            .send()

        // Restarts the app in a new task with the back stack cleared.
        navigator.restartApp(clearStack = true, newTask = true)
    }

    /**
     * Reacts to every content state: it updates the loading view, shows the content area and, on a
     * non-empty success, builds the pager. The spinner calls on loadingCallback run only when
     * showLoading is true, and errors are reported only when supressError is false and notifyError
     * is true.
     */
    class OnboardingContentObserver(private val view: View?,
                                    private val showLoading: Boolean = false,
                                    private val loadingCallback: LoadingCallback,
                                    private val supressError: Boolean = false,
                                    private val notifyError: Boolean = true, private val fragment: OnboardingFragment): Observer<DataHolder<List<OnboardingContent>>> {
        override fun onChanged(dataHolder: DataHolder<List<OnboardingContent>>) {
            view?.bindLoading(dataHolder)
            when(dataHolder){
                is DataHolder.Loading -> { if(showLoading){loadingCallback.showLoading()}}
                is DataHolder.Fail -> { if(showLoading){loadingCallback.hideLoading()}; if(!supressError && notifyError){loadingCallback.onError2(dataHolder.e)}}
                is DataHolder.Success ->{if(showLoading){loadingCallback.hideLoading()}}
            }
            fragment.binding.linearLayoutOnboardingContent.bindContent(dataHolder)
            // An empty or null success list leaves the pager and its indicator unchanged; the
            // non-null assertion rests on this check.
            if(dataHolder is DataHolder.Success && !dataHolder.data.isNullOrEmpty()) {

                fragment.binding.viewPagerOnboarding.adapter = OnboardingPagerAdapter(dataHolder.data!!, fragmentManager = fragment.childFragmentManager)
                // The indicator is linked after the adapter is set, so it can read the page count.
                fragment.binding.indicatorView.setViewPager(fragment.binding.viewPagerOnboarding)
            }
        }
    }
}
