package dataholder

import com.ralralor.core.model.DataHolder
import errors.ApiErrorResult

/** Hands a result to the matching handler: its data on success, its error on failure; loading does nothing by default. */
suspend fun <T> DataHolder<T>.collect(
    onLoading: suspend () -> Unit = {},
    onFail: suspend (ApiErrorResult) -> Unit = {},
    onSuccess: suspend (T) -> Unit
) {
    when (this) {
        is DataHolder.Loading -> onLoading()
        is DataHolder.Fail -> onFail(e)
        is DataHolder.Success -> onSuccess(data)
    }
}
