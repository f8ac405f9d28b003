/*
 * Exception type whose optional message is passed unchanged to the base Exception.
 */
package com.ralralor.core.error.exceptions

class BusinessException(
    override val message: String? = null
) : Exception(message)
