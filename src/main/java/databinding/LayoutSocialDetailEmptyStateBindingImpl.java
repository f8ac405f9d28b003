package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_social_detail_empty_state. */
public class LayoutSocialDetailEmptyStateBindingImpl extends PlainBinding {
    public LayoutSocialDetailEmptyStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
