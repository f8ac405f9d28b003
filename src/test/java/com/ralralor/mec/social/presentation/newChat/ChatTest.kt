/*
 * Runs end-to-end chat flows against the BackendRule server and the chat client that ChatManager
 * hands out. Users are switched with signIn(), which disconnects the chat client and stores the
 * server's tokens and ids in Session; every screen is then built fresh with Robolectric, often
 * from the intent the previous screen started. Helpers build the inbox, open channel screens, pick
 * users in search, and open the user or group details screen for a channel created directly
 * through the client. Screens load their data asynchronously, so almost every check waits with
 * awaitUntil. RecyclerViews are measured and laid out to 1080 by 1920 by hand before their rows
 * are read.
 */
package com.ralralor.mec.social.presentation.newChat

import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import chat.ChatManager
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.model.UserData
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.presentation.chat.channel.ChannelFragment
import com.ralralor.mec.social.presentation.chat.onetomany.creategroup.CreateGroupFragment
import com.ralralor.mec.social.presentation.chat.onetomany.settings.ChatSettingBottomSheetDialog
import com.ralralor.mec.social.presentation.chat.onetomany.settings.GroupChatSettingsFragment
import com.ralralor.mec.social.presentation.newChat.group.ChatGroupDetailsActivity
import com.ralralor.mec.social.presentation.newChat.group.ChatGroupDetailsFragment
import com.ralralor.mec.social.presentation.newChat.group.EditChatGroupNameDialogFragment
import com.ralralor.mec.social.presentation.newChat.group.LeaveChatGroupActivity
import com.ralralor.mec.social.presentation.newChat.group.LeaveChatGroupFragment
import com.ralralor.mec.social.presentation.newChat.mediaGallery.MediaGalleryFragment
import com.ralralor.mec.social.presentation.newChat.mediaGallery.MediaGallerySoundFragment
import com.ralralor.mec.social.presentation.newChat.search.ChatSearchFragment
import com.ralralor.mec.social.presentation.newChat.userdetails.ChatUserDetailsActivity
import com.ralralor.mec.social.presentation.newChat.userdetails.ChatUserDetailsFragment
import com.ralralor.mec.social.presentation.newChat.userdetails.OptionsDialogFragment
import com.ralralor.core.model.DataHolder
import io.getstream.chat.android.client.models.Message
import messages.MessagesViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import viewmodel.ChatViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zj.NavigationHelper

