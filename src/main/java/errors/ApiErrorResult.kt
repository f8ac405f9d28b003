package errors

import com.google.gson.annotations.SerializedName

/** Why a call to the backend failed; url and raw tell which call and what was thrown. */
sealed class ApiErrorResult {
    open val message: String? get() = null
    open val url: String? get() = null
    open val raw: Throwable? get() = null

    /** The backend answered with an error body. */
    open class ApiError(
        @SerializedName("code") val errorCode: Int? = null,
        @SerializedName("code_detail") val errorCodeDetail: String? = null,
        @SerializedName("message") override val message: String? = null,
        @SerializedName("type") val type: String? = null,
        @Transient override val url: String? = null,
        @Transient override val raw: Throwable? = null,
        /** What the backend adds to some errors, e.g. the e-mail of an account to merge with. */
        @SerializedName("extra_data") val extraData: String? = null
    ) : ApiErrorResult() {
        override fun toString() = message ?: "error $errorCode"
    }

    /** The password-reset code is wrong or used up. */
    class InvalidPasscode(message: String?, url: String?, raw: Throwable?) : ApiError(400, null, message, null, url, raw)

    /** The backend refuses more of the same for now (HTTP 429). */
    class TooManyRequestsError(message: String?, url: String?, raw: Throwable?) : ApiError(429, null, message, null, url, raw)

    /** The session is no longer valid (HTTP 401). */
    class Unauthorized(override val message: String? = null, override val url: String? = null, override val raw: Throwable? = null) : ApiErrorResult()

    /** The device has no connection. */
    class NoConnection(override val url: String? = null, override val raw: Throwable? = null) : ApiErrorResult()

    /** The call timed out. */
    class Timeout(override val url: String? = null, override val raw: Throwable? = null) : ApiErrorResult()

    /** Any other failure on the way. */
    class Network(override val url: String? = null, override val raw: Throwable? = null) : ApiErrorResult()

    /** The input was refused before it was sent. */
    class Validation(override val message: String?) : ApiErrorResult()

    /** The call was cancelled; nobody needs to hear of it. */
    object Cancelled : ApiErrorResult()

    fun asApiError(): ApiError? = this as? ApiError
}
