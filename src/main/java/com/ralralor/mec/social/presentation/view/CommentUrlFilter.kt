/*
 * Blanks any URL from which SocialUtils extracts a YouTube video id and returns every other URL
 * unchanged.
 */
package com.ralralor.mec.social.presentation.view

import ul.SocialUtils

internal object CommentUrlFilter : (String) -> String {
    override fun invoke(originalUrl: String): String {
        return if (SocialUtils.youtubeVideoId(originalUrl) != null) "" else originalUrl
    }
}
