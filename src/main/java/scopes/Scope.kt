package scopes

/** The Koin scope a screen's dependencies come from; the app has only the root one. */
enum class Scope { ROOT }
