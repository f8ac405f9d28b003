// Stand-in for the Stream chat client's event subscription (not on Maven Central).
package subscription

/** A listener to chat events, until [dispose]. */
fun interface EventSubscription {
    fun dispose()
}
