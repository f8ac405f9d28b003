/*
 * Hosts chat fragments in ChatScreenHost and checks that each inflates its data-binding layout,
 * and that the chat bottom sheet reports its close and dismisses itself. Screens reach the host
 * through a shared queue: show() adds a factory before building the activity, and the host's
 * createFragment() takes the first one. For that reason each show call queues exactly one factory
 * for the activity it builds. Koin is stopped after each test so the next test can start it again.
 */
package com.ralralor.mec.social.presentation.newChat

import androidx.appcompat.R
import base.SingleFragmentActivity
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.mec.social.presentation.chat.ChatSettingsFragment
import com.ralralor.mec.social.presentation.chat.channel.UserChannelSettingsFragment
import com.ralralor.mec.social.presentation.view.ChatBottomSheetDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A chat screen, as the app's single-fragment screens host one. */
class ChatScreenHost : SingleFragmentActivity() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // The theme is set before super.onCreate so it is in place when the views and action bar
        // are created; the title assertion needs an AppCompat theme that has an action bar.
        setTheme(R.style.Theme_AppCompat_Light_DarkActionBar)
        super.onCreate(savedInstanceState)
    }
    /**
     * removeFirst throws on an empty queue, so every host built needs a factory queued first;
     * calling the factory creates the fragment.
     */
    override fun createFragment() = screens.removeFirst()()

    /**
     * The queue is shared by every host instance in the process, so a factory left in it would be
     * served to the next host built.
     */
    companion object { val screens = ArrayDeque<() -> DataBindingFragment<*>>() }
}

/** The chat's layout-only screens and its sheet (no screen of the app opens them): each shows its layout through its binding. */
@RunWith(RobolectricTestRunner::class)
class ChatLayoutOnlyScreensTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * The factory is queued, then the activity is built and resumed; its current fragment is
     * returned next to it for the binding checks.
     */
    private fun show(screen: () -> DataBindingFragment<*>): Pair<ChatScreenHost, DataBindingFragment<*>> {
        ChatScreenHost.screens.add(screen)
        val activity = Robolectric.buildActivity(ChatScreenHost::class.java).setup().get()
        return activity to activity.currentFragment() as DataBindingFragment<*>
    }

    @Test
    fun eachShowsItsLayoutAndTheGroupChatItsTitle() {
        val (host, group) = show { GroupChatFragment() }
        assertEquals("Group chat", host.supportActionBar?.title)
        // Data binding tags a layout's root as layout/<layout file name>_0, so the tag identifies
        // which layout was inflated.
        assertEquals("layout/fragment_group_chat_0", group.binding.root.tag)
        assertEquals("layout/fragment_la3eb_hub_0", show { La3ebHubFragment() }.second.binding.root.tag)
        assertEquals("layout/fragment_my_contacts_0", show { MyContactsFragment() }.second.binding.root.tag)
        assertEquals("layout/fragment_new_chat_0", show { NewChatFragment() }.second.binding.root.tag)
        assertEquals("layout/fragment_user_channel_settings_0", show { UserChannelSettingsFragment() }.second.binding.root.tag)
        // This screen is given an empty chat Channel before it is shown; the test only checks that
        // it reaches the resumed state.
        val settings = ChatSettingsFragment().apply { channel = io.getstream.chat.android.client.models.Channel() }
        assertTrue(show { settings }.second.isResumed)
    }

    @Test
    fun theChatSheetTellsItsCallerOfTheCloseAndCloses() {
        // This holds the value the sheet passes to its callback and stays null until the sheet
        // calls back.
        var closed: Int? = null
        val host = show { GroupChatFragment() }.first
        val sheet = ChatBottomSheetDialogFragment { closed = it }
        sheet.show(host.supportFragmentManager, "chat")
        // Running pending transactions makes show() commit at once, so the sheet's binding exists
        // before the click.
        host.supportFragmentManager.executePendingTransactions()
        sheet.binding.closeButton.performClick()
        // Idling lets the callback and the dismissal queued by the click run.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The close button reports 0 to the caller.
        assertEquals(0, closed)
        // The sheet no longer being added shows that it dismissed itself.
        assertFalse(sheet.isAdded)
    }
}
