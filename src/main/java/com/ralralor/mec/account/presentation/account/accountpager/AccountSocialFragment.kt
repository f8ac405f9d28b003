package com.ralralor.mec.account.presentation.account.accountpager

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.navigation.feature.GameHub
import com.ralralor.core.presentation.navigation.feature.SocialDetailFeed
import com.ralralor.mec.R
import com.ralralor.mec.account.presentation.account.AccountFragment
import com.ralralor.mec.social.presentation.channels.detail.feeds.SocialDetailFeedFragment
import io.AccountSocialFragmentBinding
import profile.BlockedListNavigator
import analytics.AnalyticsScreen
import social.SocialFeedListener

/**
 * Fragment responsible for displaying the social section of the account pager.
 */
class AccountSocialFragment : DataBindingFragment<AccountSocialFragmentBinding>(R.layout.account_social_fragment),
	BlockedListNavigator,
	SocialFeedListener {

	private var userId: String? = null
	private var isOwnProfile: Boolean = false

	companion object {

		/**
		 * Creates a new instance of [AccountSocialFragment] with the provided arguments.
		 *
		 * @param userId The ID of the user.
		 */
		fun newInstance(userId: String) =
			AccountSocialFragment().apply {
				arguments = bundleOf("user_id" to userId)
			}
	}

	/**
	 * shows social feed
	 */
	private fun loadSocialFeed() {
		// One feed id per user, e.g. userId "42" gives "user_feed_42".
		val feedId = "user_feed_$userId"
		val feedTitle = getString(R.string.social_title_social)

		binding.textViewViewAll.setOnClickListener {
			onViewAllClicked()
		}

		// When createFragment returns null, nothing is shown. The result is cast to
		// SocialDetailFeedFragment, so any other type would throw. Replacing the container means a
		// repeated load swaps out the previous feed instead of stacking.
		SocialDetailFeed.createFragment(
			channelCode = feedId,
			channelName = feedTitle,
			isMyFeed = isOwnProfile,
			screenName = AnalyticsScreen.profile.name,
			feedChannelType = "Social",
			isMyProfilePage = true
		)?.let { feedFragment ->
			childFragmentManager
				.beginTransaction()
				.replace(R.id.linearLayoutSocial, feedFragment)
				.commit()
			(feedFragment as SocialDetailFeedFragment).setSocialFeedListener(listener = this)
		}
	}

	private fun onViewAllClicked() {
		navigator().requireAuth(destination = GameHub.createHub())
	}

	/**
	 * Shows social empty tab
	 */
	private fun showEmptyState() {

		//hide feed
		binding.linearLayoutSocial.hide()

		// Display the social title.
		binding.textViewSocialTitle.text = getString(R.string.social_title_social)

		//setting empty view
		binding.textViewFeedEmptyStateExplanation.show()
		// The shortcut to the social hub is offered only on the user's own profile.
		if (isOwnProfile) {
			binding.buttonNavigateToSocial.show()
		}
		binding.textViewViewAll.hide()
	}

	/**
	 * Shows user name in social empty tab
	 */
	private fun showUserName(userName: String?) {
		// Another user's empty tab: the shortcut hidden again and the name put into the empty-state
		// text. The own profile keeps its shortcut and text.
		if (isOwnProfile) return
		binding.buttonNavigateToSocial.hide()
		binding.textViewFeedEmptyStateExplanation.text = requireContext().getString(R.string.noSocialForUser, userName)
	}

	override fun setupViews() {
		super.setupViews()

		binding.buttonNavigateToSocial.setOnClickListener { onNavigateToSocialClicked() }

		// Set the default text size
		binding.textViewSocialTitle.apply {
			// A float passed to textSize is taken as sp.
			textSize = 12f
			text = if (isOwnProfile)
				resources.getString(R.string.toast_after_login_hits_test)
			else resources.getString(R.string.toast_after_login_recent_hits)
		}

		binding.textViewViewAll.apply {
			// Otherwise the View All label keeps the text from the layout.
			if (isOwnProfile)
				text = resources.getString(R.string.social_category)
		}
	}

	private fun onNavigateToSocialClicked() {
		navigator().requireAuth(GameHub.createHub())
	}

	override fun onViewCreated() {
		// Registers with the parent, once its views are made, so it can trigger loadFeed and
		// refreshFeed. Under any other parent nothing is registered.
		super.onViewCreated()
		(parentFragment as? AccountFragment)?.feedPresenter = this
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without a user_id argument, the session user is shown, which makes this the own profile.
		this.userId = arguments?.getString("user_id") ?: Session.provideUserId()
		// Computed here because setupViews reads it.
		this.isOwnProfile = userId == Session.provideUserId()
	}

	override fun onEmptyFeed(hasProfilePrivacyAccess: Boolean) {
		// Without privacy access the empty state is not shown and the views stay as they are.
		if (hasProfilePrivacyAccess) {
			showEmptyState()
		}
	}

	override fun onUserNameLoaded(userName: String) {
		showUserName(userName)
	}

	/**
	 * Reloads the social feed
	 */
	override fun refreshFeed() {
		loadFeed()
	}

	override fun loadFeed() {
		loadSocialFeed()
	}
}
