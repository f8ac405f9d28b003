package analytics

/** Where a paywall or upsell was opened from, as the analytics events report it. */
enum class EventSource { generic }
