package errors

import com.google.gson.annotations.SerializedName

/** Why a call to the backend failed. */
sealed class ApiErrorResult {

    /** The backend answered with an error body. */
    open class ApiError(
        @SerializedName("code") val errorCode: Int? = null,
        @SerializedName("code_detail") val errorCodeDetail: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("type") val type: String? = null
    ) : ApiErrorResult() {
        override fun toString() = message ?: "error $errorCode"
    }

    /** The session is no longer valid (HTTP 401). */
    object Unauthorized : ApiErrorResult()

    /** The device has no connection. */
    object NoConnection : ApiErrorResult()

    /** The call timed out. */
    object Timeout : ApiErrorResult()

    /** Any other failure on the way. */
    data class Network(val cause: Throwable? = null) : ApiErrorResult()

    fun asApiError(): ApiError? = this as? ApiError
}
