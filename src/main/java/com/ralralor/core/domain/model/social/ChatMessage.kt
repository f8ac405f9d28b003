/*
 * Holds one chat message; every field is nullable except hasDelivered, which defaults to false.
 */
package com.ralralor.core.domain.model.social

data class ChatMessage(
    val userMessage: String?,
    val messageTime: String?,
    val hasDelivered: Boolean = false,
    val messageType: String?,
    val comingFrom: String?,
)
