/*
 * Models loading, success or failure states; Fail is typed Nothing, so with out T it fits any
 * DataHolder.
 */
package com.ralralor.core.model

import errors.ApiErrorResult

sealed class DataHolder<out T> {
    data class Loading<T>(val data: T? = null) : DataHolder<T>()
    data class Success<T>(val data: T) : DataHolder<T>()
    data class Fail(val e: ApiErrorResult) : DataHolder<Nothing>()
}
