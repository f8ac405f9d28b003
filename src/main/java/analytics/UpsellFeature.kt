@file:Suppress("EnumEntryName")

package analytics

/** The premium feature an upsell sheet sells, as its events name it. */
enum class UpsellFeature { unlimited_likes, undo, filter, boost, record }
