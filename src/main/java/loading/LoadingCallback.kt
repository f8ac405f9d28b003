package loading

import errors.ApiErrorResult

/** What a screen does while a call runs and when it fails. */
interface LoadingCallback {
    fun showLoading()

    fun hideLoading()

    fun onError(e: ApiErrorResult) {}

    /** Another name the observers use for [onError]. */
    fun handleError(e: ApiErrorResult) = onError(e)

    fun showError(e: ApiErrorResult) = onError(e)
}
