/*
 * Shows a support screen whose buttons share through WhatsApp, place a phone call, open an email,
 * share the app's text or open a content page, and that can carry a banner ad. onPreViewCreated
 * either hides the banner or builds it, then wires each button to its handler. The handlers pass
 * work on to intents, the injected share factory or the navigation controller. The lateinit adView
 * is set only when banners are enabled, so onDestroyView checks it before destroying it.
 */
package com.ralralor.mec.account.presentation.support

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ralralor.core.domain.model.account.CmsContentType
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.sendEmail
import com.ralralor.mec.account.presentation.content.ShowContentFragment
import xk.FragmentSupportBinding as SupportBinding
import org.koin.android.ext.android.inject
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringIds
import share.ShareIntentFactory

class SupportFragment : DataBindingFragment<SupportBinding>(LayoutIds.fragment_support) {
    override val contentTitleRes = StringIds.supportTitle

    private val shareHelper: ShareIntentFactory by inject()
    /**
     * Assigned only by loadBannerAd; it stays uninitialized when banners are disabled.
     */
    private lateinit var adView: AdView

    companion object Factory {
        fun create(): SupportFragment {
            return SupportFragment()
        }
    }

    /**
     * Returns false only when the package manager throws NameNotFoundException for the name; any
     * other result counts as installed.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        val pm: PackageManager = requireActivity().packageManager
        var b = true
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            b = false
        }
        return b
    }

    @SuppressLint("MissingPermission")
    private fun loadBannerAd() {
        // The ad view is created here and added to adViewLayout, which ties it to this fragment's
        // view; onDestroyView releases it.
        adView = AdView(requireContext())
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
        binding.adViewLayout.addView(adView)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    override fun onDestroyView() {
        // The isInitialized check prevents an access error when loadBannerAd never ran because
        // banners were disabled.
        if (::adView.isInitialized) adView.destroy()
        super.onDestroyView()
    }

    private fun onWhatsAppClicked(view: View) {
        shareViaWhatsApp()
    }

    private fun onCallClicked(view: View) {
        callSupport()
    }

    private fun onEmailClicked(view: View) {
        sendEmail(requireContext(), "support@company.example", "Send Email")
    }

    private fun onShareClicked(view: View) {
        navigationController.share(getString(StringIds.shareTitle), getString(StringIds.shareText))
    }

    private fun onSecurePaymentClicked(view: View) {
        // Passes the enum's ordinal, so the value depends on the declaration order of
        // CmsContentType; reordering that enum changes the number ShowContentFragment receives.
        showContent(CmsContentType.SECURE_PAYMENT.ordinal)
    }

    private fun showContent(type: Int) {
        navigationController.navigate(
            ShowContentFragment.newInstance(type),
            tag = null
        )
    }

    private fun callSupport() {
        val intextn = Intent(Intent.ACTION_CALL)
        intextn.data = Uri.parse("tel:8000000000")

        val ACCEPTPERMISSIONS = 1

        // ACTION_CALL needs CALL_PHONE. Without it, this method only asks for the permission and
        // returns, so the call is placed on a later tap once the permission is granted.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.CALL_PHONE),
                ACCEPTPERMISSIONS)
        } else {
            try {
                startActivity(intextn)
            } catch (se: SecurityException) {
                se.printStackTrace()
            }
        }
    }

    private fun shareViaWhatsApp() {
        val whatsAppIntent = shareHelper.createIntent()

        // A null intent from the share factory and a missing WhatsApp install both fall back to
        // the store listing.
        if (whatsAppIntent != null) {
            if (isPackageInstalled("com.whatsapp")) {
                startActivity(whatsAppIntent)
            } else {
                openWhatsAppStore()
            }
        } else {
            openWhatsAppStore()
        }
    }

    private fun openWhatsAppStore() {
        try {
            // Tries the store app's market scheme first; if no activity handles it, the same
            // listing opens as a web page.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")
                )
            )
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        // Banner state is read on each view creation; a disabled banner leaves adView
        // uninitialized.
        if (!Session.isBannerAdEnabled()) {
            binding.adViewLayout.hide()
        } else {
            loadBannerAd()
        }

        binding.whatsApp.setOnClickListener {
            onWhatsAppClicked(it)
        }
        binding.call.setOnClickListener {
            onCallClicked(it)
        }
        binding.email.setOnClickListener {
            onEmailClicked(it)
        }
        binding.share.setOnClickListener {
            onShareClicked(it)
        }
        binding.securePayment.setOnClickListener {
            onSecurePaymentClicked(it)
        }
    }
}
