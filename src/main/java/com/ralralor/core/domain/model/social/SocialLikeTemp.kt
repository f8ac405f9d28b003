/*
 * All three ids are marked @Transient, so JVM serializers skip them; likeId defaults to null.
 */
package com.ralralor.core.domain.model.social

import kotlin.jvm.Transient

data class SocialLikeTemp(
	@Transient
	val channelId: String?,
	@Transient
	val feedId: String?,
	@Transient
	val likeId: String? = null,
)
