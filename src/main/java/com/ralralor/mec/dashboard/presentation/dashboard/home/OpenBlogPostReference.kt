/*
 * Adapts a HomeFragment into a (String?) -> Unit function that forwards a nullable url to
 * openBlogPost.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

internal class OpenBlogPostReference(private val receiver: HomeFragment): (String?) -> Unit {
    fun openBlogPost2(url: String?) = receiver.openBlogPost(url)

    override fun invoke(url: String?) = receiver.openBlogPost(url)
}
