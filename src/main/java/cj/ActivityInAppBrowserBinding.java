/*
 * Looks up the in-app browser's page, pull-to-refresh and progress bar by id once, in the
 * constructor, and keeps them in final fields. An id missing from the layout leaves its field
 * null, because findViewById returns null for it.
 */
package cj;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout activity_in_app_browser: the page, its pull-to-refresh and its load progress. */
public class ActivityInAppBrowserBinding extends PlainBinding {
    public final SwipeRefreshLayout swipeRefresh;
    public final WebView webView;
    public final ProgressBar progressBar;

    public ActivityInAppBrowserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        webView = root.findViewById(R.id.webView);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
