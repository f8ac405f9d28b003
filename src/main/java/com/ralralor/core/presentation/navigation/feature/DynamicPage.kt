/*
 * Builds the dynamic page activity Intent with the page id in the "bundle_dynamic_page" extra, or
 * null when none is made.
 */
package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import zj.NavigationHelper

object DynamicPage {
    fun createIntent(pageId: String): Intent? {
        return createActivityIntent()?.putExtra("bundle_dynamic_page", pageId)
    }

    fun createActivityIntent(): Intent? {
        return NavigationHelper.createIntent("com.ralralor.core.presentation.dynamic.DynamicPageActivity")
    }

}
