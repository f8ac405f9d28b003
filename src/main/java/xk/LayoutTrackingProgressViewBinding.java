package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_tracking_progress_view. */
public class LayoutTrackingProgressViewBinding extends PlainBinding {
    public LayoutTrackingProgressViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
