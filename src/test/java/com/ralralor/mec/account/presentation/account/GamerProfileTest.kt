/*
 * Exercises GamerProfileActivity and its AccountFragment under Robolectric. Before each test the
 * user is signed in as account 7, and BackendRule's server answers requests and records follows,
 * blocks, reports, posts and profile fields. Most tests open a profile through open, wait with
 * awaitUntil for a view or AccountViewModel LiveData to reach a state, act by clicks, and check
 * both the views and the server's records. Two tests rebind SocialService in Koin to a delegate
 * that holds chosen calls on CompletableDeferred gates, so the test fixes the order in which
 * profile, games and catalogue answers arrive. Screens that a click starts are read from the
 * shadow's next started intent and then built from it.
 */
package com.ralralor.mec.account.presentation.account

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralralor.core.presentation.navigation.feature.GameHub
import com.ralralor.mec.account.presentation.guest.GuestBottomSheetFragment
import com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity
import com.ralralor.mec.dashboard.presentation.dashboard.gameHub.GameHubFragment
import chat.ChatManager
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.view.bottomsheet.PhotoBottomSheetDialogFragment
import com.ralralor.mec.BackendRule
import com.ralralor.mec.account.presentation.account.detail.ConnectedGamesFragment
import com.ralralor.mec.account.presentation.account.linkgame.connectgame.NoApiLinkedGameActivity
import com.ralralor.mec.account.presentation.account.linkgame.connectgame.NoApiLinkedGameFragment
import com.ralralor.mec.account.presentation.account.linkgame.editconnectedgame.deleteconnectedgame.DeleteConnectedGameSheetFragment
import com.ralralor.core.model.DataHolder
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.android.controller.ActivityController
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.mec.account.presentation.account.detail.EarnedBadgesFragment
import com.ralralor.mec.account.presentation.account.accountpager.AccountSocialFragment
import com.ralralor.mec.account.presentation.account.playtime.PlaytimeFragment
import com.ralralor.mec.account.presentation.followdetail.UserFollowingDetailActivity
import com.ralralor.mec.account.presentation.followdetail.UserFollowingDetailFragment
import com.ralralor.mec.account.presentation.followdetail.UserListPageFragment
import android.widget.Button
import android.widget.EditText
import com.ralralor.mec.account.presentation.account.findmeon.FindMeOnActivity
import com.ralralor.mec.account.presentation.account.findmeon.FindMeOnFragment
import android.widget.TextView
import com.ralralor.mec.social.presentation.channels.detail.feeds.SocialDetailFeedFragment
import com.ralralor.mec.account.presentation.profile.gamerprofile.GamerProfileActivity
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.presentation.newChat.ChatListActivity
import com.ralralor.mec.social.signIn
import com.ralralor.mec.shop.presentation.shop.pressBack
import com.ralralor.mec.shop.presentation.shop.tapOnScreen
import io.FragmentAccountMainBinding
import com.ralralor.mec.social.presentation.post.detail.PostReportBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import viewmodel.AccountViewModel
import navigation.WeakNavigationController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import hn.SocialService
import kotlinx.coroutines.CompletableDeferred
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import retrofit2.Retrofit

