package tracking

/** Where the playmate search's upsells were reached from, as the analytics events report it. */
@Suppress("EnumEntryName")
enum class AnalyticsSource { filter_in_matching }