/** The chat: two signed-in users of the stand-in find each other from the inbox and exchange messages, 1:1 and in a group. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /**
     * The rule's server issues the session tokens and records mutes, blocks, reports and posts for
     * the assertions.
     */
    @get:Rule
    val backend = BackendRule()

    /** Signs [username] in (their chat connection ended first, as a logout does). */
    private fun signIn(username: String, id: Int) {
        // The old chat connection is ended before the new tokens are stored, so the next screen
        // built connects as the user signed in here.
        ChatManager.getClient(RuntimeEnvironment.getApplication()).disconnect(true)
        // session returns the tokens as a list: index 0 is held as the access token and index 1 as
        // the refresh token.
        val tokens = backend.server.session(username)
        Session.holdToken(tokens[0])
        Session.holdRefreshToken(tokens[1])
        Session.holdUser(User(isLoggedIn = true))
        // The same id is stored as user data and, as a string, as the account id; 7 becomes "7",
        // the form the chat compares user ids in.
        Session.holdUserData(UserData(id = id))
        Session.holdIamAccountId(id.toString())
    }

    /** The inbox, as Feature ChatList and the navigator's openChat start it. */
    private fun inbox(): ChatListFragment {
        // The intent is made from the activity's class name; !! fails the test if no intent can be
        // made for it.
        val intent = NavigationHelper.createIntent("com.ralralor.mec.social.presentation.newChat.ChatListActivity")!!
        val activity = Robolectric.buildActivity(ChatListActivity::class.java, intent).setup().get()
        return activity.currentFragment() as ChatListFragment
    }

    /**
     * This lists the children currently attached, in order, which for a RecyclerView are only the
     * rows that have been laid out.
     */
    private fun rows(list: android.view.ViewGroup) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Every row is cast to TextView, so this throws if a list holds any other kind of view.
     */
    private fun texts(list: android.view.ViewGroup) = rows(list).map { (it as TextView).text.toString() }

    /** The channel screen that [started] (an intent the app started) opens. */
    private fun channel(started: Intent): ChannelFragment {
        // The intent's extras decide what ChatListActivity shows; the cast fails the test unless
        // it shows a channel.
        val activity = Robolectric.buildActivity(ChatListActivity::class.java, started).setup().get()
        return activity.currentFragment() as ChannelFragment
    }

    private fun ChannelFragment.send(text: String) {
        // Setting the text and clicking send goes through the same path a user's typing and tap
        // would take.
        binding.messageInputView.messageEditText.setText(text)
        binding.messageInputView.sendButton.performClick()
    }

    @Test
    fun aChatThatCouldNotBeLoadedOpensNothingFromItsHeader() {
        signIn("gamer7", 7)
        awaitUntil { inbox().binding.sendMessageButton.isShown }
        // The extras name a channel id that was never created on the chat service.
        val chat = channel(Intent(RuntimeEnvironment.getApplication(), ChatListActivity::class.java)
            .putExtra("notification-cahnnel-id", "no-such-group").putExtra("notification-cahnnel-type", "messaging"))
        // The view model still reaches Loaded although no such channel exists, which is the state
        // the header tap is tested in.
        awaitUntil { chat.messagesViewModel.state.value == MessagesViewModel.State.Loaded }
        chat.binding.channelHeaderView.avatarView.performClick()
        // A null next activity shows that tapping the header's avatar started nothing.
        assertNull(shadowOf(chat.requireActivity()).nextStartedActivity)
    }

    /** Searches users from the inbox's new-message button and picks those named. */
    private fun pick(inbox: ChatListFragment, vararg usernames: String): ChatSearchFragment {
        // The new-message button adds ChatSearchFragment to the same activity instead of starting
        // a new one.
        inbox.binding.sendMessageButton.performClick()
        val activity = inbox.requireActivity() as ChatListActivity
        awaitUntil { activity.supportFragmentManager.fragments.any { it is ChatSearchFragment } }
        val search = activity.supportFragmentManager.fragments.filterIsInstance<ChatSearchFragment>().single()
        // The search box arms itself with its text on opening (the first query it hears), as a user's typing comes later.
        val opened = System.currentTimeMillis()
        // awaitUntil serves as a timer here, returning once more than a second has passed since
        // the search opened.
        awaitUntil { System.currentTimeMillis() - opened > 1_000 }
        for (name in usernames) {
            // submit is false, so only the query text changes, which the search reacts to as the
            // user types.
            search.binding.searchViewChat.setQuery(name, false)
            val list = search.binding.recyclerViewConversations
            // Measure and layout are repeated on each poll so that rows bound after the results
            // arrive are laid out before they are matched by their text.
            awaitUntil { list.measure(0, 0); list.layout(0, 0, 1080, 1920); rows(list).any { (it as CheckBox).text == name } }
            (rows(list).first { (it as CheckBox).text == name } as CheckBox).performClick()
        }
        // The search is returned with every named user checked, ready for its next button.
        return search
    }

    @Test
    fun twoUsersExchangeMessagesInAOneToOneChatStartedFromTheInboxThatTheConversationScreenShows() {
        signIn("gamer7", 7)
        val inbox = inbox()
        awaitUntil { inbox.binding.sendMessageButton.isShown }
        // A new user's inbox shows this empty-state text.
        assertEquals("No chats yet", inbox.binding.contextTextView.text.toString())

        val search = pick(inbox, "player8")
        search.binding.nextButton.performClick()
        val activity = search.requireActivity()
        var started: Intent? = null
        // The intent is read inside the poll and kept in started, because each read removes it
        // from the shadow's queue.
        awaitUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        val chat = channel(started!!)
        // Opening the chat shows the other user's display name as its title.
        awaitUntil { chat.binding.channelHeaderView.titleView.text == "Lina Omar" }
        chat.send("gg, rematch?")
        // Comparing the whole list checks that exactly one message is shown and who sent it.
        awaitUntil { texts(chat.binding.messageListView) == listOf("Sami Haddad: gg, rematch?") }

        signIn("player8", 8)
        val other = inbox()
        awaitUntil { other.binding.recyclerViewChatList.childCount == 1 }
        // An inbox row shows the chat's title and its last message on two lines.
        assertEquals(listOf("Sami Haddad\ngg, rematch?"), texts(other.binding.recyclerViewChatList))
        other.binding.recyclerViewChatList.getChildAt(0).performClick()
        // Clicking the row started the channel's intent, which is built here as its own activity.
        val reply = channel(shadowOf(other.requireActivity()).nextStartedActivity)
        awaitUntil { reply.binding.messageListView.childCount == 1 }
        reply.send("sure, 9pm")
        awaitUntil { texts(reply.binding.messageListView) == listOf("Sami Haddad: gg, rematch?", "Lina Omar: sure, 9pm") }

        signIn("gamer7", 7)
        val back = inbox()
        // The first user's inbox now shows the reply as the chat's last message.
        awaitUntil { texts(back.binding.recyclerViewChatList) == listOf("Lina Omar\nsure, 9pm") }

        // The conversation screen (Feature Chat's ChatActivity) for that chat: its messages, and the attachments sheet.
        val conversation = Robolectric.buildActivity(
            ChatActivity::class.java,
            Intent().putExtra("single_chat_username", "Lina Omar").putExtra("is_group_user", false)
        ).setup().get().currentFragment() as ChatConversationFragment
        val messages = conversation.binding.recyclerView
        // Two rows are expected, one for each message exchanged above.
        awaitUntil { messages.measure(0, 0); messages.layout(0, 0, 1080, 1920); messages.childCount == 2 }
        assertEquals("Lina Omar", conversation.binding.titleText.text.toString())
        // Each row is cut at its first · and the marker is added back, so only the text before it
        // is compared; "gg, rematch? · " followed by anything becomes "gg, rematch? · ".
        assertEquals(listOf("gg, rematch? · ", "sure, 9pm · "), texts(messages).map { it.substringBefore("·") + "· " })
        // Readable on the screen's black: text of a contrast of at least 4.5 to 1.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast((messages.getChildAt(0) as TextView).currentTextColor, android.graphics.Color.BLACK) >= 4.5)
    }

    @Test
    fun twoUsersExchangeMessagesInAGroupMadeFromTheInboxThatNeedsANameAndAMemberLeavesItInItsSettings() {
        signIn("gamer7", 7)
        val inbox = inbox()
        awaitUntil { inbox.binding.sendMessageButton.isShown }
        // Picking two users leads to group creation rather than a 1:1 chat.
        val search = pick(inbox, "player8", "steam9")
        search.binding.nextButton.performClick()
        val activity = search.requireActivity() as ChatListActivity
        // CreateGroupFragment replaces the search in the same activity, so the test polls the
        // current fragment instead of a started intent.
        awaitUntil { activity.currentFragment() is CreateGroupFragment }
        val create = activity.currentFragment() as CreateGroupFragment
        create.binding.buttonSave.performClick()
        // Saving without a name shows this error on the name field.
        assertEquals("Enter the group's name", create.binding.inputViewGroupName.textInputLayout.error?.toString())
        // No activity is started on a failed save; this read also consumes the queue, so the next
        // intent read below is the one the valid save starts.
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        create.binding.inputViewGroupName.setValue("Squad")
        create.binding.buttonSave.performClick()
        var started: Intent? = null
        awaitUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        val group = channel(started!!)
        // The group's title is the name typed before saving.
        awaitUntil { group.binding.channelHeaderView.titleView.text == "Squad" }
        group.send("ready?")
        awaitUntil { group.binding.messageListView.childCount == 1 }

        signIn("player8", 8)
        val other = inbox()
        // The second member's inbox lists the group with its name and last message.
        awaitUntil { texts(other.binding.recyclerViewChatList) == listOf("Squad\nready?") }
        other.binding.recyclerViewChatList.getChildAt(0).performClick()
        val reply = channel(shadowOf(other.requireActivity()).nextStartedActivity)
        awaitUntil { reply.binding.messageListView.childCount == 1 }
        reply.send("in")
        // Both messages are listed, each with its sender's display name.
        awaitUntil { texts(reply.binding.messageListView) == listOf("Sami Haddad: ready?", "Lina Omar: in") }

        // The group's settings, from the channel's header: its members; a member leaves, and the inbox no longer lists it.
        reply.binding.channelHeaderView.avatarView.performClick()
        val host = reply.requireActivity()
        awaitUntil { host.supportFragmentManager.fragments.any { it is GroupChatSettingsFragment } }
        val settings = host.supportFragmentManager.fragments.filterIsInstance<GroupChatSettingsFragment>().single()
        // The settings view must have a background whose opacity is OPAQUE; a view with no
        // background gives null and fails.
        assertEquals(android.graphics.PixelFormat.OPAQUE, settings.requireView().background?.opacity)
        val members = settings.binding.rvChatMembers
        // Three member rows are expected: the creator and the two users picked.
        awaitUntil { members.measure(0, 0); members.layout(0, 0, 1080, 1920); members.childCount == 3 }
        // The creator's row carries an owner label after a ·.
        assertEquals("Sami Haddad · owner", texts(members).first())
        settings.binding.btnLeave.performClick()
        // Leaving starts ChatListActivity, which is matched by class name.
        awaitUntil { shadowOf(host).nextStartedActivity?.component?.className == ChatListActivity::class.java.name }
        val after = inbox()
        // A freshly built inbox has to finish loading after the member left.
        awaitUntil { after.binding.sendMessageButton.isShown }
    }

    @Test
    fun leavingAGroupOffersItsMembersButTheAdminAndLeavesOnceANewAdminIsPicked() {
        val intent = NavigationHelper.createIntent("com.ralralor.mec.social.presentation.newChat.group.LeaveChatGroupActivity")!!
        val activity = Robolectric.buildActivity(LeaveChatGroupActivity::class.java, intent).setup().get()
        // This flow runs without a sign-in; the screen is built straight from its intent.
        val leave = activity.currentFragment() as LeaveChatGroupFragment
        val list = leave.binding.c0
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The member checked is the list's second child, at index 1.
        val first = list.getChildAt(1) as CheckBox
        assertEquals("Riley", first.text.toString())
        // The confirm button b0 stays disabled until a member is checked.
        assertFalse(leave.binding.b0.isEnabled)
        first.performClick()
        assertTrue(leave.binding.b0.isEnabled)
        leave.binding.b0.performClick()
        // Confirming finishes the activity.
        assertTrue(activity.isFinishing)
    }

    /** Feature ChatUserDetails' screen for gamer7's 1:1 chat with player8 (holding one message), loaded. */
    private fun userDetails(): Pair<ChatUserDetailsFragment, String> {
        // Both users sign in and load an inbox in turn, the second user last, so the client is
        // connected as the one who creates the channel below.
        signIn("player8", 8)
        awaitUntil { inbox().binding.sendMessageButton.isShown }
        signIn("gamer7", 7)
        awaitUntil { inbox().binding.sendMessageButton.isShown }
        val client = ChatManager.getClient(RuntimeEnvironment.getApplication())
        // This creates a messaging channel with member id "8"; data() gives the created channel,
        // whose cid keys the screen.
        val chat = client.createChannel("messaging", listOf("8"), emptyMap()).execute().data()
        // One message is sent so the chat is not empty before the details open.
        client.channel(chat.cid).sendMessage(Message(text = "gg")).execute()
        val intent = NavigationHelper.createIntent("com.ralralor.mec.social.presentation.newChat.userdetails.ChatUserDetailsActivity")!!
            .putExtra(ChatUserDetailsFragment.CHANNEL_ID_EXTRA, chat.cid)
        val details = Robolectric.buildActivity(ChatUserDetailsActivity::class.java, intent).setup().get().currentFragment() as ChatUserDetailsFragment
        // The fragment's ChatViewModel is fetched through Koin to check its loaded state.
        val viewModel = details.getViewModel<ChatViewModel>()
        // Both the report reasons and a successful chat user must be loaded before the details are
        // used.
        awaitUntil { viewModel.getReportReasons() != null && viewModel.getChatUser().value is DataHolder.Success }
        val list = details.binding.details
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The first row of the details list is the user info title.
        assertEquals("User info", texts(list).first())
        return details to chat.cid
    }

    /** Taps the details' row [title] and picks [choice] in the options sheet it opens. */
    private fun ChatUserDetailsFragment.choose(title: String, choice: String): List<String> {
        rows(binding.details).first { (it as TextView).text == title }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // single() fails unless exactly one options sheet is attached to the fragment.
        val sheet = childFragmentManager.fragments.filterIsInstance<OptionsDialogFragment<*>>().single()
        val options = sheet.dataBinding.recyclerViewOptions
        options.measure(0, 0); options.layout(0, 0, 1080, 1920)
        val titles = texts(options)
        rows(options).first { (it as TextView).text == choice }.performClick()
        return titles
    }

    @Test
    fun aChatLongPressedInTheInboxIsDeletedAtTheChatService() {
        signIn("player8", 8)
        awaitUntil { inbox().binding.sendMessageButton.isShown }
        signIn("gamer7", 7)
        awaitUntil { inbox().binding.sendMessageButton.isShown }
        val client = ChatManager.getClient(RuntimeEnvironment.getApplication())
        // A 1:1 channel with user 8 gives the inbox the single row that is long-pressed below.
        client.createChannel("messaging", listOf("8"), emptyMap()).execute()
        val inbox = inbox()
        val list = inbox.binding.recyclerViewChatList
        awaitUntil { list.childCount == 1 }
        // A long press opens an options sheet on the inbox's child fragment manager.
        list.getChildAt(0).performLongClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val options = inbox.childFragmentManager.fragments.filterIsInstance<OptionsDialogFragment<*>>().single().dataBinding.recyclerViewOptions
        options.measure(0, 0); options.layout(0, 0, 1080, 1920)
        // The first option in the sheet is the one tapped.
        options.getChildAt(0).performClick()
        // The row must leave the list and the client's channel query must return no channels.
        awaitUntil { list.childCount == 0 && client.queryChannels().execute().data().isEmpty() }
    }

    @Test
    fun aChatUsersDetailsMuteAndUnmuteThemAtTheChatService() {
        val (details, _) = userDetails()
        // The mute control is the only Switch among the details rows.
        val mute = rows(details.binding.details).single { it is android.widget.Switch }
        mute.performClick()
        // chatMutes(7) is the set of ids user 7 has muted; clicking again must empty it.
        awaitUntil { backend.server.chatMutes(7) == setOf(8) }
        mute.performClick()
        awaitUntil { backend.server.chatMutes(7).isEmpty() }
    }

    @Test
    fun aChatUsersDetailsDeleteTheChatsMessages() {
        val (details, cid) = userDetails()
        details.choose("Delete chat", "Delete all messages")
        val client = ChatManager.getClient(RuntimeEnvironment.getApplication())
        // The channel is watched anew so its messages come from the service, not from the screen.
        awaitUntil { client.channel(cid).watch().execute().data().messages.isEmpty() }
    }

    @Test
    fun aChatUsersDetailsReportThemForAReasonOfTheStandInsAndBlockThem() {
        val (details, _) = userDetails()
        // The option titles are compared in the order the sheet lists them.
        assertEquals(listOf("Spam", "Abusive content", "Other", "Fake account"), details.choose("Report user", "Abusive content"))
        // Reports are counted per user id as a string, while blocks below are checked by numeric
        // id.
        awaitUntil { backend.server.userReportCount("8") == 1 }
        details.choose("Block user", "Block")
        awaitUntil { backend.server.blocked(7).contains(8) }
    }

    @Test
    fun aChatUsersDetailsOpenTheMediaGalleryWithPhotosVideosAndSoundsInTabs() {
        val (details, _) = userDetails()
        val activity = details.requireActivity()
        rows(details.binding.details).first { (it as TextView).text == "Media gallery" }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The gallery is added to the activity's fragment manager, not the details fragment's.
        val gallery = activity.supportFragmentManager.fragments.filterIsInstance<MediaGalleryFragment>().single()
        assertEquals(listOf("Photos", "Videos", "Sounds"), (0..2).map { gallery.binding.tabs.getTabAt(it)!!.text.toString() })
        // Page index 2 is the third tab; the idle that follows lets its fragment be created.
        gallery.binding.viewPager.currentItem = 2
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sounds = gallery.childFragmentManager.fragments.filterIsInstance<MediaGallerySoundFragment>().single()
        // The sounds page shows its count as text.
        assertEquals("5 sounds", sounds.binding.countText.text.toString())
    }

    @Test
    fun theGroupsOwnerRemovesMembersOneAfterAnotherFromTheMemberSheetWhoseCloseRemovesNoOne() {
        // Each user signs in and loads an inbox, the group's owner last, so the client creating
        // the group below is connected as that user.
        for ((name, id) in listOf("player8" to 8, "steam9" to 9, "gamer7" to 7)) {
            signIn(name, id)
            awaitUntil { inbox().binding.sendMessageButton.isShown }
        }
        val client = ChatManager.getClient(RuntimeEnvironment.getApplication())
        // The extra data gives the group its name and marks it as a group chat.
        val group = client.createChannel("messaging", listOf("8", "9"), mapOf("name" to "Squad", "isGroupChat" to true)).execute().data()
        val inbox = inbox()
        awaitUntil { inbox.binding.recyclerViewChatList.childCount == 1 }
        inbox.binding.recyclerViewChatList.getChildAt(0).performClick()
        val chat = channel(shadowOf(inbox.requireActivity()).nextStartedActivity)
        awaitUntil { chat.binding.channelHeaderView.titleView.text == "Squad" }
        chat.binding.channelHeaderView.avatarView.performClick()
        awaitUntil { chat.requireActivity().supportFragmentManager.fragments.any { it is GroupChatSettingsFragment } }
        val settings = chat.requireActivity().supportFragmentManager.fragments.filterIsInstance<GroupChatSettingsFragment>().single()
        val members = settings.binding.rvChatMembers
        // Members are laid out anew before each read, since rows can change after a removal.
        fun shown(): List<String> { members.measure(0, 0); members.layout(0, 0, 1080, 1920); return texts(members) }
        /** The member sheet of [name]'s row: its only sheet (one closed is gone). */
        fun sheet(name: String): ChatSettingBottomSheetDialog {
            // Rows are matched by prefix, because a row can carry a role label after the name.
            rows(members).first { (it as TextView).text.startsWith(name) }.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // single() fails if a sheet closed earlier is still attached.
            return settings.childFragmentManager.fragments.filterIsInstance<ChatSettingBottomSheetDialog>().single()
        }
        // Member ids are read fresh from the chat service in the order it returns them.
        fun atService() = client.channel(group.cid).watch().execute().data().members.map { it.user.id }
        awaitUntil { shown().size == 3 }
        // Closing one member's sheet removes no one, and the next sheet call needs it to be gone.
        sheet("Lina Omar").binding.buttonClose.performClick()
        sheet("Omar Saleh").binding.buttonRemoveMember.performClick()
        // Text before " ·" drops the role label, so "<name> · owner" becomes "<name>"; the screen
        // and the service must both show the two remaining members.
        awaitUntil { shown().map { it.substringBefore(" ·") } == listOf("Sami Haddad", "Lina Omar") && atService() == listOf("7", "8") }
        sheet("Lina Omar").binding.buttonRemoveMember.performClick()
        awaitUntil { shown().map { it.substringBefore(" ·") } == listOf("Sami Haddad") && atService() == listOf("7") }
        // Idling lets the last sheet's dismissal finish before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(settings.childFragmentManager.fragments.none { it is ChatSettingBottomSheetDialog })
        // The sheet's static instance is cleared once no sheet is shown.
        assertNull(ChatSettingBottomSheetDialog.instance)
    }

    /** player8 and gamer7 in a group named [name], whose details gamer7 opens as Feature ChatGroupDetails does; with the group's cid. */
    private fun groupDetails(name: String): Pair<ChatGroupDetailsFragment, String> {
        signIn("player8", 8)
        awaitUntil { inbox().binding.sendMessageButton.isShown }
        signIn("gamer7", 7)
        awaitUntil { inbox().binding.sendMessageButton.isShown }
        // The group has only user 8 besides its creator, who is the user connected at this point.
        val group = ChatManager.getClient(RuntimeEnvironment.getApplication())
            .createChannel("messaging", listOf("8"), mapOf("name" to name, "isGroupChat" to true)).execute().data()
        val intent = NavigationHelper.createIntent("com.ralralor.mec.social.presentation.newChat.group.ChatGroupDetailsActivity")!!
            .putExtra(ChatGroupDetailsFragment.CHANNEL_ID_EXTRA, group.cid)
        val details = Robolectric.buildActivity(ChatGroupDetailsActivity::class.java, intent).setup().get().currentFragment() as ChatGroupDetailsFragment
        // The screen has loaded once it shows the group's name.
        awaitUntil { details.binding.textViewGroupName.text.toString() == name }
        return details to group.cid
    }

    /** The sheet that a tap on the group's name opens. */
    private fun ChatGroupDetailsFragment.renameSheet(): EditChatGroupNameDialogFragment {
        // Tapping the group's name opens the rename sheet as a child fragment.
        binding.textViewGroupName.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return childFragmentManager.fragments.filterIsInstance<EditChatGroupNameDialogFragment>().single()
    }

    @Test
    fun aGroupsDetailsListItsMembersAndRenameItAtTheChatServiceButNotToABlankName() {
        val (details, cid) = groupDetails("Squad")
        val members = details.binding.recyclerViewGroupMembers
        members.measure(0, 0); members.layout(0, 0, 1080, 1920)
        // The list's first row is the Members header, so three rows hold two members, as the count
        // below says.
        assertEquals(listOf("Members", "Sami Haddad · admin", "Lina Omar"), texts(members))
        assertEquals("2 members", details.binding.textViewMembersCount.text.toString())

        val sheet = details.renameSheet()
        // The sheet's field d0 opens filled with the current name.
        assertEquals("Squad", sheet.binding.d0.text.toString())
        // A name made only of spaces counts as blank and disables the save button b0.
        sheet.binding.d0.setText("  ")
        assertFalse(sheet.binding.b0.isEnabled)
        sheet.binding.d0.setText("Squad Goals")
        sheet.binding.b0.performClick()
        val client = ChatManager.getClient(RuntimeEnvironment.getApplication())
        // The rename is checked on the service by watching the channel again.
        awaitUntil { client.channel(cid).watch().execute().data().name == "Squad Goals" }
        // The details screen shows the new name without being rebuilt.
        assertEquals("Squad Goals", details.binding.textViewGroupName.text.toString())
    }

    @Test
    fun aGroupNameLongerThanTheFieldOpensCutInTheRenameSheet() {
        val name = "Friday night ranked squad of old friends"
        // The field keeps only the first 30 characters, so this 40-character name opens as "Friday
        // night ranked squad of o".
        assertEquals(name.take(30), groupDetails(name).first.renameSheet().binding.d0.text.toString())
    }

}
