package webclient

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/** The 3-D Secure page's client: each page started is told ([onPageStarted]), and a page that failed to load ([onHttpError]: code, reason, host, url). */
class PaymentWebViewClient(
    private val onPageStarted: (WebView?, String) -> Unit,
    private val onHttpError: (Int?, String?, String?, String?) -> Unit = { _, _, _, _ -> },
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageStarted(view, url.orEmpty())
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        onHttpError(errorResponse?.statusCode, errorResponse?.reasonPhrase, request?.url?.host, request?.url?.toString())
    }
}
