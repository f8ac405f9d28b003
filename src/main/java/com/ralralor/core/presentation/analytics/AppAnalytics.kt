/*
 * Declares playmate-search events that each fix their parameter names, so callers pass only values
 * to withData, which pairs them by position with those names and hands the pairs to put.
 */
package com.ralralor.core.presentation.analytics

/** The playmate search's analytics events; withData gives their values in the order the event names them. */
object AppAnalytics {
    object Events {
        open class DataEvent(name: String, private vararg val keys: String) : AnalyticsEvents.AnalyticsEvent(name) {
            /**
             * zip stops at the shorter list, so RewindClicked().withData("feed", 42) sets screen
             * and target_user_id only, and values past the last key are dropped.
             */
            fun withData(vararg values: Any?) = put(*keys.zip(values.toList()).toTypedArray())
        }

        class SubscribeClicked : DataEvent("subscribe_clicked", "user_id", "screen")
        class RewindClicked : DataEvent("rewind_clicked", "screen", "target_user_id", "game", "platform")
        class BoostClicked : DataEvent("boost_clicked", "screen", "platform", "game")
        /**
         * Unlike BoostClicked, game comes before platform here, so values must follow this order.
         */
        class BoostActivated : DataEvent("boost_activated", "screen", "game", "platform")
        class PlaymateFilterClicked : DataEvent("playmate_filter_clicked", "tab", "platform", "screen", "game")
        class PlaymateLimitReached : DataEvent("playmate_limit_reached", "screen", "source")
        class PlaymateDeclined : DataEvent("playmate_declined", "tab", "platform", "screen", "game", "user_id", "target_user_id")
        class PlaymateNoResults : DataEvent("playmate_no_results", "tab", "screen", "game", "platform")
        class PassPurchaseStarted : DataEvent("pass_purchase_started", "screen", "source")
        class NotificationsEnabled : DataEvent("notifications_enabled", "push", "email", "sms")
    }
}
