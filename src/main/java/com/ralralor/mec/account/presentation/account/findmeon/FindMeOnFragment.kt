/*
 * Lets the user enter profile links for a list of social accounts decoded from a JSON argument,
 * then saves them. The adapter holds the identities, and its callback enables or disables the find
 * button. A click removes accounts that have an id but no URL, tidies the rest and sends them to
 * the view model as one JSON array. The view model's linkState drives the progress bar and errors,
 * and a Success is handed back to it. Its identitiesLinked result logs an analytics event and
 * closes the activity.
 */
package com.ralralor.mec.account.presentation.account.findmeon

import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralralor.core.domain.model.iAm.Identity
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.normalizeProvider
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.setupRecyclerView
import databinding.FindMeOnBinding
import identities.FindMeOnAdapter
import identities.FindMeOnViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.LayoutIds
import resources.StringResources

class FindMeOnFragment : DataBindingFragment<FindMeOnBinding>(LayoutIds.findMeOn) {

    /**
     * Lazy because requireContext() needs the fragment attached; the callback's flag becomes the
     * find button's enabled state.
     */
    private val adapter: FindMeOnAdapter by lazy { FindMeOnAdapter(requireContext()) { enableFindBtn: Boolean ->
        binding.findButton.isEnabled = enableFindBtn
    } }
    private val viewModel: FindMeOnViewModel by viewModel()

    override fun getLayoutId() = StringResources.findMeOn

    override fun initViews() {
        super.initViews()
        initPlatforms()
        bindFindButton()
    }

    override fun observeData() {
        super.observeData()
        val progressBar = binding.progressBar
        viewModel.linkState.observe(viewLifecycleOwner) { holder ->
            progressBar.setVisible(holder is DataHolder.Loading)
            // Only Fail and Success need handling here; Loading just shows the progress bar above.
            when (holder) {
                is DataHolder.Fail -> showError(holder.e)
                is DataHolder.Success -> viewModel.onLinkResponse(holder.data)
                else -> Unit
            }
        }
        viewModel.identitiesLinked.observe(viewLifecycleOwner) { data ->
            onIdentitiesLinked(data)
        }
    }

    private fun bindFindButton() {
        binding.findButton.setOnClickListener {
            onFindButtonClick(it)
        }
    }

    private fun onFindButtonClick(view: View) {
        // removing social accounts that have no profile URL
        adapter.items.filter { it.id!!.isNotBlank() && it.profileUrl.isNullOrBlank() }.forEach {
            viewModel.removeIdentity(it.id!!)
        }
        // saving identities
        adapter.items.map { identity ->
            identity.apply {
                // apply changes each adapter item itself, so the adapter's list keeps the
                // normalized values after the click.
                provider = provider?.normalizeProvider()
                if (!profileUrl.isNullOrBlank()) {
                    // Only one slash is cut, so a URL ending in "jane//" becomes "jane/".
                    if (profileUrl!!.endsWith("/")) {
                        // drop the trailing slash from the profile URL
                        profileUrl = profileUrl!!.substring(0, profileUrl!!.length - 1)
                    }
                }
                // The identifier is the URL's last path segment, so a URL ending in /jane gives
                // jane; a blank or null URL is copied as it is.
                identifier = if (!profileUrl.isNullOrBlank()) Uri.parse(profileUrl).lastPathSegment else profileUrl
            }
        }.filter { !it.profileUrl.isNullOrBlank() }.apply {
            // When no item has a URL nothing is saved, though the removals above have already been
            // sent.
            if (this.isNotEmpty()) {
                viewModel.saveIdentities(Gson().toJson(this))
            }
        }
    }

    private fun initPlatforms() {
        binding.platformsRecycler.apply {
            setupRecyclerView(
                requireContext(),
                adapter = this@FindMeOnFragment.adapter
            )
            // Assigned after setupRecyclerView so this non-scrolling manager is the one in effect.
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically() = false
            }
        }
        // A missing argument gives an empty mutable list.
        adapter.items = identities(arguments?.getString(KEY_SOCIAL_MEDIAS)).toMutableList()
    }

    private fun onIdentitiesLinked(data: List<Identity>) {
        trackIdentitiesLinked(data)
        // The event is tracked before the activity closes.
        requireActivity().finish()
    }

    private fun trackIdentitiesLinked(data: List<Identity>) {
        AnalyticsEvents.Event.IdentitiesLinked()
            .build()
            .track()
    }
    companion object {
        /**
         * Shared by newInstance, which writes it, and initPlatforms, which reads it.
         */
        private const val KEY_SOCIAL_MEDIAS = "social_medias"

        /** The identities of [socialMedias], a JSON list; none for null. */
        private fun identities(socialMedias: String?): List<Identity> =
            socialMedias?.let { Gson().fromJson<List<Identity>>(it, object : TypeToken<List<Identity>>() {}.type) }.orEmpty()

        /** The list goes into the fragment's arguments, so a restored fragment shows it and a later open without one shows none. */
        fun newInstance(socialMedias: String?): FindMeOnFragment {
            return FindMeOnFragment().apply { arguments = bundleOf(KEY_SOCIAL_MEDIAS to socialMedias) }
        }
    }
}
