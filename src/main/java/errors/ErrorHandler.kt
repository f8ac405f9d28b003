/*
 * Maps a thrown error to an ApiErrorResult and stores it for currentError; obtainMessage makes the
 * same call. For HTTP errors the JSON body is parsed. 401 and 429 get their own types, an
 * invalid_passcode message becomes InvalidPasscode, and other errors keep the body's code or the
 * HTTP status. Anything other than cancellation, HTTP or IO errors is rethrown.
 */
package errors

import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** Turns what a call threw into an [ApiErrorResult], and keeps the last one. */
class ErrorHandler(private val gson: Gson = Gson()) {

    /**
     * Cancelled until the first handle call. It is volatile so a result stored on one thread is
     * seen on others.
     */
    @Volatile
    private var current: ApiErrorResult = ApiErrorResult.Cancelled

    fun currentError(): ApiErrorResult = current

    /** Another name of [handle] (the paged lists use it for a page's failure). */
    fun obtainMessage(e: Throwable) = handle(e)

    fun handle(e: Throwable): ApiErrorResult {
        val url = (e as? HttpException)?.response()?.raw()?.request?.url?.toString()
        val result = when (e) {
            is CancellationException -> ApiErrorResult.Cancelled
            is HttpException -> {
                // A missing or unparsable body gives null, so the fields fall back to null and the
                // HTTP status.
                val body = runCatching { gson.fromJson(e.response()?.errorBody()?.string(), ApiErrorResult.ApiError::class.java) }.getOrNull()
                if (e.code() == 401) ApiErrorResult.Unauthorized(body?.message, url, e)
                else if (e.code() == 429) ApiErrorResult.TooManyRequestsError(body?.message, url, e)
                else if (body?.message == INVALID_PASSCODE) ApiErrorResult.InvalidPasscode(body.message, url, e)
                else ApiErrorResult.ApiError(body?.errorCode ?: e.code(), body?.errorCodeDetail, body?.message, body?.type, url, e, body?.extraData)
            }
            is SocketTimeoutException -> ApiErrorResult.Timeout(url, e)
            is UnknownHostException, is ConnectException -> ApiErrorResult.NoConnection(url, e)
            is IOException -> ApiErrorResult.Network(url, e)
            else -> throw e
        }
        current = result
        return result
    }

    companion object {
        /** The backend's message for a wrong password-reset code. */
        const val INVALID_PASSCODE = "invalid_passcode"
    }
}
