package com.ralralor.mec.account.presentation.playmate

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.callsSettled
import com.ralralor.mec.social.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The playmate filter (job 62), opened from the search's filter button: an age range applied narrows the stand-in's deck. */
@RunWith(RobolectricTestRunner::class)
class PlaymateFilterTest {

    @get:Rule
    val backend = BackendRule()

    private fun found(search: PlaymateSearchFragment) = (search.playmateViewModel.playmates.value as? DataHolder.Success)?.data?.map { it.userName }

    /** The search of Valorant (servers Europe and Middle East), its deck loaded, and the filter opened from its button. */
    private fun openFilter(): Triple<AppCompatActivity, PlaymateSearchFragment, PlaymateFilterFragment> {
        backend.server.signIn("player8", "secret8", 8)
        Session.holdIamAccountId("8")
        val servers = listOf(PlatformResult.Server("eu", "Europe"), PlatformResult.Server("me", "Middle East"))
        val valorant = PlatformResult.PlatformResultItem(id = "pc-valorant", icon = null, name = "Valorant", servers = servers, gameMode = null, gameRanks = null)
        val intent = Intent(RuntimeEnvironment.getApplication(), PlaymateSearchActivity::class.java).putExtra("BUNDLE_GAME_NAME", valorant)
        val activity = Robolectric.buildActivity(PlaymateSearchActivity::class.java, intent).setup().get()
        val search = activity.supportFragmentManager.fragments.filterIsInstance<PlaymateSearchFragment>().first()
        // steam9, aged 24 and on the Middle East server, is the other player of Valorant.
        awaitUntil { found(search) == listOf("steam9") }

        activity.findViewById<Toolbar>(R.id.playmate_search_toolbar).menu.findItem(R.id.action_filter).actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(activity, search, activity.supportFragmentManager.fragments.filterIsInstance<PlaymateFilterFragment>().first())
    }

    @Test
    fun anAgeRangeAppliedNarrowsTheDeck() {
        val (_, search, filter) = openFilter()
        filter.binding.rangeBarUserAge.setRangePinsByValue(12f, 20f)
        filter.binding.buttonApply.performClick()

        // The search asks the stand-in again with ages 12 to 20: nobody is left, and the search says so.
        awaitUntil { found(search) == emptyList<String>() }
        assertEquals(20, search.playmateViewModel.searchFilter.gamerAgeEndLevel)
        (search.binding.searchAnimationGif.drawable as LottieDrawable).endAnimation()
        awaitUntil { search.binding.noResultView.visibility == View.VISIBLE }
    }

    @Test
    fun aServerPickedNarrowsTheDeckAndConfirmWaitsForOne() {
        val (activity, search, filter) = openFilter()
        filter.binding.layoutServer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == "PlaymateFilterGameServersMultipleChoiceFragment" }
        val confirm = picker.requireView().findViewById<View>(R.id.connectBtn)
        assertFalse(confirm.isEnabled)
        val list = picker.requireView().findViewById<RecyclerView>(R.id.rvModes)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("1 " + filter.getString(R.string.selectedServers), filter.binding.textViewServers.text.toString())
        filter.binding.buttonApply.performClick()
        // Only players on the Europe server: steam9 plays on the Middle East one.
        awaitUntil { found(search) == emptyList<String>() }
        assertEquals(listOf("eu"), search.playmateViewModel.searchFilter.listOfCheckedServers)

        // The filter opened again and applied as it stands keeps the server picked before.
        activity.findViewById<Toolbar>(R.id.playmate_search_toolbar).menu.findItem(R.id.action_filter).actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<PlaymateFilterFragment>().last().binding.buttonApply.performClick()
        awaitUntil { callsSettled() }
        assertEquals(listOf("eu"), search.playmateViewModel.searchFilter.listOfCheckedServers)
    }
}
