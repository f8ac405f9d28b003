package directions

import android.net.Uri
import args.ActionArgs
import navigation.DeepLinkAction

/** A login asked for to comment on a post (the post, its channel and tab). */
class PostCommentDestination(val feedId: String?, val channelCode: String?, val channelType: String?, val tab: String?) : ActionArgs()

/** A login asked for to like a post. */
class PostLikeDestination : ActionArgs()

/** A login asked for to follow or report a user. */
class UserActionDestination : ActionArgs()

enum class DeepLinkType(val path: String) { Post("post") }

/** The app's links to its own content. */
class DeepLinkBuilder {
    fun build(type: DeepLinkType, params: Map<String, String>): Uri =
        Uri.parse("https://social.example/" + type.path).buildUpon().apply { params.forEach { (k, v) -> appendQueryParameter(k, v) } }.build()
}

/** Where a link tapped in a post leads: the web page, opened by the dashboard. */
class LinkDirections {
    fun toWebView(url: String?): DeepLinkAction? = url?.let { DeepLinkAction.HomeAction(it) }
}
