/*
 * Nullable _time, id and type fields, defaulting to zero and empty strings.
 */
package com.ralralor.core.domain.model.social

data class SocialEvent(
    val _time: Long? = 0L,
    val id: String? = "",
    val type: String? = ""
)