/** The gamer profile: another user's (from a user link) and the signed-in user's own (More's profile header). */
@RunWith(RobolectricTestRunner::class)
class GamerProfileTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun signIn() {
        // Creates the server account gamer7 with id 7, and Session is told the same id. Guest
        // tests undo this with Session.drop, and the connected-game removal test signs in as 8
        // instead.
        backend.server.signIn("gamer7", "secret7", 7)
        Session.holdIamAccountId("7")
    }

    private fun open(userId: String?): Triple<GamerProfileActivity, FragmentAccountMainBinding, ActivityController<GamerProfileActivity>> {
        val intent = Intent().putExtra("user_id", userId).setClassName("com.ralralor.mec", GamerProfileActivity::class.java.name)
        val controller = Robolectric.buildActivity(GamerProfileActivity::class.java, intent).setup()
        // The cast throws if the activity shows anything other than AccountFragment, so each test
        // fails early on a wrong screen.
        val binding = (controller.get().currentFragment() as AccountFragment).binding
        return Triple(controller.get(), binding, controller)
    }

    @Test
    fun anotherUsersProfileShowsTheirNamesCountsFollowButtonAndGames() {
        val (activity, binding, controller) = open("8")
        val header = binding.includeAccountProfile
        // The username arrives asynchronously, so waiting on it makes sure the header is filled
        // before its other fields are read.
        awaitUntil { header.textViewUsername.text.toString() == "@player8" }
        assertEquals("Lina Omar", header.firstAndLastNames.text.toString())
        assertEquals("0", header.textViewFollowersCount.text.toString())
        assertEquals(View.VISIBLE, header.followUserAction.visibility)
        assertEquals(View.INVISIBLE, header.layoutActionEditProfileButtons.visibility)
        // Their connected games, named and ranked as on the own profile.
        val games = binding.includeConnectedGames.recyclerViewConnectedGames
        // The list is measured and laid out inside each poll, because RecyclerView creates its
        // child views only during layout and the data may land between polls.
        awaitUntil { games.measure(0, 0); games.layout(0, 0, 1000, 1000); games.isShown && (games.getChildAt(0) as? TextView)?.text.toString() == "Valorant · LinaO · Gold" }
        // Back from one of them (its card), their games are read again, and theirs alone.
        val loads = mutableListOf<DataHolder<List<ConnectGame>>>()
        // observeForever delivers the current value at once, so the clear below drops it and only
        // loads caused by the resume are counted.
        activity.getViewModel<AccountViewModel>().connectedGames.observeForever { loads.add(it) }
        loads.clear()
        val platforms = binding.includePlatforms.recyclerViewPlatforms
        platforms.measure(0, 0); platforms.layout(0, 0, 1000, 1000)
        // Tapping the first platform row starts NoApiLinkedGameActivity; the pause and resume
        // below act out coming back from it.
        platforms.getChildAt(0).performClick()
        assertEquals(NoApiLinkedGameActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.pause().resume()
        // Each reload emits Loading and then a result, so equal counts mean every reload has
        // finished. For example, [Loading, Success] gives 1 = 1 and ends the wait, while [Loading]
        // alone gives 1 ≠ 0 and keeps waiting.
        awaitUntil { loads.isNotEmpty() && loads.count { it is DataHolder.Loading } == loads.count { it !is DataHolder.Loading } }
        // Exactly one Success, holding only pc-valorant: the resume reloads user 8's games once
        // and adds no one else's.
        assertEquals(listOf(listOf("pc-valorant")), loads.filterIsInstance<DataHolder.Success<List<ConnectGame>>>().map { s -> s.data.map { it.gameId } })
    }

    @Test
    fun anotherUsersPlatformsShowWhenTheirGamesComeBeforeTheGameCatalogue() {
        // Their profile and block checks are answered first, then their games; the catalogue is held back until the games are in.
        // (made from Retrofit: the app's own definition is left unmade, so Koin's next start makes it anew)
        val real = GlobalContext.get().get<Retrofit>().create(SocialService::class.java)
        val profilesIn = CompletableDeferred<Unit>()
        val gamesIn = CompletableDeferred<Unit>()
        var profiles = 0
        // Delegating with `by real` forwards every call that is not overridden to the
        // Retrofit-made service unchanged.
        loadKoinModules(module { single<SocialService> { object : SocialService by real {
            /**
             * Counts profile calls so that the test can tell when those answers have come back.
             */
            override suspend fun profile(userId: String) = real.profile(userId).also { profiles++ }
            /**
             * connectedGames waits on profilesIn, so the games cannot answer before the test
             * releases them.
             */
            override suspend fun connectedGames(userId: String) = profilesIn.await().let { real.connectedGames(userId) }
            override suspend fun platforms() = gamesIn.await().let { real.platforms() }
        } } })
        val (activity, binding) = open("8")
        // The games are released only after profile has answered three times, which puts those
        // answers first.
        awaitUntil { profiles == 3 }
        profilesIn.complete(Unit)
        // The catalogue is released only once connectedGames holds Success, which forces
        // games-before-catalogue order.
        awaitUntil { activity.getViewModel<AccountViewModel>().connectedGames.value is DataHolder.Success }
        gamesIn.complete(Unit)
        val platforms = binding.includePlatforms.recyclerViewPlatforms
        // One catalogue entry must reach the adapter before the layout pass; the test then checks
        // that the platforms section and its row are both shown.
        awaitUntil { platforms.adapter?.itemCount == 1 }
        platforms.measure(0, 0); platforms.layout(0, 0, 1000, 1000)
        assertTrue(binding.includePlatforms.root.isShown && platforms.getChildAt(0).isShown)
    }

    @Test
    fun followingFlipsTheButtonAndCountsTheFollower() {
        val (_, binding) = open("8")
        val header = binding.includeAccountProfile
        awaitUntil { header.followUserText.text.toString() == "Follow" }
        // Readability is checked in both button states, because the text changes and its colour
        // may change with it.
        assertReadable(header.followUserText)
        header.followUserAction.performClick()
        awaitUntil { header.followUserText.text.toString() == "Following" && header.textViewFollowersCount.text.toString() == "1" }
        assertReadable(header.followUserText)
        // The server records that 7 follows 8. The second click below unfollows, and the empty set
        // then confirms the removal.
        assertTrue(backend.server.followedUsersOf("7").contains("8"))
        header.followUserAction.performClick()
        awaitUntil { header.followUserText.text.toString() == "Follow" }
        assertTrue(backend.server.followedUsersOf("7").isEmpty())
    }

    /** [text] stands out from the page under it (the contrast that text needs). */
    private fun assertReadable(text: TextView) = assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(text.currentTextColor,
        com.google.android.material.color.MaterialColors.getColor(text, android.R.attr.colorBackground)) >= 4.5)

    @Test
    fun moresProfileHeaderOpensTheOwnProfileWithItsEditButton() {
        val (activity, _) = open("8")
        // openProfile needs only a live activity, so the other user's profile activity serves as
        // the starting point; the intent it starts is then built into the own profile.
        WeakNavigationController(WeakReference(activity)).openProfile()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(GamerProfileActivity::class.java.name, started.component!!.className)
        val own = Robolectric.buildActivity(GamerProfileActivity::class.java, started).setup().get()
        val binding = (own.currentFragment() as AccountFragment).binding
        val header = binding.includeAccountProfile
        // Also waits for the connected-games section, so that the own profile has finished loading
        // before the follow button is checked.
        awaitUntil { header.textViewUsername.text.toString() == "@gamer7" && binding.includeConnectedGames.root.visibility == View.VISIBLE }
        // The own profile hides the follow action, and its edit buttons start ProfileActivity,
        // which is named here by a string.
        assertEquals(View.GONE, header.followUserAction.visibility)
        header.layoutActionEditProfileButtons.performClick()
        assertEquals("com.ralralor.mec.account.presentation.editProfile.ProfileActivity", shadowOf(own).nextStartedActivity.component!!.className)
    }

    @Test
    fun aBlockedUsersProfileShowsOnlyUnblockWhateverOrderItsAnswersComeInAndUnblockingShowsTheRest() {
        // Their games wait for the block check; on the second visit the catalogue waits for the games and the page's profile
        // for the catalogue. (made from Retrofit, as above)
        val real = GlobalContext.get().get<Retrofit>().create(SocialService::class.java)
        // A null pageHeld lets profile answer at once; when set, the gate applies only to the next
        // profile call, because `also` clears it on use.
        var pageHeld: CompletableDeferred<Unit>? = null
        var gamesHeld = CompletableDeferred<Unit>()
        // CompletableDeferred(Unit) is created already completed, so on the first visit the
        // catalogue is not held.
        var catalogueHeld = CompletableDeferred(Unit)
        loadKoinModules(module { single<SocialService> { object : SocialService by real {
            override suspend fun profile(userId: String) = pageHeld.also { pageHeld = null }?.await().let { real.profile(userId) }
            override suspend fun connectedGames(userId: String) = gamesHeld.await().let { real.connectedGames(userId) }
            override suspend fun platforms() = catalogueHeld.await().let { real.platforms() }
        } } })
        // visit opens user 9's profile and waits until the block check has succeeded and the
        // blocked text shows. It lets answer release the held calls, waits for all four LiveData
        // to reach Success, then checks that only unblock is shown.
        fun visit(answer: (AccountViewModel) -> Unit): Pair<GamerProfileActivity, FragmentAccountMainBinding> {
            val (activity, binding) = open("9")
            val model = activity.getViewModel<AccountViewModel>()
            awaitUntil { model.blockCheckResult.value is DataHolder.Success && binding.textViewBlockedDesc.isShown }
            answer(model)
            // Waiting on all four values means the visibility check runs after every answer has
            // been applied, whatever their order.
            awaitUntil { listOf(model.userData, model.connectedGames, model.gameInfo, model.platforms).all { it.value is DataHolder.Success } }
            val header = binding.includeAccountProfile
            // The booleans follow the view order: games, platforms, follow, unblock.
            assertEquals(listOf(false, false, false, true), listOf(binding.includeConnectedGames.root, binding.includePlatforms.root,
                header.followUserAction, header.layoutActionUnblockUser).map { it.isShown })
            // The menu built again once the block is known keeps its options item off.
            activity.invalidateOptionsMenu()
            assertFalse(optionsItem(activity).isShown)
            return Pair(activity, binding)
        }
        // First visit: only the games are gated, after the block check; the catalogue is already
        // complete and profile is not held.
        visit { gamesHeld.complete(Unit) }
        // Fresh gates for the second visit: games, catalogue, and the first profile call that
        // comes after pageHeld is set.
        gamesHeld = CompletableDeferred()
        catalogueHeld = CompletableDeferred()
        val page = CompletableDeferred<Unit>()
        pageHeld = page
        // Each release waits for its result before the next one, so the answers arrive as games,
        // then catalogue, then profile.
        val (activity, binding) = visit { model ->
            gamesHeld.complete(Unit)
            awaitUntil { model.connectedGames.value is DataHolder.Success }
            catalogueHeld.complete(Unit)
            awaitUntil { model.platforms.value is DataHolder.Success }
            page.complete(Unit)
        }
        binding.includeAccountProfile.layoutActionUnblockUser.tapOnScreen()
        awaitUntil { !binding.textViewBlockedDesc.isShown }
        // The server's block list for 7 no longer holds 9, and every section hidden while blocked
        // is shown again.
        assertFalse(backend.server.blocked(7).contains(9))
        assertTrue(binding.includeConnectedGames.root.isShown && binding.includePlatforms.root.isShown && binding.includeAccountProfile.followUserAction.isShown)
        // The options item hidden during the block returns after unblocking.
        assertTrue(binding.playTimeHolder.isShown && optionsItem(activity).isShown)
    }

    @Test
    fun messageOpensTheChatChannelThatTheChatClientMadeWithThatUser() {
        val (activity, binding) = open("8")
        awaitUntil { binding.includeAccountProfile.textViewUsername.text.toString() == "@player8" }
        binding.includeAccountProfile.messageAction.performClick()
        // peekNextStartedActivity waits without taking the intent; nextStartedActivity below takes
        // it.
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ChatListActivity::class.java.name, started.component!!.className)
        assertEquals("messaging", started.getStringExtra("notification-cahnnel-type"))
        // The channel id is "messaging:" plus the id extra; watch().execute() runs the request on
        // this thread and returns its data.
        val channel = ChatManager.getClient(activity).channel("messaging:" + started.getStringExtra("notification-cahnnel-id")).watch().execute().data()
        // Exactly users 7 and 8 are members, compared as a set so that order does not matter.
        assertEquals(setOf("7", "8"), channel.members.map { it.user.id }.toSet())
    }

    /** The options item of the profile's action bar, as its menu stands. */
    private fun optionsItem(activity: GamerProfileActivity): View {
        // Idling the main looper lets pending menu work run before the item is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu.findItem(com.ralralor.mec.R.id.action_profile_options).actionView!!
    }

    /** The profile's options sheet (block, report), from the options item of its action bar. */
    private fun options(activity: GamerProfileActivity): AccountBottomSheetDialogFragment {
        // Clicks the icon inside the options item's action view, then runs pending transactions so
        // the sheet can be found by its tag in AccountFragment's child manager.
        val fragment = activity.currentFragment() as AccountFragment
        optionsItem(activity).findViewById<View>(com.ralralor.mec.R.id.icon).performClick()
        fragment.childFragmentManager.executePendingTransactions()
        return fragment.childFragmentManager.findFragmentByTag("AccountBottomSheetDialogFragment") as AccountBottomSheetDialogFragment
    }

    @Test
    fun theOptionsSheetBlocksAndUnblocksTheUserAndReportsThemForAReasonOfTheStandIns() {
        val (activity, binding) = open("8")
        awaitUntil { binding.includeAccountProfile.textViewUsername.text.toString() == "@player8" }
        // Block opens BlockMemberBottomSheetFragment in AccountFragment's child manager; single()
        // requires that exactly one is there.
        options(activity).binding.buttonBlock.performClick()
        val fragment = activity.currentFragment() as AccountFragment
        fragment.childFragmentManager.executePendingTransactions()
        fragment.childFragmentManager.fragments.filterIsInstance<BlockMemberBottomSheetFragment>().single().binding.blockButton.performClick()
        // Waits on both the server's block list and the blocked text, so the server and the screen
        // agree before unblocking.
        awaitUntil { backend.server.blocked(7).contains(8) && binding.textViewBlockedDesc.visibility == View.VISIBLE }
        binding.includeAccountProfile.layoutActionUnblockUser.performClick()
        awaitUntil { !backend.server.blocked(7).contains(8) }

        val sheet = options(activity)
        // Waits until the report reasons are loaded, so the report sheet has its list when it
        // opens.
        awaitUntil { activity.getViewModel<AccountViewModel>().getReportReasons() != null }
        sheet.binding.buttonReport.performClick()
        activity.supportFragmentManager.executePendingTransactions()
        // The report sheet sits in the activity's fragment manager, unlike the options sheet,
        // which is in AccountFragment's child manager.
        val report = activity.supportFragmentManager.findFragmentByTag("ReportBottomSheetDialogFragment") as PostReportBottomSheetDialogFragment
        val reasons = report.binding.recyclerViewReports
        reasons.measure(0, 0); reasons.layout(0, 0, 1000, 1000)
        assertEquals(listOf("Spam", "Abusive content", "Other", "Fake account"), (0 until reasons.childCount).map { (reasons.getChildAt(it) as android.widget.TextView).text.toString() })
        // Row 1 is "Abusive content"; tapping it sends one report against user 8, which the server
        // counts.
        reasons.getChildAt(1).performClick()
        awaitUntil { backend.server.userReportCount("8") == 1 }
    }

    @Test
    fun theEmptyPostsTabsButtonLeadsToTheGameHubOnTheDashboardAndAGuestToTheLoginSheetFirst() {
        // Removes every post by 7, so the own posts tab shows its empty state.
        backend.server.posts().removeIf { it.get("author").asString == "7" }
        val fragment = open(null).first.currentFragment() as AccountFragment
        val posts = fragment.childFragmentManager.fragments.filterIsInstance<AccountSocialFragment>().single()
        awaitUntil { posts.binding.linearLayoutSocial.visibility != View.VISIBLE }
        assertEquals(View.VISIBLE, posts.binding.buttonNavigateToSocial.visibility)
        posts.binding.buttonNavigateToSocial.performClick()
        // The dashboard is built from the intent the button started, and its main frame must hold
        // GameHubFragment.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(fragment.requireActivity()).nextStartedActivity).setup().get()
        assertTrue(dashboard.supportFragmentManager.findFragmentById(com.ralralor.mec.R.id.frameLayoutMain) is GameHubFragment)

        // Once the session is dropped, requireAuth shows the guest login sheet, whose "action"
        // argument carries the Game Hub destination to resume after login.
        Session.drop()
        WeakNavigationController(WeakReference(dashboard)).requireAuth(GameHubFragment())
        dashboard.supportFragmentManager.executePendingTransactions()
        val login = dashboard.supportFragmentManager.fragments.filterIsInstance<GuestBottomSheetFragment>().single()
        assertEquals(GameHub.destination(), login.requireArguments().getParcelable<navigation.DeepLinkAction>("action"))
    }

    @Test
    fun anotherUsersEmptyPostsTabNamesThemWithoutTheHubButton() {
        // Removes every post by 8, so their posts tab is empty.
        backend.server.posts().removeIf { it.get("author").asString == "8" }
        val fragment = open("8").first.currentFragment() as AccountFragment
        val posts = fragment.childFragmentManager.fragments.filterIsInstance<AccountSocialFragment>().single()
        awaitUntil { posts.binding.linearLayoutSocial.visibility != View.VISIBLE }
        assertEquals("player8 has not posted yet", posts.binding.textViewFeedEmptyStateExplanation.text.toString())
        // The counts coming to a tab already made, the user's name not known before them: the text names the user still.
        val viewModel = fragment.requireActivity().getViewModel<AccountViewModel>()
        // Clearing the username and the text, then reloading user 8, shows that the text is set
        // again from the reloaded data rather than left from before.
        viewModel.username = null
        posts.binding.textViewFeedEmptyStateExplanation.text = ""
        viewModel.loadUserData("8")
        awaitUntil { posts.binding.textViewFeedEmptyStateExplanation.text.isNotEmpty() }
        assertEquals("player8 has not posted yet", posts.binding.textViewFeedEmptyStateExplanation.text.toString())
        // The hub button appears only on the own empty tab.
        assertEquals(View.GONE, posts.binding.buttonNavigateToSocial.visibility)
    }

    @Test
    fun aGuestWhoTapsFollowIsSentToLogIn() {
        Session.drop()
        val (activity, binding) = open("8")
        awaitUntil { binding.includeAccountProfile.textViewUsername.text.toString() == "@player8" }
        binding.includeAccountProfile.followUserAction.performClick()
        // No follow is recorded, and some activity is started; which one is not checked.
        assertTrue(backend.server.followedUsersOf("7").isEmpty())
        assertTrue(shadowOf(activity).nextStartedActivity != null)
    }

    private fun openOwn(): AccountFragment {
        val fragment = open(null).first.currentFragment() as AccountFragment
        awaitUntil { fragment.binding.includeAccountProfile.textViewUsername.text.toString() == "@gamer7" }
        return fragment
    }

    @Test
    fun theOwnPhotoIsUploadedAndDeletedThroughThePhotoSheet() {
        // Gives gamer7 a picture first, so the sheet offers its remove option.
        backend.server.user("gamer7")!!.addProperty("profile_picture", "http://example.invalid/old.png")
        val fragment = openOwn()
        fragment.binding.includeAccountProfile.imageViewUserPhoto.performClick()
        fragment.childFragmentManager.executePendingTransactions()
        val sheet = fragment.childFragmentManager.findFragmentByTag("PhotoBottomSheetDialog") as PhotoBottomSheetDialogFragment
        sheet.binding.textViewRemoveProfilePhoto.performClick()
        awaitUntil { !backend.server.user("gamer7")!!.has("profile_picture") }
        val photo = java.io.File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // onPhotoSelected is called directly with a three-byte temporary file, skipping the
        // picker, and the server must then hold a picture again.
        fragment.onPhotoSelected(Uri.fromFile(photo))
        awaitUntil { backend.server.user("gamer7")!!.has("profile_picture") }
    }

    @Test
    fun theEarnedBadgesOpenFromTheProfilesBadges() {
        val fragment = openOwn()
        val badges = fragment.binding.includeEarnedBadges
        // The profile's badge row holds 3 items, while the detail page below lists 4.
        awaitUntil { badges.recyclerViewEarnedBadges.adapter?.itemCount == 3 }
        badges.textViewEarnedBadgesDetail.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val page = fragment.requireActivity().supportFragmentManager.fragments.filterIsInstance<EarnedBadgesFragment>().single()
        assertEquals(4, page.binding.badgeRecyclerView.adapter!!.itemCount)
    }

    @Test
    fun aConnectedGameOfTheListIsRemovedFromItsCardAndTheProfileNoLongerShowsIt() {
        // Signs in as 8 instead of 7, so the profile opened without a user_id is player8's own.
        backend.server.signIn("player8", "secret8", 8)
        Session.holdIamAccountId("8")
        val controller = Robolectric.buildActivity(GamerProfileActivity::class.java, Intent().setClassName("com.ralralor.mec", GamerProfileActivity::class.java.name)).setup()
        val fragment = controller.get().currentFragment() as AccountFragment
        val model = controller.get().getViewModel<AccountViewModel>()
        val games = fragment.binding.includeConnectedGames
        // The game's account (its rank) and the catalogue (the rank's name) come after the list.
        awaitUntil { games.root.visibility == View.VISIBLE && model.gameInfo.value is DataHolder.Success && model.platforms.value is DataHolder.Success }
        // The catalogue answering after the games still lists them.
        val platforms = model.platforms.value
        // Replays a late catalogue: empty first, the games value set again (setValue notifies
        // observers even with the same value), then the real catalogue; the platforms layout must
        // still be visible.
        model.platforms.value = DataHolder.Success(emptyMap())
        model.connectedGames.value = model.connectedGames.value
        model.platforms.value = platforms
        assertEquals(View.VISIBLE, fragment.binding.includePlatforms.layoutPlatforms.visibility)
        games.textViewGamesViewAll.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val page = fragment.requireActivity().supportFragmentManager.fragments.filterIsInstance<ConnectedGamesFragment>().single()
        // The page covers the profile.
        assertEquals((page.requireView().parent as View).height, page.requireView().height)
        val list = page.binding.gamesRecyclerView
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // The row shows the game, the in-game name and the name of the rank the stand-in keeps for it.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Valorant · LinaO · Gold", (row as TextView).text.toString())
        row.performClick()
        page.childFragmentManager.executePendingTransactions()
        // The options sheet's remove button starts the game's card activity rather than removing
        // the game itself.
        page.childFragmentManager.fragments.filterIsInstance<ApiGamesOptionsBottomSheetDialogFragment>().single().binding.removeGameButton.performClick()
        // The game's card, whose menu removes it.
        val card = Robolectric.buildActivity(NoApiLinkedGameActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup().get()
        val cardFragment = card.currentFragment() as NoApiLinkedGameFragment
        awaitUntil { cardFragment.binding.tvIngameName.text.toString() == "LinaO" }
        // A RoboMenuItem with the deleteGame id acts out choosing that menu entry; idling then
        // lets the confirm sheet attach.
        cardFragment.onOptionsItemSelected(RoboMenuItem(com.ralralor.mec.R.id.deleteGame))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (cardFragment.childFragmentManager.findFragmentByTag("DeleteConnectedGameSheetFragment") as DeleteConnectedGameSheetFragment).requireBinding().confirmButton.performClick()
        // Confirming finishes the card, and the server's games array for player8 is then empty.
        awaitUntil { card.isFinishing }
        assertEquals(0, backend.server.user("player8")!!.getAsJsonArray("games").size())
        // Back on the page and the profile, their games are read again; the profile's title comes back.
        controller.pause().resume()
        // After the resume, the page list is empty, the games section is GONE and the platforms
        // empty layout is shown.
        awaitUntil { list.adapter!!.itemCount == 0 && games.root.visibility == View.GONE && fragment.binding.includePlatforms.layoutEmpty.visibility == View.VISIBLE }
        controller.get().onBackPressedDispatcher.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Back pops the page, and the activity's title returns to "Profile".
        assertEquals("Profile", controller.get().supportActionBar!!.title.toString())
    }

    @Test
    fun thePostsTabShowsTheUsersPosts() {
        val fragment = open("8").first.currentFragment() as AccountFragment
        awaitUntil {
            // Searches the posts tab's child fragments for a bound feed holding 4 posts; isBound
            // guards the reading of a feed that has not been created yet.
            fragment.childFragmentManager.fragments.filterIsInstance<AccountSocialFragment>().flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<SocialDetailFeedFragment>().any { it.isBound() && it.socialChannelFeedsAdapter.feeds().size == 4 }
        }
    }

    /**
     * Tapping the holder adds PlaytimeFragment to the activity's manager once the looper idles;
     * single() requires exactly one.
     */
    private fun openPlayTime(fragment: AccountFragment): PlaytimeFragment {
        fragment.binding.playTimeHolder.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return fragment.requireActivity().supportFragmentManager.fragments.filterIsInstance<PlaytimeFragment>().single()
    }

    @Test
    fun thePlayTimePickedInItsSheetIsSavedAndShownOnTheProfileWhichKeepsItAfterAnotherUsersIsLeftWithBack() {
        // 8 follows 7, so the own followers list has one row leading to player8.
        backend.server.follow("8", "7")
        val fragment = openOwn()
        val sheet = openPlayTime(fragment)
        sheet.binding.nightButton.performClick()
        sheet.binding.applyButton.performClick()
        awaitUntil { backend.server.user("gamer7")!!.has("playtime") && fragment.binding.playTimeText.text.toString() == "Plays at night" }
        // The sheet removes itself after the save.
        awaitUntil { !sheet.isAdded }
        // The own followers list, then player8's profile (who plays during the day) from its row, left with Back.
        val header = fragment.binding.includeAccountProfile
        awaitUntil { header.textViewFollowersCount.text.toString() == "1" }
        header.textViewFollowersCount.tapOnScreen()
        val detail = Robolectric.buildActivity(UserFollowingDetailActivity::class.java, shadowOf(fragment.requireActivity()).nextStartedActivity).setup().get()
        // A lambda, so each poll looks up the followers page again, since it may not exist or be
        // bound yet.
        val users = { followers(detail.currentFragment() as UserFollowingDetailFragment)?.binding?.recyclerViewUsers }
        awaitUntil { users()?.childCount == 1 }
        users()!!.getChildAt(0).tapOnScreen()
        val theirs = Robolectric.buildActivity(GamerProfileActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val their = (theirs.currentFragment() as AccountFragment).binding
        // player8's profile shows their own playtime, "Plays during the day".
        awaitUntil { their.includeAccountProfile.textViewUsername.text.toString() == "@player8" && their.playTimeText.text.toString() == "Plays during the day" }
        theirs.pressBack()
        assertTrue(theirs.isFinishing)
        // Leaving their profile does not change the own profile's "Plays at night".
        assertEquals("Plays at night", fragment.binding.playTimeText.text.toString())
        val again = openPlayTime(fragment)
        // Reopening the sheet preselects the saved night choice.
        awaitUntil { again.binding.nightButton.isSelected }
    }

    @Test
    fun theFollowersCountOpensTheFollowersListWhereAFollowerIsFollowedBack() {
        backend.server.follow("8", "7")
        val fragment = openOwn()
        val header = fragment.binding.includeAccountProfile
        awaitUntil { header.textViewFollowersCount.text.toString() == "1" }
        header.textViewFollowersCount.performClick()
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(UserFollowingDetailActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(UserFollowingDetailActivity::class.java, started).setup().get().currentFragment() as UserFollowingDetailFragment
        // Only user 8 follows 7, so the followers tab has one row.
        awaitUntil { followers(detail)?.binding?.recyclerViewUsers?.adapter?.itemCount == 1 }
        val list = followers(detail)!!.binding.recyclerViewUsers
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val row = list.getChildAt(0)
        assertEquals("player8", row.findViewById<TextView>(com.ralralor.mec.R.id.textViewUsername).text.toString())
        // Following back records that 7 now follows 8.
        row.findViewById<Button>(com.ralralor.mec.R.id.buttonFollow).performClick()
        awaitUntil { backend.server.followedUsersOf("7").contains("8") }
    }

    @Test
    fun theSignedInUserCannotFollowThemselvesFromAnotherUsersFollowersList() {
        // 7 follows 8, so 8's followers list holds only the signed-in user.
        backend.server.follow("7", "8")
        val (activity, binding) = open("8")
        awaitUntil { binding.includeAccountProfile.textViewFollowersCount.text.toString() == "1" }
        binding.includeAccountProfile.textViewFollowersLabel.performClick()
        val detail = Robolectric.buildActivity(UserFollowingDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get().currentFragment() as UserFollowingDetailFragment
        awaitUntil { followers(detail)?.binding?.recyclerViewUsers?.adapter?.itemCount == 1 }
        val list = followers(detail)!!.binding.recyclerViewUsers
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // The row for the signed-in user hides its follow button.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<Button>(com.ralralor.mec.R.id.buttonFollow).visibility)
    }

    /**
     * Returns the bound followers page (tab position 0), or null until it exists, so callers wait
     * on it.
     */
    private fun followers(detail: UserFollowingDetailFragment) =
        detail.childFragmentManager.fragments.filterIsInstance<UserListPageFragment>().firstOrNull { it.arguments?.getInt("tab_position") == 0 && it.isBound() }

    /** "Find me on": no screen of the tree opens it, so its intent is the entry. */
    @Test
    fun findMeOnSavesTheLinkTypedAndRefusesOneThatIsNoWebAddress() {
        // Two providers with empty links; the first has a trailing space in its name, which the
        // saved entry below no longer shows ("Twitter " becomes "twitter").
        val identities = """[{"provider":"Twitter ","profile_url":""},{"provider":"Twitch","profile_url":""}]"""
        val intent = Intent().putExtra("social_media_accounts", identities).setClassName("com.ralralor.mec", FindMeOnActivity::class.java.name)
        val activity = Robolectric.buildActivity(FindMeOnActivity::class.java, intent).setup().get()
        val binding = (activity.currentFragment() as FindMeOnFragment).binding
        val rows = binding.platformsRecycler
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        val link = rows.getChildAt(0).findViewById<EditText>(com.ralralor.mec.R.id.editTextProfileUrl)
        link.setText("not a link")
        // A link that is not a web address keeps the save button disabled.
        assertFalse(binding.findButton.isEnabled)
        link.setText("https://twitter.com/gamer7/")
        binding.findButton.performClick()
        awaitUntil { activity.isFinishing }
        val saved = backend.server.user("gamer7")!!.getAsJsonArray("identities").single().asJsonObject
        assertEquals(listOf("twitter", "gamer7"), listOf(saved.get("provider").asString, saved.get("identifier").asString))
        // Opened again with no accounts handed on: none of the last ones are offered.
        val again = Robolectric.buildActivity(FindMeOnActivity::class.java, Intent().setClassName("com.ralralor.mec", FindMeOnActivity::class.java.name)).setup().get()
        // With no accounts extra, the list has no rows.
        assertEquals(0, (again.currentFragment() as FindMeOnFragment).binding.platformsRecycler.adapter!!.itemCount)
    }
}
