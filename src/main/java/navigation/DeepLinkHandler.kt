package navigation

import android.net.Uri

/**
 * Reads the app's links: `.../product/<sku>`, `.../invite/<code>` (or `?invite=<code>`); every
 * other link of the app goes to the dashboard as it is.
 */
class DeepLinkHandler {
    fun toAction(uri: Uri?): DeepLinkAction? {
        if (uri == null || uri.toString().isBlank()) return null
        val segments = uri.pathSegments.orEmpty()
        val name = if (uri.scheme == SCHEME) uri.host else segments.firstOrNull()
        val value = if (uri.scheme == SCHEME) segments.firstOrNull() else segments.getOrNull(1)
        if (uri.isHierarchical) uri.getQueryParameter("invite")?.let { return InviteAction(it) }
        return when {
            name == "product" && value != null -> DeepLinkAction.ProductAction(value)
            name == "invite" -> InviteAction(value)
            else -> DeepLinkAction.HomeAction(uri.toString())
        }
    }

    /** The action of a link written as text (a CMS page's links). */
    fun buildRoute(link: String?): DeepLinkAction? = toAction(link?.let(Uri::parse))

    /** The same, as the shop pages name it; [source] is the list the link was tapped in. */
    fun createTarget(link: String?, source: String?): DeepLinkAction? = buildRoute(link)

    /** The action of a tapped featured item; [featureViewScreen] is the item's title. */
    fun resolveAction(deepLinkUri: Uri?, featureViewScreen: String?): DeepLinkAction? = toAction(deepLinkUri)

    companion object {
        const val SCHEME = "mec"
    }
}
