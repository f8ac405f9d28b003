package loading

import errors.ApiErrorResult

/** What a screen does while a call runs and when it fails. */
interface LoadingCallback {
    fun showLoading()

    fun hideLoading()

    /** Other names the observers use for [showLoading] and [hideLoading]. */
    fun show() = showLoading()

    fun hide() = hideLoading()

    fun startLoading() = showLoading()

    fun stopLoading() = hideLoading()

    fun onError(e: ApiErrorResult) {}

    /** Other names the observers and screens use for [onError]. */
    fun handleError(e: ApiErrorResult) = onError(e)

    fun showError(e: ApiErrorResult) = onError(e)

    fun onError2(e: ApiErrorResult) = onError(e)

    fun showErrorMessage(e: ApiErrorResult) = onError(e)
}
