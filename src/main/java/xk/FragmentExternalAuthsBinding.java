/*
 * Holds the WebView that shows an external provider's login page, together with a progress bar.
 * Both are found by id under root in the constructor and are never reassigned.
 */
package xk;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_external_auths: the provider's login page. */
public class FragmentExternalAuthsBinding extends PlainBinding {
    public final WebView webView;
    public final ProgressBar progressBar;

    public FragmentExternalAuthsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        webView = root.findViewById(R.id.webView);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
