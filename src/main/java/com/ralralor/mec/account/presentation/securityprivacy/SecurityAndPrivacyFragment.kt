/*
 * Shows the user's blocked accounts, lets them unblock one, and optionally shows a banner ad.
 * Tapping unblock in the adapter stores the user id and calls viewModel.search. A successful block
 * result with status true removes that id from SocialCache, broadcasts a list change, reloads the
 * list and sends an analytics event. The blocked-accounts result fills the adapter and toggles the
 * empty-state text, while the ad view follows the fragment's pause, resume and destroy calls.
 */
package com.ralralor.mec.account.presentation.securityprivacy

import android.annotation.SuppressLint
import android.content.Intent
import blockedaccounts.BlockedUsersAdapter
import blockedaccounts.SecurityAndPrivacyViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.domain.model.social.UserBlockedAccountsListResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.bindLoading as setDataHolderVisibility
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setupAdapter
import xk.FragmentSecurityAndPrivacyBinding as SecurityAndPrivacyBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as TitleIds
import tracking.OtpAddressType

class SecurityAndPrivacyFragment :
    DataBindingFragment<SecurityAndPrivacyBinding>(LayoutIds.fragment_security_and_privacy) {
    companion object {
        fun newInstance() = SecurityAndPrivacyFragment()
    }

    /**
     * Set by the adapter's unblock callback and read by the block-result observer, which asserts
     * it non-null, so it must be set before a successful status-true result arrives.
     */
    private var blockedUserId: String? = null

    private val viewModel by viewModel<SecurityAndPrivacyViewModel>()
    /**
     * Created only in initBannerAd when banner ads are enabled, which is why each lifecycle hook
     * checks isInitialized first.
     */
    private lateinit var mAdView: AdView
    /**
     * Each successful blocked-accounts list is appended here, while the adapter receives only the
     * latest list.
     */
    private val blockedAccounts = mutableListOf<UserBlockedAccountsListResponse>()
    /**
     * Built on first access in initBlockUserList; the first callback does nothing and the second
     * receives the id to unblock.
     */
    private val blockedUsersAdapter: BlockedUsersAdapter by lazy {
        // The remembered id is used once the unblock request succeeds
        BlockedUsersAdapter({}, requestUnblockUser = {
            blockedUserId = it
            viewModel.search(it!!)
        })
    }

    private val titleRes: Int = TitleIds.security_and_privacy

    override val contentTitleRes: Int
        get() = titleRes

    /**
     * The ad container is hidden rather than left empty when banner ads are disabled.
     */
    override fun onPreViewCreated() {
        super.onPreViewCreated()
        initBlockUserList()

        if (Session.isBannerAdEnabled()) {
            initBannerAd()
        } else {
            binding.adViewLayout.hide()
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        val blockUserLoadingView = binding.progressBar
        // Both observers drive the same progress bar, so whichever result arrives last decides its
        // visibility.
        viewModel.blockUserResult().observe(viewLifecycleOwner) { holder ->
            blockUserLoadingView.setDataHolderVisibility(holder)
            if (holder is DataHolder.Fail) {
                showError(holder.e)
            }
            if (holder is DataHolder.Success) {
                val response = holder.data
                // Only a status of true counts as an unblock; a null response or false status
                // leaves the cache and list unchanged.
                if (response?.status == true) {
                    SocialCache.removeBlockedUser(blockedUserId!!)
                    // Other receivers listening for this action can react; the refresh then
                    // reloads this screen's list.
                    requireActivity().sendBroadcast(
                        Intent(
                            "com.ralralor.core.presentation.BROADCAST_BLOCKED_ACCOUNT_LIST_CHANGE"
                        )
                    )
                    viewModel.refresh()

                    AnalyticsEvents.Social.BlockUserEvent()
                        .withParams(blockedUserId, OtpAddressType.blocked_user_list.name)
                        .send()
                }
            }
        }

        val blockedAccountsLoadingView = binding.progressBar
        viewModel.blockedAccountsResult().observe(viewLifecycleOwner) { holder ->
            blockedAccountsLoadingView.setDataHolderVisibility(holder)
            if (holder is DataHolder.Fail) {
                showError(holder.e)
            }
            if (holder is DataHolder.Success) {
                // A null list leaves the adapter and empty-state text as they were.
                holder.data?.let {
                    blockedAccounts.addAll(it)
                    blockedUsersAdapter.setItems(it)
                    // An empty list, for example after the last account is unblocked, shows the
                    // no-blocked-user text.
                    binding.textViewNoBlockedUser.setLoadingVisibility(it.isEmpty())
                }
            }
        }
    }

    private fun initBlockUserList() {
        binding.recyclerViewBlockedUsers.setupAdapter(
            requireContext(),
            adapter = blockedUsersAdapter
        )
    }

    @SuppressLint("MissingPermission")
    private fun initBannerAd() {
        // The ad view is built in code, added to adViewLayout, then loaded with a default request.
        mAdView = AdView(requireContext())
        mAdView.setAdSize(AdSize.BANNER)
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
        binding.adViewLayout.addView(mAdView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    override fun onPause() {
        if (::mAdView.isInitialized) mAdView.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        if (::mAdView.isInitialized) mAdView.destroy()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (::mAdView.isInitialized) mAdView.resume()
        // Runs on every resume, including the first display, so the list is reloaded each time the
        // fragment returns.
        viewModel.refresh()
    }
}
