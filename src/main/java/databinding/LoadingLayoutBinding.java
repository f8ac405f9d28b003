/*
 * Binds a layout that holds one progress bar and offers an inflate factory for it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout loading_layout: a progress shown while an order is placed. */
public class LoadingLayoutBinding extends PlainBinding {
    public final android.widget.ProgressBar progressBar;

    public LoadingLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
    }

    /**
     * Inflates loading_layout through DataBindingUtil; when attachToParent is true the root is
     * added to parent, otherwise parent only supplies layout parameters.
     */
    public static LoadingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.loading_layout, parent, attachToParent);
    }
}
