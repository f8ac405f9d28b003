/*
 * Builds the settings screen from a list of rows and an English/Arabic toggle. When the view is
 * created, it rebuilds the row list and hands it to the adapter. It then attaches a vertical
 * divider and the adapter to the RecyclerView and marks the current language. Which rows appear
 * depends on login state at build time, and injected extra rows are appended after About. Choosing
 * a language stores it, restarts the app in a new, cleared task and logs an analytics event.
 */
package com.ralralor.mec.account.presentation.settings

import adapters.SettingsAdapter
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import androidx.recyclerview.widget.DividerItemDecoration
import tracking.OtpAddressType
import items.SettingsItem
import java.lang.ref.WeakReference
import language.LanguageManager
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringIds
import services.SettingsService
import com.ralralor.core.presentation.extensions.sendAnalyticLangSetting as analyticsLanguageName
import xk.FragmentSettingsBinding as SettingsLayoutBinding

class SettingsFragment : DataBindingFragment<SettingsLayoutBinding>(LayoutIds.fragment_settings) {

    private val googleClientId: String by inject(named("google_client_id"))

    private val settingsService: SettingsService by inject()

    /**
     * Extra rows supplied through Koin; each one gets the activity attached before it is listed.
     */
    private val itemListSource by inject<List<SettingsItem>>()

    /**
     * Filled by addItems and handed to the adapter; addItems clears it first, so a recreated view
     * lists each row once.
     */
    private val items = mutableListOf<SettingsItem>()

    /**
     * Lazy, so the same adapter instance is reused when the fragment's view is created again.
     */
    private val adapter: SettingsAdapter by lazy { SettingsAdapter() }

    override val contentTitleRes: Int = StringIds.settings

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        addItems()

        adapter.setItems(items)
        binding.settingsRV.apply {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = this@SettingsFragment.adapter
        }

        setupLanguageToggle()
    }

    private fun addItems() {
        with(items) {
            clear()
            // Profile, Addresses, Change Password and Notifications appear only for a logged-in
            // session, while About is always added.
            if (Session.isLoggedIn()) {
                add(SettingsItem.Profile(action = { navigationController.openProfile() }))
                add(SettingsItem.Addresses(action = { navigationController.openAddresses() }))
                add(SettingsItem.ChangePassword(action = { navigationController.openChangePassword() }))
                add(SettingsItem.Notifications(action = { navigationController.openNotifications() }))
            }
            add(SettingsItem.About(action = { navigationController.openAbout() }))
            itemListSource.forEach {
                // Each injected item gets a weak reference to the current activity, taken again on
                // every rebuild.
                it.attach(WeakReference(requireActivity()))
                add(it)
            }
        }
    }

    private fun setupLanguageToggle() {
        // A Session.lang of plain "en" or the EN locale selects English, and any other value,
        // including an unknown one, shows Arabic as selected. The selected option is disabled, so
        // tapping the current language does nothing.
        when (Session.lang) {
            "en", SupportedLanguage.EN.locale -> {
                binding.englishTV.isSelected = true
                binding.arabicTV.isSelected = false
                binding.englishTV.isEnabled = false
            }
            else -> {
                binding.englishTV.isSelected = false
                binding.arabicTV.isSelected = true
                binding.arabicTV.isEnabled = false
            }
        }
        binding.englishTV.setOnClickListener {
            LanguageManager.setLanguage(SupportedLanguage.EN.locale)
            navigationController.restartApp(clearStack = true, newTask = true)


            // The event is logged after the restart request, with the language from Session.lang
            // and the settings source name as its properties.
            AnalyticsEvents.Settings.LanguageChanged()
                .withProperties(analyticsLanguageName(SupportedLanguage.fromLocale(Session.lang)), OtpAddressType.settings.name)
                .log()

        }
        binding.arabicTV.setOnClickListener {
            LanguageManager.setLanguage(SupportedLanguage.AR.locale)
            navigationController.restartApp(clearStack = true, newTask = true)

            AnalyticsEvents.Settings.LanguageChanged()
                .withProperties(analyticsLanguageName(SupportedLanguage.fromLocale(Session.lang)), OtpAddressType.settings.name)
                .log()

        }
    }

}
