/*
 * Shows the about screen: if the session allows banner ads it builds an ad view, adds it to the ad
 * container and requests an ad, otherwise it hides the container. It then sets the version text
 * and wires three rows to open content pages. Each row passes a CmsContentType ordinal to
 * ShowContentFragment, which turns the number back into the enum by indexing values(), so the
 * enum's declaration order is what links the two screens. The banner view exists only on the ads
 * path, which is why teardown checks it first.
 */
package com.ralralor.mec.account.presentation.about

import android.annotation.SuppressLint
import android.view.View

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import com.ralralor.core.domain.model.account.CmsContentType
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.mec.account.presentation.content.ShowContentFragment

import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringIds

import xk.FragmentAboutBinding as AboutBinding

class AboutFragment : DataBindingFragment<AboutBinding>(LayoutIds.fragment_about) {
    override val contentTitleRes: Int = StringIds.title_about
    private lateinit var bannerAdView: AdView

    companion object {
        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onPreViewCreated() {
        super.onPreViewCreated()

        binding {
            if (Session.isBannerAdEnabled()) {
                loadBannerAd()
            } else {
                binding.adViewLayout.hide()
            }

            textViewVersion.text = "3.17.0 (403)"

            viewAboutUs.setOnClickListener(::onAboutClicked)
            viewTermsConditions.setOnClickListener(::onTermsClicked)
            viewPrivacyPolicy.setOnClickListener(::onPrivacyClicked)
        }
    }

    @SuppressLint("MissingPermission")
    private fun loadBannerAd() {
        bannerAdView = AdView(requireContext())
        bannerAdView.setAdSize(AdSize.BANNER)
        bannerAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")

        binding.adViewLayout.addView(bannerAdView)

        val adRequest = AdRequest.Builder().build()

        bannerAdView.loadAd(adRequest)
    }

    override fun onDestroyView() {
        // bannerAdView is lateinit and assigned only in loadBannerAd, so when ads are disabled,
        // touching it without this check would throw UninitializedPropertyAccessException.
        if (::bannerAdView.isInitialized) bannerAdView.destroy()
        super.onDestroyView()
    }

    private fun onAboutClicked(view: View) {
        // The ordinal is this type's position in CmsContentType's declaration order, which
        // ShowContentFragment uses as an index into values().
        openContent(CmsContentType.ABOUT_US.ordinal)
    }

    private fun onTermsClicked(view: View) {
        openContent(CmsContentType.TERM_CONDITIONS.ordinal)
    }

    private fun onPrivacyClicked(view: View) {
        openContent(CmsContentType.PRIVACY_POLICY.ordinal)
    }

    private fun openContent(type: Int) {
        // The page goes into the activity's root content container, android.R.id.content, so it
        // sits above the current screen.
        navigationController.showFragment(
            ShowContentFragment
                .newInstance(type),
            android.R.id.content, null)
    }
}
