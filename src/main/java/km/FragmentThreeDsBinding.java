/*
 * Wraps the 3-D Secure layout: a static inflate builds the layout through DataBindingUtil, and the
 * constructor finds the page's WebView by id.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_three_ds: the card issuer's 3-D Secure page. */
public class FragmentThreeDsBinding extends PlainBinding {
    public final android.webkit.WebView webView3dsPayment;

    public FragmentThreeDsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        webView3dsPayment = root.findViewById(R.id.webView3dsPayment);
    }

    /**
     * attachToParent is passed straight to DataBindingUtil.inflate; when it is true, the inflated
     * root is added to parent.
     */
    public static FragmentThreeDsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_three_ds, parent, attachToParent);
    }
}
