/*
 * Tests DashboardActivity and the fragments it hosts in frameLayoutMain. It covers tab choice from
 * the intent, the More tab for a signed-in user and for a guest, logout, session expiry, the home
 * widget callbacks, opening chats, and back navigation from the game hub's channel list. signIn
 * logs in on the BackendRule server and puts both tokens and a logged-in User into Session, and
 * tests that skip it run as a guest. start returns the Robolectric controller so a test can send
 * new intents or drive the lifecycle, and launch returns just the activity. Most checks read the
 * next started activity that Robolectric records, rather than launching it.
 */
package com.ralralor.mec.dashboard

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.Dashboard
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.account.presentation.more.MoreFragment
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.ui.SplashActivity
import com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity
import com.ralralor.mec.dashboard.presentation.dashboard.gameHub.GameHubFragment
import com.ralralor.mec.social.presentation.channels.list.SocialChannelsFragment
import com.ralralor.mec.dashboard.presentation.dashboard.home.AddRemoveFromWishlistReference
import com.ralralor.mec.dashboard.presentation.dashboard.home.AddToCartReference
import com.ralralor.mec.dashboard.presentation.dashboard.home.HandleTopWidgetNavigationReference
import com.ralralor.mec.dashboard.presentation.dashboard.home.HomeFragment
import com.ralralor.mec.dashboard.presentation.dashboard.home.LeaderboardViewAllRef
import com.ralralor.mec.dashboard.presentation.dashboard.home.LikePinnedPostRef
import com.ralralor.mec.dashboard.presentation.dashboard.home.NavigateToPdpReference
import com.ralralor.mec.dashboard.presentation.dashboard.home.OpenChatConversationRef
import chat.ChatManager
import io.getstream.chat.android.client.models.User as ChatUser
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.presentation.navigation.feature.LeaderboardTab
import errors.ApiErrorResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.fakes.RoboMenuItem
import java.net.HttpURLConnection
import java.net.URL

