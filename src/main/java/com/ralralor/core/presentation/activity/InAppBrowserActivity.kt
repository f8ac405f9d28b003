/*
 * Displays a web page inside the app. onCreate reads a url and title from the launching intent,
 * sets up the WebView with JavaScript, zoom, wide viewport and DOM storage, then loads the url.
 * The chromeClient feeds load progress into the progress bar, stops the swipe-refresh spinner at
 * 100 and copies page titles into the action bar. Pull-to-refresh reloads the same url, and the
 * share menu item passes url and title to the injected ShareIntentFactory.
 */
package com.ralralor.core.presentation.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import base.BaseBindingActivity
import cj.ActivityInAppBrowserBinding
import com.ralralor.core.presentation.extensions.hide
import org.koin.android.ext.android.inject
import com.ralralor.mec.R.id as IdResources
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.menu as MenuIds
import share.ShareIntentFactory

class InAppBrowserActivity : BaseBindingActivity<ActivityInAppBrowserBinding>(
    layoutRes = LayoutIds.activity_in_app_browser
) {
    private val browserService: ShareIntentFactory by inject()

    /**
     * Set once in onCreate from the "uri" extra, then read again by the refresh listener and by
     * share.
     */
    private var url: String? = null
    private var title: String? = null

    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(webView: WebView?, progress: Int) {
            super.onProgressChanged(webView, progress)

            // WebView callbacks can arrive at any time, so the binding is touched only while
            // the activity is not destroyed.
            if (!isDestroyed) {
                binding.progressBar.progress = progress

                // At 100 the load has finished, so the bar is hidden and any pull-to-refresh
                // spinner is stopped.
                if (progress == 100) {
                    binding.progressBar.hide()
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }

        override fun onReceivedTitle(view: WebView?, newTitle: String?) {
            super.onReceivedTitle(view, newTitle)
            // Uses the WebView's own title rather than newTitle, and this replaces the title taken
            // from the intent.
            updateTitle(view?.title)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.in_app_browser, menu)
        return true
    }

    private fun updateTitle(title: String?) {
        supportActionBar?.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading data from intent
        this.url = intent.getStringExtra("uri")
        this.title = intent.getStringExtra("title")
        // The intent title shows at once, before the page supplies its own.
        title?.let { updateTitle(it) }
        // With a missing or empty url there is nothing to show, so the screen closes before the
        // WebView is configured.
        if (url.isNullOrEmpty()) {
            router.close()
            return
        }

        // configure refresh view listener
        binding.swipeRefresh.setOnRefreshListener {
            this.url?.let {
                binding.webView.loadUrl(it)
            }
        }

        // Config web view settings
        binding.webView.let {
            it.settings.let { settings ->
                settings.javaScriptEnabled = true
                settings.builtInZoomControls = true
                settings.useWideViewPort = true
                settings.domStorageEnabled = true
            }
            it.webChromeClient = chromeClient
            it.webViewClient = WebViewClient()
        }

        // load the page loaded from Intent
        this.url?.let {
            binding.webView.loadUrl(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == IdResources.share) {
            this@InAppBrowserActivity.browserService.createShareIntent(url!!, title)?.let {
                this@InAppBrowserActivity.startActivity(it)
            }
            // The share item counts as handled even when the factory returns no intent.
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
