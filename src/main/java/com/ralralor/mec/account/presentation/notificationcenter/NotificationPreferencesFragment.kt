/*
 * Shows email, push and SMS notification checkboxes whose initial states come from
 * NotificationSettings helper properties, and sends an analytics event with all three states
 * whenever any box changes. onPreViewCreated either builds and loads a banner AdView into
 * adViewLayout or hides that layout, depending on Session. onDestroyView then destroys the ad view
 * only if one was created.
 */
package com.ralralor.mec.account.presentation.notificationcenter

import android.annotation.SuppressLint
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringIds
import xk.FragmentNotificationCenterBinding as FragmentNotificationPreferencesBinding
import notifications.NotificationSettings

class NotificationPreferencesFragment : DataBindingFragment<FragmentNotificationPreferencesBinding>(LayoutIds.fragment_notification_center) {

    companion object {
        fun create() = NotificationPreferencesFragment()
    }

    private lateinit var mAdView: AdView

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        if (Session.isBannerAdEnabled()) {
            setUpAdView()
        } else {
            binding.adViewLayout.hide()
        }

        // A missing helper, a missing property or a non-Boolean value all leave the box unchecked.
        // Each box's state is set before its listener is attached, so this initial setup sends no
        // event.
        binding.emailCheckbox.isChecked = NotificationSettings.getHelper()?.getProperty("MSG-email") as? Boolean ?: false
        binding.emailCheckbox.setOnCheckedChangeListener { compoundButton, checked -> logPreferences() }

        binding.pushCheckbox.isChecked = NotificationSettings.getHelper()?.getProperty("MSG-push") as? Boolean ?: false
        binding.pushCheckbox.setOnCheckedChangeListener { compoundButton, checked -> logPreferences() }

        binding.smsCheckbox.isChecked = NotificationSettings.getHelper()?.getProperty("MSG-sms") as? Boolean ?: false
        binding.smsCheckbox.setOnCheckedChangeListener { compoundButton, checked -> logPreferences() }
    }

    override val contentTitleRes: Int
        get() = StringIds.content_title

    @SuppressLint("MissingPermission")
    private fun setUpAdView() {
        // Passed unchanged to setAdUnitId below.
        val id = "ca-app-pub-0000000000000000/0000000000"

        mAdView = AdView(requireContext())
        mAdView.setAdSize(AdSize.BANNER)
        mAdView.setAdUnitId(id)
        // The view is attached to the layout before the ad request is made.
        binding.adViewLayout.addView(mAdView)

        val request = AdRequest.Builder().build()
        mAdView.loadAd(request)
    }

    override fun onDestroyView() {
        // mAdView is only assigned when banner ads are enabled, and reading an unassigned lateinit
        // would throw.
        if (::mAdView.isInitialized) mAdView.destroy()
        super.onDestroyView()
    }

    /**
     * Reads all three boxes at send time, so each event carries the full set of preferences, not
     * only the box that changed.
     */
    private fun logPreferences() {
        AnalyticsEvents.Preferences.Updated().setPreferences(
            binding.emailCheckbox.isChecked,
            binding.pushCheckbox.isChecked,
            binding.smsCheckbox.isChecked).send()
    }
}
