package tracking

/** How a session started, as the session event reports it. */
enum class LoginEvent(val value: String) {
    LOGGING_IN("logging_in"),
    LOGGING_IN_SOCIAL_EXCHANGE("logging_in_social_exchange"),
    SIGNING_UP_SOCIAL_EXCHANGE("signing_up_social_exchange"),
    SIGNING_UP("signing_up"),
    LOGGING_IN_SOCIAL_COMPLETE("logging_in_social_complete"),
    REFRESHING_THE_TOKEN("refreshing_the_token");

    fun value() = value

    fun eventName() = value
}
