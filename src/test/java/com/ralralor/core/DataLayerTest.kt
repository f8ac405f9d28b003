/*
 * Robolectric tests for the core data layer. They check that Gson fills model fields from the
 * server's JSON names and that values derived from parsed fields follow them. They also cover the
 * equality rules of facets, the session's login and checkout-key rules, the meza points helpers,
 * and a round trip through an in-memory Room database. Each test builds its own data. tearDown
 * stops Koin and drops the session, so state held in these singletons does not carry into the next
 * test.
 */
package com.ralralor.core

import android.util.Base64
import androidx.room.Room
import com.google.gson.Gson
import com.ralralor.core.data.source.La3ebDatabase
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.domain.model.shop.PastSearchesEntity
import com.ralralor.core.domain.model.shop.ProductImage
import com.ralralor.core.domain.model.shop.cart.ItemXX
import com.ralralor.core.domain.model.shop.order.OrderItem
import com.ralralor.core.domain.model.shop.order.OrderStatus
import com.ralralor.core.model.ExtensionAttributes
import com.ralralor.core.model.Handshake
import com.ralralor.core.model.MezaInfo
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.mec.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The data layer: JSON names, the rules the models hold, and the local database. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private val gson = Gson()

    @After
    fun tearDown() {
        stopKoin()
        Session.drop()
    }

    /**
     * Builds a three-part token whose header and payload are base64url without padding or line
     * breaks, as JWT parts are, plus a fixed third part; the tests vary only the payload.
     */
    private fun jwt(payload: String): String {
        fun part(s: String) = Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return part("""{"alg":"HS256"}""") + "." + part(payload) + ".c2ln"
    }

    @Test
    fun handshakeJsonArrivesInTheNamedFields() {
        // The JSON uses the server's names while the asserts read the Kotlin ones: enableWallet
        // arrives as isWalletEnabled, userLoggedIn as isLoggedIn, data as userData. A changed
        // serialized name breaks this test.
        val json = """{"token":"t1","isFirstLogin":true,
            "featureFlags":{"ecom":{"enableWallet":false,"postCountBetweenGoogleAds":4}},
            "user":{"userLoggedIn":true,"refreshToken":"r1","social":{"status":"3","bannedTill":"2027-01-01"},
              "subscriptions":[{"id":"s1","left":2,"inUse":true,"item":{"key":"playmate_boost"}}],
              "data":{"id":7,"email":"a@b.c","firstname":"Ali",
                "custom_attributes":{"username":"ali7","mobile":"971 50 1234"},
                "extension_attributes":{"meza_points":{"points":120,"money_equivalent":12.5},
                  "game_distributors":[{"code":"psn","value":"ali_psn"}]}}}}"""
        val handshake = gson.fromJson(json, Handshake::class.java)
        assertEquals("t1", handshake.token)
        assertEquals(true, handshake.isFirstLogin)
        assertEquals(false, handshake.featureFlags?.ecom?.isWalletEnabled)
        val user = handshake.user!!
        assertTrue(user.isLoggedIn)
        assertEquals("r1", user.refreshToken)
        assertEquals("3", user.social?.status)
        val data = user.userData!!
        assertEquals(7, data.id)
        assertEquals("ali7", data.getUsername())
        // The mobile "971 50 1234" comes back with its spaces dropped and a leading plus, as
        // "+971501234".
        assertEquals("+971501234", data.mobileInCleverTapFormat())
        assertEquals(120, data.userMezaPoints())
        assertEquals("ali_psn", data.findGamePlatform("psn")?.value)
        assertEquals(2, user.subscriptions?.single()?.left)
    }

    @Test
    fun orderJsonMapsStatusNamesAndGroupsThemByColour() {
        // The status "processing_free" parses to Confirmed, and the owner's name joins first and
        // last name with one space.
        val order = gson.fromJson("""{"status":"processing_free","billing_address":{"firstname":"Ali","lastname":"Z"}}""", OrderItem::class.java)
        assertEquals(OrderStatus.Confirmed, order.status)
        assertEquals(R.string.order_status_confirmed, order.displayStatus)
        assertEquals("Ali Z", order.orderOwnerName())
        // Pins the exact set of statuses drawn in the canceled colour, so adding a status to that
        // colour or moving one out changes this set. PendingCod uses the done colour, yet its text
        // is the pending-payment one.
        val canceled = OrderStatus.values().filter { it.displayColor == R.color.order_status_canceled }
        assertEquals(setOf(OrderStatus.Canceled, OrderStatus.TabbyCanceled, OrderStatus.TamaraCanceled, OrderStatus.CanceledCreditCard,
            OrderStatus.CanceledSAPAttempt, OrderStatus.ApprovedCancel, OrderStatus.Fraud, OrderStatus.PaypalCanceledReversal), canceled.toSet())
        assertEquals(R.color.order_status_done, OrderStatus.PendingCod.displayColor)
        assertEquals(R.color.order_status_pending, OrderStatus.PendingPayment.displayColor)
        assertEquals("Pending payment", RuntimeEnvironment.getApplication().getString(OrderStatus.PendingCod.displayStatus))
    }

    @Test
    fun valuesDerivedFromParsedFieldsFollowThemAndDecimalsParse() {
        // Gson fills only the underlying lists and number here. The derived values are then read,
        // so they must be computed from those fields when read, not fixed when the object is
        // built.
        val order = gson.fromJson("""{"items":[{"product":{"orderType":"pre-order"}}]}""", OrderItem::class.java)
        assertTrue(order.isContainingPreOrderItem)
        val image = gson.fromJson("""{"screenshots":[{"image":"a.png"},{"image":"b.png"}]}""", ProductImage::class.java)
        assertEquals("a.png", image.firstScreenShot)
        assertEquals(12.5, gson.fromJson("""{"row_total_with_discount":12.5}""", ItemXX::class.java).rowTotalWithDiscount)
    }

    @Test
    fun facetsThatAreEqualFindEachOtherInASet() {
        // Equality ignores some fields. Categories match on the last number, prices on the range,
        // colours on the first number and genres on the number, whatever the names, labels or
        // sub-genres. Because the lookups go through sets, hashCode must follow the same rule.
        assertTrue(FacetItem.Category("category", "Consoles", 5) in setOf(FacetItem.Category("cat", "Consoles (12)", 5)))
        assertTrue(FacetItem.Price("price", "SAR", 100.0, 500.0) in hashSetOf(FacetItem.Price(null, null, 100.0, 500.0)))
        assertTrue(FacetItem.Color("color", 4, 2, "Red") in hashSetOf(FacetItem.Color("colour", 4, 9, "Crimson")))
        assertTrue(FacetItem.Genre("genre", 6, label = "RPG") in hashSetOf(FacetItem.Genre("g", 6, label = "Role-playing", subCategories = listOf(FacetItem.Genre("g", 61)))))
    }

    @Test
    fun sessionIsLoggedInOnlyForALoggedInUserWithANonGuestToken() {
        // Logged in needs both a logged-in user and a token whose payload does not mark a guest.
        // The third assert shows that a token that cannot be parsed does not count as a guest.
        // drop clears the token and the login but keeps the session key.
        Session.initWithDefaults(sessionKey = "k", lang = "en", checkoutApiKey = null,
            user = User(isLoggedIn = true), token = jwt("""{"is_guest":false}"""))
        assertTrue(Session.isLoggedIn())
        Session.holdToken(jwt("""{"is_guest":true}"""))
        assertFalse(Session.isLoggedIn())
        Session.holdToken("not-a-jwt")
        assertTrue(Session.isLoggedIn())
        Session.holdUser(User(isLoggedIn = false))
        assertFalse(Session.isLoggedIn())
        Session.drop()
        assertFalse(Session.isLoggedIn())
        assertNull(Session.provideToken())
        assertEquals("k", Session.provideSessionKey())
    }

    @Test
    fun checkoutKeyIsMadeUrlSafeOnlyWhenItIsAJwt() {
        // A key that is not a JWT is stored as given. A JWT key has + turned into -, / into _, and
        // = removed. For example, a third part "a+b/c=" becomes "a-b_c".
        Session.holdCheckoutApiKey("pk_test/abc+def=")
        assertEquals("pk_test/abc+def=", Session.provideCheckoutApiKey())
        val token = jwt("""{"k":"v"}""") .replace("c2ln", "a+b/c=")
        Session.holdCheckoutApiKey(token)
        assertEquals(token.replace('+', '-').replace('/', '_').replace("=", ""), Session.provideCheckoutApiKey())
    }

    @Test
    fun mezaPointsAreNullWithoutMezaInfoAndZeroForTheUser() {
        // getMezaPoints is null only when there is no MezaInfo. eligibleToBuyWithMezaPoints passes
        // when the money equivalent equals the price, 10.0 for 10.0, and fails for a default
        // MezaInfo at 0.5.
        assertNull(ExtensionAttributes(null, null, null, null).getMezaPoints())
        assertEquals(40, ExtensionAttributes(null, null, null, MezaInfo(points = 40)).getMezaPoints())
        assertTrue(MezaInfo(moneyEquivalent = 10.0).eligibleToBuyWithMezaPoints(10.0))
        assertFalse(MezaInfo().eligibleToBuyWithMezaPoints(0.5))
    }

    @Test
    fun pastSearchRoundTripsThroughTheDatabase() {
        // allowMainThreadQueries lets the DAO run synchronously on the test thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), La3ebDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.pastSearchesDao()
        dao.insert(PastSearchesEntity(query = "ps5"))
        dao.insert(PastSearchesEntity(query = "fifa", sku = "SKU-1", type = "product"))
        val searches = dao.getPastSearches(10)
        // Searches come back in reverse insertion order, fifa before ps5. Each keeps its own sku
        // or null, and the argument caps how many are returned.
        assertEquals(listOf("fifa", "ps5"), searches.map { it.query })
        assertEquals("SKU-1", searches[0].sku)
        assertNull(searches[1].sku)
        assertEquals(1, dao.getPastSearches(1).size)
        db.close()
    }
}