/** The dashboard the start lands on: its tabs, the More tab, logout and session expiry. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * The token array is returned so callers can reuse the tokens, as the logout test does with
     * the refresh token.
     */
    private fun signIn(): Array<String> = backend.server.login("gamer7", "secret7").also {
        Session.holdToken(it[0])
        Session.holdRefreshToken(it[1])
        Session.holdUser(User(isLoggedIn = true))
    }

    private fun start(tab: String) = Robolectric.buildActivity(DashboardActivity::class.java, Dashboard.createIntent(tabId = tab)).setup()

    private fun launch(tab: String = "0") = start(tab).get()

    private fun DashboardActivity.current() = supportFragmentManager.findFragmentById(R.id.frameLayoutMain)

    /**
     * The menu is laid out so rows exist, and then the first row with the title is taken; first
     * throws if no row matches.
     */
    private fun MoreFragment.row(title: String): TextView {
        val list = binding.recyclerViewMenu
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == title }
    }

    /**
     * The call is null-safe because an action may start no activity at all.
     */
    private fun startedClass(activity: DashboardActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun theMoreTabIdOpensMoreAndTheWalletTabIdOpensTheWallet() {
        signIn()
        val controller = start("4")
        val activity = controller.get()
        // Tab id "4" selects the More tab, as this assertion shows.
        assertEquals(R.id.moreTab, activity.binding.bottomNavigationView.selectedItemId)
        assertTrue(activity.current() is MoreFragment)
        // newIntent on the controller delivers a second intent to the running activity. Tab "6"
        // starts WalletActivity rather than showing a fragment.
        controller.newIntent(Dashboard.createIntent(tabId = "6"))
        assertEquals("com.ralralor.mec.wallet.presentation.wallet.WalletActivity", startedClass(activity))
    }

    @Test
    fun moreRowsOfASignedInUserOpenTheirScreens() {
        signIn()
        val activity = launch()
        // The tab is selected by id, and the main looper is idled so the fragment swap finishes
        // before current() reads it.
        activity.binding.bottomNavigationView.selectedItemId = R.id.moreTab
        shadowOf(Looper.getMainLooper()).idle()
        val more = activity.current() as MoreFragment
        more.row("My orders").performClick()
        assertEquals("com.ralralor.mec.account.presentation.orders.orderlist.OrderListActivity", startedClass(activity))
        more.row("Settings").performClick()
        assertEquals("com.ralralor.mec.account.presentation.settings.SettingsActivity", startedClass(activity))
    }

    @Test
    fun moresProfileHeaderShowsTheUsersNameAndOpensTheirGamerProfile() {
        signIn()
        // The splash is run so that Session's user data gets filled in, and the wait confirms it
        // arrived before the dashboard is launched.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        awaitUntil { Session.provideUserData()?.email == "gamer7@example.com" }
        val activity = launch("4")
        val header = (activity.current() as MoreFragment).binding.layoutProfile
        assertEquals("gamer7", header.textViewUsername.text.toString())
        header.profileRow.performClick()
        val profile = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.account.presentation.profile.gamerprofile.GamerProfileActivity", profile.component?.className)
        // The user's own profile is opened without a user_id extra.
        assertEquals(null, profile.getStringExtra("user_id"))
    }

    @Test
    fun aGuestSeesTheSignInRowsAndNoLogout() {
        val activity = launch("4")
        val more = activity.current() as MoreFragment
        // isShown is true only if the view and every one of its ancestors are visible.
        assertTrue(more.binding.layoutMenu.root.isShown)
        assertFalse(more.binding.layoutProfile.root.isShown)
        val list = more.binding.recyclerViewMenu
        // A guest's menu has exactly two rows.
        assertEquals(2, list.adapter!!.itemCount)
        more.binding.layoutMenu.rowOne.performClick()
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity", startedClass(activity))
    }

    @Test
    fun logoutAsksThenEndsTheSessionOnTheBackendAndRestartsThroughTheSplash() {
        val tokens = signIn()
        // The account id is set so the test can check that logout clears it.
        Session.holdIamAccountId("7")
        val activity = launch("4")
        val more = activity.current() as MoreFragment
        more.row("Log out").performClick()
        // The confirmation dialog must be accepted before anything is ended.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The main looper is idled so the logout work posted to it completes before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(Session.isLoggedIn())
        assertNull(Session.provideIamAccountId())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.ui.SplashActivity", next.component?.className)
        // CLEAR_TASK clears the dashboard's old task, so the splash does not sit above it.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The old refresh token is polled until the server answers 401, which shows the backend
        // session was ended. This check needs a wait because it can finish after the local
        // clearing.
        awaitUntil { refreshStatus(tokens[1]) == 401 }
    }

    @Test
    fun anUnauthorizedCallShowsTheSessionExpiredDialogThenTheLoginEntry() {
        signIn()
        // Paused and resumed first, as under a screen that does not cover it.
        val activity = start("4").pause().resume().get()
        (activity.current() as MoreFragment).onError(ApiErrorResult.Unauthorized())
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found by the tag it is shown under.
        val dialog = activity.supportFragmentManager.findFragmentByTag("AccountSessionExpiredAlertDialog")
            as com.ralralor.mec.account.presentation.account.AccountSessionExpiredAlertDialog
        dialog.binding.buttonConfirm.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity", next.component?.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The dashboard finishes as it starts onboarding.
        assertTrue(activity.isFinishing)
    }

    /**
     * This posts the refresh token straight to the server's refresh path, outside the app, and
     * returns the HTTP status. Reading responseCode sends the request and waits for the reply.
     */
    private fun refreshStatus(refreshToken: String): Int {
        val refresh = URL(backend.server.baseUrl() + "iam/token/refresh").openConnection() as HttpURLConnection
        refresh.requestMethod = "POST"
        // doOutput must be set before a request body can be written.
        refresh.doOutput = true
        refresh.outputStream.use { it.write("""{"refresh_token":"$refreshToken"}""".toByteArray()) }
        return refresh.responseCode
    }

    @Test
    fun theHomeWidgetsMovesReachTheirScreensAndTheStandIn() {
        signIn()
        val activity = launch("0")
        // A new HomeFragment is swapped in so its callbacks can be invoked directly, and commitNow
        // attaches it synchronously.
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.frameLayoutMain, home).commitNow()
        val product = Product(sku = "PS5-SLIM")
        // The reference returns true when it navigated.
        assertTrue(NavigateToPdpReference(home).invoke(product to "https://shop.example/ps5"))
        assertEquals("com.ralralor.mec.shop.presentation.product.detail.ProductDetailActivity", startedClass(activity))
        AddToCartReference(home).invoke(product to "home")
        // The cart change is asynchronous, so the server's quantity is polled.
        awaitUntil { backend.server.cartQuantity("PS5-SLIM") == 1 }
        HandleTopWidgetNavigationReference(home).invoke(4)
        // Top widget index 4 starts an activity that carries "4" as its tab extra.
        assertEquals("4", shadowOf(activity).nextStartedActivity.getStringExtra("tab"))
        LeaderboardViewAllRef(home).invoke(LeaderboardTab.GAME)
        // The tab travels as a Serializable extra.
        assertEquals(LeaderboardTab.GAME, shadowOf(activity).nextStartedActivity.getSerializableExtra("BUNDLE_TAB"))
    }

    /** The home's chat opens the conversation screen on the chat of the id given: a group by its name and size, a 1:1 by the other member. */
    @Test
    fun theHomesChatOpensTheConversationOfTheChatWithThatId() {
        // The access token authorises both the chat registration and the chat client's connection.
        val token = signIn()[0]
        val register = URL(backend.server.baseUrl() + "chat/register").openConnection() as HttpURLConnection
        register.requestMethod = "POST"
        register.doOutput = true
        register.setRequestProperty("Authorization", "Bearer $token")
        register.setRequestProperty("Content-Type", "application/json")
        // Accounts 7, 8 and 9 are registered with chat before any channel is made, and the server
        // must answer 200.
        register.outputStream.use { it.write("""{"userIds":["7","8","9"]}""".toByteArray()) }
        assertEquals(200, register.responseCode)
        val activity = launch("0")
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.frameLayoutMain, home).commitNow()
        val client = ChatManager.getClient(activity)
        // execute runs each chat call blocking on this thread, so the channels exist before the
        // references are invoked.
        client.connectUser(ChatUser(id = "7", name = "Sami Haddad"), token).execute()
        val duo = client.createChannel("messaging", listOf("8"), mapOf("isGroupChat" to false)).execute().data()
        // The group channel carries isGroupChat true and a name, while the one-to-one channel
        // carries only isGroupChat false.
        val squad = client.createChannel("messaging", listOf("8", "9"), mapOf("isGroupChat" to true, "name" to "Squad")).execute().data()
        // Earlier starts are cleared so the next started activity can only come from the reference
        // under test.
        shadowOf(activity).clearNextStartedActivities()

        OpenChatConversationRef(home).invoke(squad.id)
        // peek does not consume the intent, so the next line still reads it.
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val group = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.social.presentation.newChat.ChatActivity", group.component?.className)
        // The group shows its name, the group flag and a member count of 3: the connected user
        // plus the two others.
        assertEquals(listOf<Any?>("Squad", true, 3), listOf(group.getStringExtra("single_chat_username"), group.getBooleanExtra("is_group_user", false), group.getIntExtra("group_member_count", 0)))
        OpenChatConversationRef(home).invoke(duo.id)
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val single = shadowOf(activity).nextStartedActivity
        // A one-to-one chat is titled with the other member's name from the server, and its group
        // flag is false.
        assertEquals(listOf<Any?>("Lina Omar", false), listOf(single.getStringExtra("single_chat_username"), single.getBooleanExtra("is_group_user", true)))
    }

    @Test
    fun aGuestsHomeMovesThatNeedAnAccountOpenTheLoginEntry() {
        val activity = launch("0")
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.frameLayoutMain, home).commitNow()
        // A guest who likes a pinned post is sent to onboarding.
        LikePinnedPostRef(home).invoke("p1", "playstation")
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity", startedClass(activity))
        AddRemoveFromWishlistReference(home).invoke(Product(sku = "PS5-SLIM"))
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity", startedClass(activity))
        // An empty product with an empty address does not navigate, so the reference returns
        // false.
        assertFalse(NavigateToPdpReference(home).invoke(Product() to ""))
    }

    @Test
    fun backAndUpTakeTheGameHubsChannelListOffTheDashboard() {
        signIn()
        val activity = Robolectric.buildActivity(DashboardActivity::class.java,
            Dashboard.createIntent(tabId = "0", deepLinkParameter = "game_hub")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val hub = activity.current() as GameHubFragment
        fun openList(): SocialChannelsFragment {
            // The search view's action-down hook is called directly, as a touch would call it, and
            // this opens the channel list. The hook is nullable, hence !!.
            hub.binding.searchViewHome.onActionDownIntercepted!!()
            // The wait covers both steps: the fragment being added and its view being created.
            awaitUntil { activity.supportFragmentManager.fragments.any { it is SocialChannelsFragment && it.view != null } }
            return activity.supportFragmentManager.fragments.first { it is SocialChannelsFragment } as SocialChannelsFragment
        }
        openList()
        // Back removes the list.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is SocialChannelsFragment })
        // assertSame requires the very same hub instance, not a rebuilt one.
        assertSame(hub, activity.current())

        // The toolbar's up action arrives as android.R.id.home, and it also removes the list while
        // leaving the activity open.
        openList().onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is SocialChannelsFragment })
        assertFalse(activity.isFinishing)
    }
}
