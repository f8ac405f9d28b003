/*
 * Holds the content text view and its progress indicator, both found under the root when the
 * binding is built.
 */
package xk;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_show_content: a CMS page's text and its progress. */
public class FragmentShowContentBinding extends PlainBinding {
    /**
     * Declared as View, not ProgressBar, so the layout may use any view class under this id.
     */
    public final View progressBar;
    public final TextView textViewShowContent;

    public FragmentShowContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
        textViewShowContent = root.findViewById(R.id.textViewShowContent);
    }
}
